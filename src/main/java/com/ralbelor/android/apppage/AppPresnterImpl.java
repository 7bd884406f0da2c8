/*
 * Runs page-data requests for an attached AppView. getPageData tells the view a request is
 * starting, fetches through a Retrofit-created APIService on an IO thread, and delivers the result
 * or error to the view on the main thread. Each subscription goes into a CompositeDisposable so
 * onStop can cancel them all, and onStart swaps in a new one after disposal. The view must be set
 * before getPageData is called.
 */
package com.ralbelor.android.apppage;

import com.ralbelor.android.pojoentities.HomePageResult;
import com.ralbelor.android.requsets.HomePageRequestParam;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class AppPresnterImpl implements AppPresenter {

    Retrofit retrofit;
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    AppView appView;

    @Inject
    public AppPresnterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public void onStart() {
        // A disposed composite cannot track new requests, so it is replaced rather than reused.
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void onStop() {
        // Once disposed, a CompositeDisposable disposes anything added later at once, so this
        // instance cannot run further requests until onStart replaces it.
        compositeDisposable.dispose();
        compositeDisposable.clear();
    }

    @Override
    public void getPageData( HomePageRequestParam homePageRequestParam) {
       // The view is told first, on the calling thread, so it shows progress before the network
       // call starts.
       appView.onPreHomePageResponse();
        compositeDisposable.add(retrofit.create(APIService.class).getHomePageItems(homePageRequestParam.buildPost(), homePageRequestParam.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).onTerminateDetach().subscribeWith(
                        new CustomCallbackWrapper<HomePageResult>() {

                            @Override
                            public void onNext(HomePageResult value) {
                                appView.onHomePageResponse(value);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // The base wrapper handles the error first, and then the view
                                // shows its retry state.
                                super.onError(e);
                                appView.onHomePageError();
                            }

                            @Override
                            public void onComplete() {

                            }
                        }
                ));
    }

    @Override
    public void setView(AppView appView) {
        this.appView = appView;
    }
}
