/*
 * Loads home page items over Retrofit and reports back to a MainView. Each request runs on the
 * RxJava io scheduler and delivers its result on the Android main thread. Its subscription is held
 * in a CompositeDisposable that onStop clears. setView must come before getHomePageItemList,
 * because the view is called at once.
 */
package com.ralbelor.android.main;

import com.ralbelor.android.pojoentities.HomePageResult;
import com.ralbelor.android.requsets.HomePageRequestParam;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import retrofit2.HttpException;
import retrofit2.Retrofit;

public class MainPresnterImpl implements MainPresenter {
    Retrofit retrofit;
    MainView mainView;
    /**
     * clear() disposes the held subscriptions but leaves the container usable, so later requests
     * can still be added.
     */
    final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Inject
    public MainPresnterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        compositeDisposable.clear();
    }

    @Override
    public void getHomePageItemList(HomePageRequestParam requestParam) {
        // This runs before the request is built, so a null view fails before any network work
        // starts.
        mainView.onPreHomePageResponse();
        compositeDisposable.add(retrofit.create(APIService.class).getHomePageItems(requestParam.buildPost(),
                requestParam.build()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new CustomCallbackWrapper<HomePageResult>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Stays 0 for failures that are not an HttpException; an HttpException
                        // supplies its status, for example 404.
                        int errorCode = 0;
                        if (e instanceof HttpException) {
                            HttpException exception = (HttpException) e;
                            errorCode = exception.code();
                        }

                        mainView.onHomePageError(errorCode);
                    }

                    @Override
                    public void onNext(HomePageResult homePageResult) {
                        mainView.onHomePageResponse(homePageResult);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @Override
    public void setView(MainView mainView) {
        this.mainView = mainView;

    }
}
