/*
 * Each injectMembers call gets a Retrofit from the provider and passes it to the static
 * injectMRetrofit. That setter can also be called on its own with any Retrofit. Whether workers
 * share one instance depends on the provider, not on this class.
 */
package com.ralbelor.android.WorkManagers;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Sets the package-private mRetrofit field on a CalenderSyncWorker.
 */
public final class CalenderSyncWorker_MembersInjector implements MembersInjector<CalenderSyncWorker> {
  private final Provider<Retrofit> mRetrofitProvider;

  public CalenderSyncWorker_MembersInjector(Provider<Retrofit> mRetrofitProvider) {
    this.mRetrofitProvider = mRetrofitProvider;
  }

  public static MembersInjector<CalenderSyncWorker> create(Provider<Retrofit> mRetrofitProvider) {
    return new CalenderSyncWorker_MembersInjector(mRetrofitProvider);
  }

  @Override
  public void injectMembers(CalenderSyncWorker instance) {
    injectMRetrofit(instance, mRetrofitProvider.get());
  }

  public static void injectMRetrofit(CalenderSyncWorker instance, Retrofit mRetrofit) {
    instance.mRetrofit = mRetrofit;
  }
}
