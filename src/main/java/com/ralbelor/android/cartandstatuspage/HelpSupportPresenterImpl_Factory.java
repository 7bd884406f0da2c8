/*
 * Makes a new HelpSupportPresenterImpl on every get call, passing the Retrofit the provider
 * returns at that moment. newHelpSupportPresenterImpl does the same with a Retrofit passed in
 * directly. Nothing is cached here, so any sharing of instances comes from the scope of whatever
 * wraps this factory.
 */
package com.ralbelor.android.cartandstatuspage;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HelpSupportPresenterImpl_Factory implements Factory<HelpSupportPresenterImpl> {
  private final Provider<Retrofit> retrofitProvider;

  public HelpSupportPresenterImpl_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HelpSupportPresenterImpl get() {
    return new HelpSupportPresenterImpl(retrofitProvider.get());
  }

  public static Factory<HelpSupportPresenterImpl> create(Provider<Retrofit> retrofitProvider) {
    return new HelpSupportPresenterImpl_Factory(retrofitProvider);
  }
  
  /** Proxies {@link HelpSupportPresenterImpl#HelpSupportPresenterImpl(Retrofit)}. */
  public static HelpSupportPresenterImpl newHelpSupportPresenterImpl(Retrofit retrofit) {
    return new HelpSupportPresenterImpl(retrofit);
  }
}
