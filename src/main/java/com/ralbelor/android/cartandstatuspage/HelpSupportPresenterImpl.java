/*
 * Loads help-support content and reports it to the registered view. getHelpSupportContent builds
 * the API service from the injected Retrofit, runs the call on the IO scheduler and delivers
 * results on the main thread. Each subscription is kept in a CompositeDisposable, whose life
 * onStart and onStop manage. setView must be called before any request is made.
 */
package com.ralbelor.android.cartandstatuspage;

import com.ralbelor.android.pojoentities.HelpSupport;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class HelpSupportPresenterImpl implements HelpSupportPageOrganizer.HelpSupportPagePresenter {

    /**
     * Holds every in-flight request so onStop can cancel them all together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private HelpSupportPageOrganizer.HelpSupportView mHelpSupportPageView;

    private Retrofit retrofit;

    @Inject
    HelpSupportPresenterImpl(Retrofit retrofit){
        this.retrofit = retrofit;
    }

    @Override
    public void onStart() {
        // A disposed CompositeDisposable cannot be reused, so it is replaced; one that is not
        // disposed is kept along with its pending requests.
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void onStop() {
        // Once disposed, the container disposes anything added later right away, so a stopped
        // presenter cannot run another request until onStart replaces it.
        compositeDisposable.clear();
        compositeDisposable.dispose();
    }

    @Override
    public void setView(HelpSupportPageOrganizer.HelpSupportView helpSupportView) {
        mHelpSupportPageView = helpSupportView;
    }

    @Override
    public void getHelpSupportContent(String pType) {
        // Called before subscribing, so the progress indicator is shown before any response can
        // arrive. If setView was never called, this throws a NullPointerException.
        mHelpSupportPageView.onPreAPIRequest();
        // Retrofit.create builds a new service proxy on every call to this method.
        compositeDisposable.add(retrofit.create(APIService.class)
                .getHelpSupport(pType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<HelpSupport>(){

                    @Override
                    public void onNext(HelpSupport helpSupportModel) {
                        // observeOn(mainThread) means this callback, and the view updates it
                        // triggers, run on the UI thread.
                        mHelpSupportPageView.onAPISuccess(helpSupportModel);
                    }


                    @Override
                    public void onError(Throwable e) {
                        // The wrapper's own error handling runs first, and then the view hides its
                        // progress bar.
                        super.onError(e);
                        mHelpSupportPageView.onAPIError();

                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


}
