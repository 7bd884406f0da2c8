/*
 * Fetches assistant results over Retrofit and reports them to an AssistantView. setView must be
 * called before getAssistantResult, because each request first calls onPreResponse on the view.
 * Every request's subscription is added to a CompositeDisposable. onStop clears and disposes it,
 * and onStart replaces a disposed one. Any request issued between onStop and the next onStart is
 * therefore disposed on add and never reaches the view.
 */
package com.ralbelor.android.assistant;

import com.ralbelor.android.pojoentities.AssistantPostRequest;
import com.ralbelor.android.pojoentities.AssistantResult;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class AssistantPresnterImpl implements AssistantPresenter{

    Retrofit retrofit;
    AssistantView assistantView;
    CompositeDisposable compositeDisposable = new CompositeDisposable();


    @Inject
    public AssistantPresnterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public void onStart() {
        // Replaces the container only when onStop has disposed it, so repeated onStart calls keep
        // live subscriptions.
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    /**
     * clear() stops pending callbacks. dispose() then also rejects any later add(), until
     * onStart replaces the container.
     */
    @Override
    public void onStop() {
        compositeDisposable.clear(); // do not send event after activity has been destroyed
        compositeDisposable.dispose();
    }

    @Override
    public void getAssistantResult(AssistantPostRequest assistantPostRequest, String countryCode, String tenant, String pageSource) {
        assistantView.onPreResponse();
        // A new service proxy is created from the injected Retrofit on every request.
        APIService apiService = retrofit.create(APIService.class);
        // The network call runs on the io scheduler and results arrive on the Android main thread,
        // so the callbacks can update the view directly.
        compositeDisposable.add(apiService.getAssistantData(assistantPostRequest,countryCode,tenant,pageSource)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<AssistantResult>() {
                    @Override
                    public void onNext(AssistantResult result) {
                        assistantView.onAssistantResponse(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The wrapper's own onError runs first, then the view is told the request
                        // failed.
                        super.onError(e);
                        assistantView.onError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void setView(AssistantView assistantView) {
        this.assistantView = assistantView;
    }
}
