/*
 * Wires the cashback list screens. The builder collects a CashBackViewModule and a NetComponent,
 * and initialize turns the module's adapter, layout manager and result-list bindings into cached
 * providers. Each inject method writes those values into the target fragment, together with
 * Retrofit, the currency and a presenter. MyCashBackFragment and CashBackListFragment receive the
 * same set of fields, while BottomBarMenuFragment receives only a presenter. Values cached in the
 * providers are shared by every fragment injected through one component instance, and a new
 * component gets its own.
 */
package com.ralbelor.android.cashback;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbelor.android.daggercomponent.NetComponent;
import com.ralbelor.android.fragments.BottomBarMenuFragment;
import com.ralbelor.android.fragments.BottomBarMenuFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DaggerCashBackViewComponent implements CashBackViewComponent {
  private Provider<CashBackAdapter> provideCashBackAdapterProvider;

  private Provider<LinearLayoutManager> providesLinearLayoutManagerProvider;

  private Provider<List<Object>> provideresultsProvider;

  private CashBackViewModule cashBackViewModule;

  private NetComponent netComponent;

  private DaggerCashBackViewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter on every call, so each injected fragment gets its own presenter while
   * sharing the Retrofit from NetComponent. A null Retrofit throws NullPointerException here.
   */
  private CashBackPresenterImpl getCashBackPresenterImpl() {
    return new CashBackPresenterImpl(
        Preconditions.checkNotNull(
            netComponent.providesRetrofit(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.netComponent = builder.netComponent;
    // DoubleCheck makes each provider call the module once and return that same object afterwards,
    // so the adapter, layout manager and list are single instances per component.
    this.provideCashBackAdapterProvider =
        DoubleCheck.provider(
            CashBackViewModule_ProvideCashBackAdapterFactory.create(builder.cashBackViewModule));
    this.providesLinearLayoutManagerProvider =
        DoubleCheck.provider(
            CashBackViewModule_ProvidesLinearLayoutManagerFactory.create(builder.cashBackViewModule));
    this.provideresultsProvider =
        DoubleCheck.provider(
            CashBackViewModule_ProvideresultsFactory.create(builder.cashBackViewModule));
    // The module itself is kept because the currency binding is read straight from it on each
    // injection instead of through a cached provider.
    this.cashBackViewModule = builder.cashBackViewModule;
  }

  @Override
  public void inject(MyCashBackFragment myCashBackFragment) {
    injectMyCashBackFragment(myCashBackFragment);
  }

  @Override
  public void inject(CashBackListFragment cashBackListFragment) {
    injectCashBackListFragment(cashBackListFragment);
  }

  @Override
  public void inject(BottomBarMenuFragment bottomBarMenuFragment) {
    injectBottomBarMenuFragment(bottomBarMenuFragment);
  }

  private MyCashBackFragment injectMyCashBackFragment(MyCashBackFragment instance) {
    MyCashBackFragment_MembersInjector.injectRetrofit(
        instance,
        Preconditions.checkNotNull(
            netComponent.providesRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
    MyCashBackFragment_MembersInjector.injectCashBackPresenter(instance, getCashBackPresenterImpl());
    // Repeated calls on the same component hand back the same adapter and layout manager, so a
    // second fragment injected through it shares them.
    MyCashBackFragment_MembersInjector.injectCashBackAdapter(instance, provideCashBackAdapterProvider.get());
    MyCashBackFragment_MembersInjector.injectLinearLayoutManager(
        instance, providesLinearLayoutManagerProvider.get());
    MyCashBackFragment_MembersInjector.injectObjectList(instance, provideresultsProvider.get());
    // The currency is not cached: provideCurrency runs again for each fragment, and a null result
    // throws.
    MyCashBackFragment_MembersInjector.injectCurrency(
        instance,
        Preconditions.checkNotNull(
            cashBackViewModule.provideCurrency(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  private CashBackListFragment injectCashBackListFragment(CashBackListFragment instance) {
    CashBackListFragment_MembersInjector.injectRetrofit(
        instance,
        Preconditions.checkNotNull(
            netComponent.providesRetrofit(),
            "Cannot return null from a non-@Nullable component method"));
    CashBackListFragment_MembersInjector.injectCashBackPresenter(instance, getCashBackPresenterImpl());
    CashBackListFragment_MembersInjector.injectCashBackAdapter(instance, provideCashBackAdapterProvider.get());
    CashBackListFragment_MembersInjector.injectLinearLayoutManager(
        instance, providesLinearLayoutManagerProvider.get());
    CashBackListFragment_MembersInjector.injectObjectList(instance, provideresultsProvider.get());
    CashBackListFragment_MembersInjector.injectCurrency(
        instance,
        Preconditions.checkNotNull(
            cashBackViewModule.provideCurrency(),
            "Cannot return null from a non-@Nullable @Provides method"));
    return instance;
  }

  private BottomBarMenuFragment injectBottomBarMenuFragment(BottomBarMenuFragment instance) {
    // Only the presenter is set on this fragment; its other fields are left untouched.
    BottomBarMenuFragment_MembersInjector.injectCashBackPresenter(instance, getCashBackPresenterImpl());
    return instance;
  }

  public static final class Builder {
    private CashBackViewModule cashBackViewModule;

    private NetComponent netComponent;

    private Builder() {}

    /**
     * Both the module and NetComponent are required. A missing one fails here with
     * IllegalStateException naming its class, while passing null to a setter fails earlier with
     * NullPointerException.
     */
    public CashBackViewComponent build() {
      if (cashBackViewModule == null) {
        throw new IllegalStateException(CashBackViewModule.class.getCanonicalName() + " must be set");
      }
      if (netComponent == null) {
        throw new IllegalStateException(NetComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCashBackViewComponent(this);
    }

    public Builder cashBackViewModule(CashBackViewModule cashBackViewModule) {
      this.cashBackViewModule = Preconditions.checkNotNull(cashBackViewModule);
      return this;
    }

    public Builder netComponent(NetComponent netComponent) {
      this.netComponent = Preconditions.checkNotNull(netComponent);
      return this;
    }
  }
}
