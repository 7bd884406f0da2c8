/*
 * Empty Dagger module, so MainComponent gains no bindings from it.
 */
package com.ralbelor.android.main;

import dagger.Module;

@Module
public interface MainModule {
}
