/*
 * Fills the injectable fields of a CashBackListFragment from six providers. The providers are
 * captured once, through the constructor or the static create method. Each call to injectMembers
 * pulls one value from every provider in a fixed order: retrofit, presenter, adapter, layout
 * manager, list, currency. It hands each value to a static setter that assigns the matching field.
 * The setters can also be called alone to set a single field, and because they write the fields
 * directly, those fields cannot be private.
 */
package com.ralbelor.android.cashback;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbelor.android.pojoentities.CashBackCurrencyObject;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CashBackListFragment_MembersInjector implements MembersInjector<CashBackListFragment> {
  /**
   * Providers are kept instead of values, so each injection asks for its objects at injection time
   * rather than at construction.
   */
  private final Provider<Retrofit> retrofitProvider;

  private final Provider<CashBackPresenterImpl> cashBackPresenterProvider;

  private final Provider<CashBackAdapter> cashBackAdapterProvider;

  private final Provider<LinearLayoutManager> linearLayoutManagerProvider;

  private final Provider<List<Object>> objectListProvider;

  private final Provider<CashBackCurrencyObject> currencyProvider;

  /**
   * Stores the six providers as given; no argument is checked for null here.
   */
  public CashBackListFragment_MembersInjector(Provider<Retrofit> retrofitProvider,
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
   * Same as calling the constructor, but typed as the MembersInjector interface so callers need
   * not name this class.
   */
  public static MembersInjector<CashBackListFragment> create(Provider<Retrofit> retrofitProvider,
                                                             Provider<CashBackPresenterImpl> cashBackPresenterProvider,
                                                             Provider<CashBackAdapter> cashBackAdapterProvider,
                                                             Provider<LinearLayoutManager> linearLayoutManagerProvider,
                                                             Provider<List<Object>> objectListProvider,
                                                             Provider<CashBackCurrencyObject> currencyProvider) {
    return new CashBackListFragment_MembersInjector(
        retrofitProvider,
        cashBackPresenterProvider,
        cashBackAdapterProvider,
        linearLayoutManagerProvider,
        objectListProvider,
        currencyProvider);
  }

  @Override
  public void injectMembers(CashBackListFragment instance) {
    // Each provider's get() runs once per injected fragment, so whether two fragments share an
    // object depends on how that provider is scoped, not on this class.
    injectRetrofit(instance, retrofitProvider.get());
    injectCashBackPresenter(instance, cashBackPresenterProvider.get());
    injectCashBackAdapter(instance, cashBackAdapterProvider.get());
    injectLinearLayoutManager(instance, linearLayoutManagerProvider.get());
    injectObjectList(instance, objectListProvider.get());
    injectCurrency(instance, currencyProvider.get());
  }

  /**
   * Assigns only the retrofit field; a null argument is stored as is.
   */
  public static void injectRetrofit(CashBackListFragment instance, Retrofit retrofit) {
    instance.retrofit = retrofit;
  }

  public static void injectCashBackPresenter(CashBackListFragment instance,
      CashBackPresenterImpl cashBackPresenter) {
    instance.cashBackPresenter = cashBackPresenter;
  }

  public static void injectCashBackAdapter(CashBackListFragment instance,
      CashBackAdapter cashBackAdapter) {
    instance.cashBackAdapter = cashBackAdapter;
  }

  public static void injectLinearLayoutManager(CashBackListFragment instance,
      LinearLayoutManager linearLayoutManager) {
    instance.linearLayoutManager = linearLayoutManager;
  }

  /**
   * Stores the given list reference itself; no copy is made here, so the fragment works on
   * whatever list the provider returned.
   */
  public static void injectObjectList(CashBackListFragment instance, List<Object> objectList) {
    instance.objectList = objectList;
  }

  /**
   * Stores the currency object by reference, with no null check.
   */
  public static void injectCurrency(CashBackListFragment instance, CashBackCurrencyObject currency) {
    instance.currency = currency;
  }
}
