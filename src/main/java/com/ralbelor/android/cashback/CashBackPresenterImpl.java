/*
 * Fetches cash back results through an APIService created from the injected Retrofit and forwards
 * them to the attached CashBackView. setView must be called before getCashBackResult, which calls
 * onPreResponse first. It then runs the request on the io scheduler and delivers
 * onAssistantResponse or onError on the Android main thread. Every subscription goes into one
 * CompositeDisposable, which onStop clears and disposes.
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

public class CashBackPresenterImpl implements CashBackPresenter {

    CashBackView cashBackView;
    Retrofit retrofit;
    CompositeDisposable compositeDisposable = new CompositeDisposable();


    @Inject
    public CashBackPresenterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public void setView(CashBackView cashBackView) {
        this.cashBackView = cashBackView;
    }


    @Override
    public void getCashBackResult(CashBackPostRequest cashBackPostRequest, String transactiontype, int offset, int maxResutls) {
        cashBackView.onPreResponse();
        // A disposed CompositeDisposable disposes anything added to it at once, so after onStop a
        // new one is made to let later requests actually run.
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
        // The final two arguments are fixed as an empty string and 0.0 for this paged query;
        // offset and maxResutls pass through unchanged.
        compositeDisposable.add(retrofit.create(APIService.class).getCashBackData(cashBackPostRequest, transactiontype, offset, maxResutls, "", 0.0).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<CashBackResult>() {
                    @Override
                    public void onNext(CashBackResult cashBackResult) {
                        cashBackView.onAssistantResponse(cashBackResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The wrapper's own error handling runs first, then the view is told.
                        super.onError(e);
                        cashBackView.onError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void onStop() {
        compositeDisposable.clear();
        compositeDisposable.dispose();

    }


    @Override
    public void onStart() {

    }
}
