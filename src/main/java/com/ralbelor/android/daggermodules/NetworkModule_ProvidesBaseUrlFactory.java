/*
 * Wraps NetworkModule.providesBaseUrl() as a Factory. get() calls the module on every request with
 * no caching and throws NullPointerException with a message if the module returns null. The static
 * proxy calls the method directly, without that check.
 */
package com.ralbelor.android.daggermodules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkModule_ProvidesBaseUrlFactory implements Factory<String> {
    private final NetworkModule module;

    public NetworkModule_ProvidesBaseUrlFactory(NetworkModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return Preconditions.checkNotNull(
                module.providesBaseUrl(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<String> create(NetworkModule module) {
        return new NetworkModule_ProvidesBaseUrlFactory(module);
    }

    /** Proxies {@link NetworkModule#providesBaseUrl()}. */
    public static String proxyProvidesBaseUrl(NetworkModule instance) {
        return instance.providesBaseUrl();
    }
}
