package com.ralbelor.android.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralbelor.android.utils.Util;

/**
 * Shows the page of the "url" extra inside the app, where no browser can show it. The server
 * setting applies to it as to the app's other server URLs.
 */
public class WebActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The cab provider's login ends by redirecting here; the cab screen fetches the
                // token from this address when it resumes.
                if (url.contains("/cabapi/getaccesstoken")) {
                    getGmrApplication().setCabAccessTokenUrl(url);
                    getGmrApplication().setCabAccessTokenState(true);
                    finish();
                    return true;
                }
                return false;
            }
        });
        setContentView(webView);
        webView.loadUrl(Util.serverUrl(getIntent().getStringExtra("url")));
    }
}
