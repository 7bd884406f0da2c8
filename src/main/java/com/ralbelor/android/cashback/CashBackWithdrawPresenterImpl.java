/*
 * Presenter for the cashback withdraw screen. setView stores the view; getCashBackResult then
 * shows the loading state, fetches a CashBackResult through the Retrofit APIService on an IO
 * thread and reports it on the main thread as onResponse or onError. Each request's subscription
 * goes into one CompositeDisposable that onStop also uses, so stopping cancels whatever is still
 * pending.
 */
package com.ralbelor.android.cashback;

import com.ralbelor.android.pojoentities.CashBackPostRequest;
import com.ralbelor.android.pojoentities.CashBackResult;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class CashBackWithdrawPresenterImpl implements CashBackWithDrawPresenter {
    Retrofit retrofit;

    CompositeDisposable compositeDisposable = new CompositeDisposable();


    @Inject
    public CashBackWithdrawPresenterImpl(Retrofit retrofit){
        this.retrofit=retrofit;
    }


    /**
     * Has to be set through setView before getCashBackResult, which calls it at once and again
     * from the callbacks.
     */
    CashBackWithDrawView cashBackWithDrawView;
    @Override
    public void setView(CashBackWithDrawView cashBackWithDrawView) {
        this.cashBackWithDrawView=cashBackWithDrawView;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // clear() cancels any request in flight. dispose() then leaves the container disposed, so
        // the next request is added to a new container.
        compositeDisposable.clear();
        compositeDisposable.dispose();
    }

    @Override
    public void verifyUser() {

    }

    @Override
    public void getCashBackResult(CashBackPostRequest json, String type, String currency, double amount) {
         cashBackWithDrawView.onPreResponse();
        // Recreates the container once onStop has disposed it, because a disposed
        // CompositeDisposable disposes anything added to it at once and the request would never
        // run.
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        // The fixed arguments 1 and 30 go with every request, while type, currency and amount pass
        // through from the caller unchanged.
        compositeDisposable.add( retrofit.create(APIService.class).getCashBackData(json,type,1,30,currency,amount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<CashBackResult>() {
                    @Override
                    public void onNext(CashBackResult cashBackResult) {
                        cashBackWithDrawView.onResponse(cashBackResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The wrapper's own error handling runs first, then the view switches to
                        // its error state.
                        super.onError(e);
                        cashBackWithDrawView.onError();                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }
}
