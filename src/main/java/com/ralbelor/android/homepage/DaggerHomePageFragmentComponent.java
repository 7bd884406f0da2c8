/*
 * Dagger component implementation that injects the home page fragment's recycler adapter and
 * presenter. initialize wraps the module's tab list and adapter factories in DoubleCheck
 * providers, so each component builds them once and reuses them. The presenter is made new on
 * every inject from NetComponent's Retrofit. The Builder needs both the HomePageFragmentModule and
 * the NetComponent before build succeeds.
 */
package com.ralbelor.android.homepage;

import com.ralbelor.android.daggercomponent.NetComponent;
import com.ralbelor.android.pojoentities.SelectedTabItem;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerHomePageFragmentComponent implements HomePageFragmentComponent {
    private Provider<List<SelectedTabItem>> provideSelectedTabItemProvider;

    private Provider<HomePageRecyclerViewAdapter> provideHomeRecyclerAdapterProvider;

    private NetComponent netComponent;

    private DaggerHomePageFragmentComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private HomePagePresenterImpl getHomePagePresenterImpl() {
        return new HomePagePresenterImpl(
                Preconditions.checkNotNull(
                        netComponent.providesRetrofit(), "Cannot return null from a non-@Nullable component method"));
    }

    @SuppressWarnings("unchecked")
    private void initialize(final Builder builder) {
        // The tab-list provider is set first because the adapter provider is built on top of it.
        this.provideSelectedTabItemProvider =
                DoubleCheck.provider(
                        HomePageFragmentModule_ProvideSelectedTabItemFactory.create(
                                builder.homePageFragmentModule));
        // The adapter factory gets the memoized tab-list provider, so the list the module returns
        // is fetched once and used for the adapter.
        this.provideHomeRecyclerAdapterProvider =
                DoubleCheck.provider(
                        HomePageFragmentModule_ProvideHomeRecyclerAdapterFactory.create(
                                builder.homePageFragmentModule, provideSelectedTabItemProvider));
        this.netComponent = builder.netComponent;
    }

    @Override
    public void inject(HomePageFragment homePageFragment) {
        injectHomePageFragment(homePageFragment);
    }

    private HomePageFragment injectHomePageFragment(HomePageFragment instance) {
        // Repeated inject calls on one component hand the same adapter to each fragment, because
        // the provider is memoized.
        HomePageFragment_MembersInjector.injectHomeRecyclerViewAdapter(
                instance, provideHomeRecyclerAdapterProvider.get());
        // The presenter is not cached: each inject gets a new HomePagePresenterImpl.
        HomePageFragment_MembersInjector.injectMHomePagePresenter(instance, getHomePagePresenterImpl());
        return instance;
    }

    public static final class Builder {
        private HomePageFragmentModule homePageFragmentModule;

        private NetComponent netComponent;

        private Builder() {}

        public HomePageFragmentComponent build() {
            // Both checks run before construction, so initialize never sees a null module or
            // NetComponent.
            if (homePageFragmentModule == null) {
                throw new IllegalStateException(
                        HomePageFragmentModule.class.getCanonicalName() + " must be set");
            }
            if (netComponent == null) {
                throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerHomePageFragmentComponent(this);
        }

        public Builder homePageFragmentModule(HomePageFragmentModule homePageFragmentModule) {
            this.homePageFragmentModule = Preconditions.checkNotNull(homePageFragmentModule);
            return this;
        }

        public Builder netComponent(NetComponent netComponent) {
            this.netComponent = Preconditions.checkNotNull(netComponent);
            return this;
        }
    }
}
