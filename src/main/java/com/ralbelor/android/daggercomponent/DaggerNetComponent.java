/*
 * Builds the shared Retrofit instance by wiring memoizing providers for Gson, the Application, the
 * HTTP cache, the OkHttp client and Retrofit from the two modules a Builder collects. The Builder
 * must receive an ApplicationModule before build(), while a NetworkModule is optional.
 * initialize() hands each provider the providers it depends on. providesRetrofit() is the only way
 * out and pulls the whole chain on first use.
 */
package com.ralbelor.android.daggercomponent;

import android.app.Application;

import com.google.gson.Gson;
import com.ralbelor.android.daggermodules.ApplicationModule;
import com.ralbelor.android.daggermodules.ApplicationModule_ProvidesApplicationFactory;
import com.ralbelor.android.daggermodules.NetworkModule;
import com.ralbelor.android.daggermodules.NetworkModule_ProvideGsonFactory;
import com.ralbelor.android.daggermodules.NetworkModule_ProvideHttpCacheFactory;
import com.ralbelor.android.daggermodules.NetworkModule_ProvideOkhttpClientFactory;
import com.ralbelor.android.daggermodules.NetworkModule_ProvideRetrofitFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerNetComponent implements NetComponent {

    private Provider<Gson> provideGsonProvider;

    private Provider<Application> providesApplicationProvider;

    private Provider<Cache> provideHttpCacheProvider;

    private Provider<OkHttpClient> provideOkhttpClientProvider;

    private Provider<Retrofit> provideRetrofitProvider;

    private DaggerNetComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters because each provider is passed as an argument to the next factory. The
     * Application provider must exist before the cache, the cache before the client, and Gson and
     * the client before Retrofit. DoubleCheck wraps every factory, so its module method runs at
     * most once per component and later get() calls return the same object.
     */
    private void initialize(final Builder builder) {
        this.provideGsonProvider = DoubleCheck
                .provider(NetworkModule_ProvideGsonFactory.create(builder.networkModule));

        this.providesApplicationProvider = DoubleCheck
                .provider(ApplicationModule_ProvidesApplicationFactory.create(builder.applicationModule));

        this.provideHttpCacheProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideHttpCacheFactory.create(
                                builder.networkModule, providesApplicationProvider));

        this.provideOkhttpClientProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideOkhttpClientFactory.create(
                                builder.networkModule, provideHttpCacheProvider));

        this.provideRetrofitProvider =
                DoubleCheck.provider(
                        NetworkModule_ProvideRetrofitFactory.create(
                                builder.networkModule, provideGsonProvider, provideOkhttpClientProvider));
    }

    /**
     * The first call creates Gson, the Application, the Cache, the OkHttpClient and then Retrofit
     * through the memoized providers; every later call on this component returns that same
     * Retrofit.
     */
    @Override
    public Retrofit providesRetrofit() {
        return provideRetrofitProvider.get();
    }

    public static final class Builder {
        private NetworkModule networkModule;

        private ApplicationModule applicationModule;

        private Builder() {
        }

        /**
         * A missing NetworkModule is replaced by one made with the no-argument constructor,
         * whereas a missing ApplicationModule has no default and fails with IllegalStateException.
         */
        public NetComponent build() {
            if (networkModule == null) {
                this.networkModule = new NetworkModule();
            }
            if (applicationModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName()
                        + " must be set");
            }
            return new DaggerNetComponent(this);
        }

        /**
         * Passing null fails at once inside checkNotNull rather than later at build(); the same
         * holds for networkModule().
         */
        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }

        public Builder networkModule(NetworkModule networkModule) {
            this.networkModule = Preconditions.checkNotNull(networkModule);
            return this;
        }
    }
}
