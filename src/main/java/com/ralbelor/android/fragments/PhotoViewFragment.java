/*
 * Shows one image at screen width in a zoomable PhotoView, with an optional toolbar title.
 * newInstance stores the URL and name in the arguments, onCreate reads them back into fields, and
 * onViewCreated sets the title and loads the image through the Picasso instance from PicassoCache.
 */
package com.ralbelor.android.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.chrisbanes.photoview.PhotoView;
import com.ralbelor.android.R;
import com.ralbelor.android.utils.PicassoCache;
import com.ralbelor.android.utils.Util;

public class PhotoViewFragment extends BaseFragmentWithToolBar {
    private static final String ARG_IMAGE_URL = "imgUrl";
    private static final String ARG_NAME = "name";

    private String imageUrl;
    private String name;

    public PhotoViewFragment() {
    }

    public static PhotoViewFragment newInstance(String imgUrl, String name) {
        PhotoViewFragment fragment = new PhotoViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_IMAGE_URL, imgUrl);
        args.putString(ARG_NAME, name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and onViewCreated then skips both the title and
        // the image.
        if (getArguments() != null) {
            imageUrl = getArguments().getString(ARG_IMAGE_URL);
            name = getArguments().getString(ARG_NAME);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_view, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        PhotoView pvImage = view.findViewById(R.id.pvImage);

        if (Util.notNullOrEmpty(name)) getToolbar().setTitle(name);
        if (Util.notNullOrEmpty(imageUrl)) {

            try {
                // Resizing to the screen width with a height of 0 lets Picasso keep the image's
                // aspect ratio, so the height scales with the width.
                int imgWidth = getContext().getResources().getDisplayMetrics().widthPixels;

                // The placeholder colour is shown while loading and also when the load fails.
                PicassoCache.getPicassoInstance(getContext())
                        .load(imageUrl)
                        .placeholder(R.color.place_holder_color)
                        .error(R.color.place_holder_color)
                        .resize(imgWidth, 0).centerCrop()
                        .into(pvImage);
            } catch (Exception e) {
                // Any exception while setting up the load is only logged, leaving the PhotoView
                // without an image.
                e.printStackTrace();
            }
        }
    }
}
