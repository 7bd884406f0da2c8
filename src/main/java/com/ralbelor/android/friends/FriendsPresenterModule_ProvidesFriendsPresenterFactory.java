/*
 * Dagger factory for the friends presenter. It holds the module and a Retrofit provider. On each
 * get it pulls a Retrofit, hands it to the module's provides method and rejects a null result. The
 * static create builds the factory, and the static proxy calls the module directly with no null
 * check.
 */
package com.ralbelor.android.friends;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FriendsPresenterModule_ProvidesFriendsPresenterFactory
  implements Factory<FriendsPageOrganizer.FriendsPresenter>
{
  private final FriendsPresenterModule module;
  private final Provider<Retrofit> retrofitProvider;

  public FriendsPresenterModule_ProvidesFriendsPresenterFactory(FriendsPresenterModule module, Provider<Retrofit> retrofitProvider)
  {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  public static Factory<FriendsPageOrganizer.FriendsPresenter> create(FriendsPresenterModule module, Provider<Retrofit> provider)
  {
    return new FriendsPresenterModule_ProvidesFriendsPresenterFactory(module, provider);
  }

  public static FriendsPageOrganizer.FriendsPresenter proxyProvidesFriendsPresenter(FriendsPresenterModule module, Retrofit retrofit)
  {
    return module.providesFriendsPresenter(retrofit);
  }

  @Override
  public FriendsPageOrganizer.FriendsPresenter get()
  {
    // Nothing is cached here, so every call builds a fresh presenter; a null result raises
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(this.module.providesFriendsPresenter(this.retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}
