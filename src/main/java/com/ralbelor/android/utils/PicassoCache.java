package com.ralbelor.android.utils;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Holds the one Picasso instance of the app. It is built on the application context, so every
 * screen shares its memory and disk caches.
 */
public class PicassoCache {

    private static Picasso sPicasso;

    private PicassoCache() {
    }

    public static synchronized Picasso getPicassoInstance(Context context) {
        if (sPicasso == null) {
            sPicasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return sPicasso;
    }
}
