package com.ralbelor.android.apppage;

import dagger.Module;

/**
 * Provides nothing: the presenters of the app pages are built from NetComponent's Retrofit.
 */
@Module
public class AppPageModule {
}
