/*
 * Dagger factory that builds a new AssistantPresnterImpl on every get(), drawing a Retrofit from
 * the provider each time; create just wraps a provider in a new factory.
 */
package com.ralbelor.android.assistant;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AssistantPresnterImpl_Factory implements Factory<AssistantPresnterImpl> {
  private final Provider<Retrofit> retrofitProvider;

  public AssistantPresnterImpl_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AssistantPresnterImpl get() {
    return new AssistantPresnterImpl(retrofitProvider.get());
  }

  public static Factory<AssistantPresnterImpl> create(Provider<Retrofit> retrofitProvider) {
    return new AssistantPresnterImpl_Factory(retrofitProvider);
  }
}
