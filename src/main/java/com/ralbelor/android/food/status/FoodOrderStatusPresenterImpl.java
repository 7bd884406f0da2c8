/*
 * Fetches food order status over Retrofit with RxJava and hands the result to a FoodStatusView.
 * Each getOrderStatus call marks the request as no-validation, sends the model's query map to
 * checkoutFood, runs the call on the io scheduler and delivers results on the Android main thread.
 * Subscriptions are kept in a CompositeDisposable that onStop disposes and onStart renews.
 * setFoodStatusView must be called before a response arrives, since the callbacks use the view
 * without a null check.
 */
package com.ralbelor.android.food.status;

import com.ralbelor.android.food.request.FoodRequestModel;
import com.ralbelor.android.pojoentities.FoodOrderStatus;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class FoodOrderStatusPresenterImpl implements FoodOrderStatusPresenter {

    FoodStatusView foodStatusView;
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    Retrofit retrofit;

    @Inject
    public FoodOrderStatusPresenterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public void onStart() {
        // Replaces the container only after a dispose, so calling onStart twice keeps the current
        // subscriptions.
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    /**
     * A disposed CompositeDisposable disposes anything added afterwards. After onStop, later
     * getOrderStatus calls are cancelled at once, until onStart replaces the container.
     */
    @Override
    public void onStop() {
        compositeDisposable.dispose();
        compositeDisposable.clear();
    }

    @Override
    public void getOrderStatus(FoodRequestModel requestModel){
        // Changes the caller's shared model, so novalidation stays 1 in that model for later
        // builds too.
        requestModel.setNoValidation(1);
        // build() is read once, when the request is made, so later changes to the model do not
        // reach this call.
        compositeDisposable.add(retrofit.create(APIService.class).checkoutFood(requestModel.build(),"2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<FoodOrderStatus>() {
                    @Override
                    public void onNext(FoodOrderStatus foodOrderStatus) {
                        foodStatusView.setUI(foodOrderStatus);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // super.onError runs first; then the view is told of the failure on the
                        // main thread.
                        super.onError(t);
                        foodStatusView.onError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    public void setFoodStatusView(FoodStatusView foodStatusView) {
        this.foodStatusView = foodStatusView;
    }
}
