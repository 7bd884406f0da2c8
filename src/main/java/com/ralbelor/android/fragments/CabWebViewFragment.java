/*
 * Prepares an in-page WebView for a fixed mobile web address, with a progress bar and a
 * no-connection view, then at once opens that same address in a Custom Tab. The WebView client
 * keeps a per-load failure flag so the progress and error views follow each load. If no activity
 * can show the tab, the address opens in the app's WebActivity instead.
 */
package com.ralbelor.android.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ralbelor.android.R;
import com.ralbelor.android.activities.WebActivity;

public class CabWebViewFragment extends Fragment {


    public CabWebViewFragment() {
        // Required empty public constructor
    }

    public static CabWebViewFragment newInstance() {
        CabWebViewFragment fragment = new CabWebViewFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cab_web_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        {
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progBar);
            final View noConnectionView = view.findViewById(R.id.llNoConnection);
            final WebView webView = (WebView) view.findViewById(R.id.fragment_cab_webview);

            // Cache and history are cleared each time the view is built, so loads start fresh and
            // Back history is empty.
            webView.clearCache(true);
            webView.clearHistory();

            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setBuiltInZoomControls(true);

            Button btnRetry = (Button) view.findViewById(R.id.btnRetry);
            btnRetry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry is the only place the WebView is given a URL; onPageStarted then shows
                    // the progress bar.
                    webView.loadUrl("https://m.uber.com/");
                    noConnectionView.setVisibility(View.GONE);
                }
            });

            webView.setWebViewClient(new WebViewClient() {

                // Reset in onPageStarted, set in onReceivedError and read in onPageFinished, which
                // still runs after an error; without it onPageFinished would hide the
                // no-connection view the error just showed.
                private boolean loadFailed;

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    loadFailed = true;
                    noConnectionView.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    if (!loadFailed) {
                        noConnectionView.setVisibility(View.GONE);
                    }
                    progressBar.setVisibility(View.GONE);
                }


                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    loadFailed = false;
                    progressBar.setVisibility(View.VISIBLE);
                    super.onPageStarted(view, url, favicon);

                }
            });
        }

        // The tab opens right after setup, on top of this fragment's own WebView.
        launchUrlWithCustomTabs();
    }

    private void launchUrlWithCustomTabs() {
        try {

            // The toolbar takes the app's dark primary color and shows the page title.
            CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();


            // modify toolbar color
            builder.setToolbarColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark))
                    .setShowTitle(true);
            CustomTabsIntent customTabsIntent = builder.build();

            customTabsIntent.launchUrl(getContext(), Uri.parse("https://m.uber.com/"));

        } catch (ActivityNotFoundException e) {
            // Reached when no activity handles the tab intent; the app's own WebActivity gets the
            // same address, started in a new task with CLEAR_TOP.
            e.printStackTrace();
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("url", "https://m.uber.com/");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getContext().startActivity(intent);

        } catch (Exception e) {

        }
    }

}
