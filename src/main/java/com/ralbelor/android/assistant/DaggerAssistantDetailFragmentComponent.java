/*
 * Dagger component that injects AssistantDetailFragment. Its Builder needs both an
 * AssistantDetailFragmentModule and a NetComponent, and build() fails if either is missing.
 * Retrofit is read from the NetComponent at each injection, and every injection gets a newly built
 * AssistantPresnterImpl. The adapter and layout manager providers are wrapped in DoubleCheck, so
 * every fragment this component injects shares one instance of each.
 */
package com.ralbelor.android.assistant;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbelor.android.daggercomponent.NetComponent;
import com.ralbelor.android.homepage.HomePageRecyclerViewAdapter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAssistantDetailFragmentComponent implements AssistantDetailFragmentComponent {
  private Provider<HomePageRecyclerViewAdapter> provideHomeRecyclerAdapterProvider;

  private Provider<LinearLayoutManager> providesLinearLayoutManagerProvider;

  private NetComponent netComponent;

  private DaggerAssistantDetailFragmentComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private AssistantPresnterImpl getAssistantPresnterImpl() {
    // A null from providesRetrofit throws NullPointerException with this message instead of
    // reaching the presenter.
    return new AssistantPresnterImpl(Preconditions.checkNotNull(netComponent.providesRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
    this.provideHomeRecyclerAdapterProvider = DoubleCheck.provider(AssistantDetailFragmentModule_ProvideHomeRecyclerAdapterFactory.create(builder.assistantDetailFragmentModule));
    this.providesLinearLayoutManagerProvider = DoubleCheck.provider(AssistantDetailFragmentModule_ProvidesLinearLayoutManagerFactory.create(builder.assistantDetailFragmentModule));
  }

  @Override
  public void inject(AssistantDetailFragment assistantDetailFragment) {
    injectAssistantDetailFragment(assistantDetailFragment);
  }

  private AssistantDetailFragment injectAssistantDetailFragment(AssistantDetailFragment instance) {
    // The fragment and its presenter each get a Retrofit fetched separately from the NetComponent.
    // Whether the two are the same object depends on NetComponent.
    AssistantDetailFragment_MembersInjector.injectRetrofit(instance, Preconditions.checkNotNull(netComponent.providesRetrofit(), "Cannot return null from a non-@Nullable component method"));
    // Each injection builds a new presenter, so two fragments never share one.
    AssistantDetailFragment_MembersInjector.injectAssistantPresenter(instance, getAssistantPresnterImpl());
    AssistantDetailFragment_MembersInjector.injectHomePageRecyclerViewAdapter(instance, provideHomeRecyclerAdapterProvider.get());
    AssistantDetailFragment_MembersInjector.injectLinearLayoutManager(instance, providesLinearLayoutManagerProvider.get());
    return instance;
  }

  public static final class Builder {
    private AssistantDetailFragmentModule assistantDetailFragmentModule;

    private NetComponent netComponent;

    private Builder() {
    }

    /**
     * The module is checked before the NetComponent, so if neither is set, the module's error is
     * the one thrown.
     */
    public AssistantDetailFragmentComponent build() {
      if (assistantDetailFragmentModule == null) {
        throw new IllegalStateException(AssistantDetailFragmentModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAssistantDetailFragmentComponent(this);
    }

    public Builder assistantDetailFragmentModule(AssistantDetailFragmentModule assistantDetailFragmentModule) {
      // Setters reject null at once, so build() sees null only when a setter was never called.
      this.assistantDetailFragmentModule = Preconditions.checkNotNull(assistantDetailFragmentModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
