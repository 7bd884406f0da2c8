/*
 * Injects a MyCashBackFragment's dependencies through Dagger's MembersInjector contract. The six
 * providers are held from construction. Each injectMembers call asks each provider once and writes
 * the results straight into the fragment's fields. The static inject methods do single assignments
 * and can also be called on their own. Because they assign fields directly, those fragment fields
 * must stay non-private and in this package.
 */
package com.ralbelor.android.cashback;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbelor.android.pojoentities.CashBackCurrencyObject;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Holds one provider per injected fragment field. The constructor and create take them in the same
 * fixed order, so a caller that swaps two providers of the same type would inject them into the
 * wrong fields.
 */
public final class MyCashBackFragment_MembersInjector implements MembersInjector<MyCashBackFragment> {
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CashBackPresenterImpl> cashBackPresenterProvider;

  private final Provider<CashBackAdapter> cashBackAdapterProvider;

  private final Provider<LinearLayoutManager> linearLayoutManagerProvider;

  private final Provider<List<Object>> objectListProvider;

  private final Provider<CashBackCurrencyObject> currencyProvider;

  public MyCashBackFragment_MembersInjector(Provider<Retrofit> retrofitProvider,
      Provider<CashBackPresenterImpl> cashBackPresenterProvider,
      Provider<CashBackAdapter> cashBackAdapterProvider,
      Provider<LinearLayoutManager> linearLayoutManagerProvider,
      Provider<List<Object>> objectListProvider,
      Provider<CashBackCurrencyObject> currencyProvider) {
    this.retrofitProvider = retrofitProvider;
    this.cashBackPresenterProvider = cashBackPresenterProvider;
    this.cashBackAdapterProvider = cashBackAdapterProvider;
    this.linearLayoutManagerProvider = linearLayoutManagerProvider;
    this.objectListProvider = objectListProvider;
    this.currencyProvider = currencyProvider;
  }

  /**
   * Factory for the injector; it only forwards the six providers to the constructor, in the same
   * order.
   */
  public static MembersInjector<MyCashBackFragment> create(Provider<Retrofit> retrofitProvider,
      Provider<CashBackPresenterImpl> cashBackPresenterProvider,
      Provider<CashBackAdapter> cashBackAdapterProvider,
      Provider<LinearLayoutManager> linearLayoutManagerProvider,
      Provider<List<Object>> objectListProvider,
      Provider<CashBackCurrencyObject> currencyProvider) {
    return new MyCashBackFragment_MembersInjector(retrofitProvider, cashBackPresenterProvider, cashBackAdapterProvider, linearLayoutManagerProvider, objectListProvider, currencyProvider);
  }

  @Override
  public void injectMembers(MyCashBackFragment instance) {
    injectRetrofit(instance, retrofitProvider.get());
    injectCashBackPresenter(instance, cashBackPresenterProvider.get());
    injectCashBackAdapter(instance, cashBackAdapterProvider.get());
    injectLinearLayoutManager(instance, linearLayoutManagerProvider.get());
    injectObjectList(instance, objectListProvider.get());
    injectCurrency(instance, currencyProvider.get());
  }

  public static void injectRetrofit(MyCashBackFragment instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectCashBackPresenter(MyCashBackFragment instance,
      CashBackPresenterImpl cashBackPresenter) {
    instance.cashBackPresenter = cashBackPresenter;
  }

  public static void injectCashBackAdapter(MyCashBackFragment instance,
      CashBackAdapter cashBackAdapter) {
    instance.cashBackAdapter = cashBackAdapter;
  }

  public static void injectLinearLayoutManager(MyCashBackFragment instance,
      LinearLayoutManager linearLayoutManager) {
    instance.linearLayoutManager = linearLayoutManager;
  }

  /**
   * The list is stored by reference, so the fragment and anything else holding the provided list
   * share the same instance.
   */
  public static void injectObjectList(MyCashBackFragment instance, List<Object> objectList) {
    instance.objectList = objectList;
  }

  public static void injectCurrency(MyCashBackFragment instance,
      CashBackCurrencyObject currency) {
    instance.currency = currency;
  }
}
