/*
 * Declares a singleton-scoped component over ApplicationModule and NetworkModule whose only
 * exposed object is the shared Retrofit.
 */
package com.ralbelor.android.daggercomponent;

import com.ralbelor.android.daggermodules.ApplicationModule;
import com.ralbelor.android.daggermodules.NetworkModule;

import dagger.Component;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@Singleton
@Component(modules = {ApplicationModule.class, NetworkModule.class})
public interface NetComponent {
    Retrofit providesRetrofit();
}
