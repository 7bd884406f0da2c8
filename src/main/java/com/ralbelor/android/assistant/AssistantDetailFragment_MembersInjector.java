/*
 * Fills four fields of an AssistantDetailFragment from Providers. injectMembers asks each provider
 * once, in a fixed order (Retrofit, presenter, adapter, layout manager), and passes each value to
 * a static setter. The static setters can also be called on their own.
 * DaggerAssistantDetailFragmentComponent does this, passing values it obtained itself rather than
 * going through this class's providers. The setters assign the fragment's fields directly, so
 * those fields must be reachable from this package.
 */
package com.ralbelor.android.assistant;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbelor.android.homepage.HomePageRecyclerViewAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Holds only the providers, so one injector can fill any number of fragments, drawing fresh values
 * for each.
 */
public final class AssistantDetailFragment_MembersInjector
    implements MembersInjector<AssistantDetailFragment> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<AssistantPresnterImpl> assistantPresenterProvider;

  private final Provider<HomePageRecyclerViewAdapter> homePageRecyclerViewAdapterProvider;

  private final Provider<LinearLayoutManager> linearLayoutManagerProvider;

  public AssistantDetailFragment_MembersInjector(
      Provider<Retrofit> retrofitProvider,
      Provider<AssistantPresnterImpl> assistantPresenterProvider,
      Provider<HomePageRecyclerViewAdapter> homePageRecyclerViewAdapterProvider,
      Provider<LinearLayoutManager> linearLayoutManagerProvider) {
    this.retrofitProvider = retrofitProvider;
    this.assistantPresenterProvider = assistantPresenterProvider;
    this.homePageRecyclerViewAdapterProvider = homePageRecyclerViewAdapterProvider;
    this.linearLayoutManagerProvider = linearLayoutManagerProvider;
  }

  public static MembersInjector<AssistantDetailFragment> create(
      Provider<Retrofit> retrofitProvider,
      Provider<AssistantPresnterImpl> assistantPresenterProvider,
      Provider<HomePageRecyclerViewAdapter> homePageRecyclerViewAdapterProvider,
      Provider<LinearLayoutManager> linearLayoutManagerProvider) {
    return new AssistantDetailFragment_MembersInjector(
        retrofitProvider,
        assistantPresenterProvider,
        homePageRecyclerViewAdapterProvider,
        linearLayoutManagerProvider);
  }

  @Override
  public void injectMembers(AssistantDetailFragment instance) {
    // Each get() asks the provider afresh. Whether it returns a new or a shared object depends on
    // how that provider was built.
    injectRetrofit(instance, retrofitProvider.get());
    injectAssistantPresenter(instance, assistantPresenterProvider.get());
    injectHomePageRecyclerViewAdapter(instance, homePageRecyclerViewAdapterProvider.get());
    injectLinearLayoutManager(instance, linearLayoutManagerProvider.get());
  }

  /**
   * Overwrites whatever the field held before, so calling it twice keeps only the last value.
   */
  public static void injectRetrofit(AssistantDetailFragment instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectAssistantPresenter(
      AssistantDetailFragment instance, AssistantPresnterImpl assistantPresenter) {
    instance.assistantPresenter = assistantPresenter;
  }

  public static void injectHomePageRecyclerViewAdapter(
      AssistantDetailFragment instance,
      HomePageRecyclerViewAdapter homePageRecyclerViewAdapter) {
    instance.homePageRecyclerViewAdapter = homePageRecyclerViewAdapter;
  }

  public static void injectLinearLayoutManager(
      AssistantDetailFragment instance, LinearLayoutManager linearLayoutManager) {
    instance.linearLayoutManager = linearLayoutManager;
  }
}
