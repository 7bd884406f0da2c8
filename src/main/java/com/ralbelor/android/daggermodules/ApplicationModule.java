/*
 * Keeps the GmrApplication passed to its constructor and supplies it, typed as Application, as a
 * singleton; the HTTP cache provider uses it to find the cache directory.
 */
package com.ralbelor.android.daggermodules;

import android.app.Application;

import com.ralbelor.android.GmrApplication;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class ApplicationModule {

    private GmrApplication application;

    public ApplicationModule(GmrApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application providesApplication() {
        return application;
    }

}
