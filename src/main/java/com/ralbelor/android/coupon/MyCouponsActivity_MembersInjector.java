/*
 * Assigns the activity's presenter field from a provider: injectMembers fetches one instance from
 * the provider on each call and sets it directly on the package-private field. The static create
 * and injectMyCouponsPresenter methods let callers build the injector or assign a presenter they
 * already hold.
 */
package com.ralbelor.android.coupon;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyCouponsActivity_MembersInjector implements MembersInjector<MyCouponsActivity> {
    private final Provider<MyCouponsPresenterImpl> myCouponsPresenterProvider;

    public MyCouponsActivity_MembersInjector(
            Provider<MyCouponsPresenterImpl> myCouponsPresenterProvider) {
        this.myCouponsPresenterProvider = myCouponsPresenterProvider;
    }

    public static MembersInjector<MyCouponsActivity> create(
            Provider<MyCouponsPresenterImpl> myCouponsPresenterProvider) {
        return new MyCouponsActivity_MembersInjector(myCouponsPresenterProvider);
    }

    @Override
    public void injectMembers(MyCouponsActivity instance) {
        injectMyCouponsPresenter(instance, myCouponsPresenterProvider.get());
    }

    public static void injectMyCouponsPresenter(MyCouponsActivity instance,
            MyCouponsPresenterImpl myCouponsPresenter) {
        instance.myCouponsPresenter = myCouponsPresenter;
    }
}
