/*
 * Presenter that runs the menu screen's network calls. Each request method builds an APIService
 * from the injected Retrofit, runs the call on the IO scheduler, delivers the result on the
 * Android main thread and passes it to the FoodMenuView. Every subscription goes into one shared
 * CompositeDisposable, which onStop disposes and onStart replaces. Callers therefore need onStart
 * after any onStop, and a view set through setFoodMenuView, before any results arrive.
 */
package com.ralbelor.android.food.menu;

import com.ralbelor.android.food.request.FoodRequestModel;
import com.ralbelor.android.pojoentities.CartResult;
import com.ralbelor.android.pojoentities.FoodCartListItem;
import com.ralbelor.android.pojoentities.FoodMenuOption;
import com.ralbelor.android.retrofit_interface.APIService;
import com.ralbelor.android.utils.CustomCallbackWrapper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class FoodMenuPresenterImpl implements FoodMenuPresenter {

    /**
     * Receives every success and error callback on the main thread. It is dereferenced without a
     * check, so it must be set before a response comes back.
     */
    FoodMenuView foodMenuView;
    /**
     * Holds every in-flight subscription so that onStop can cancel them together. After disposal
     * it is replaced rather than reused.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    Retrofit retrofit;

    @Inject
    public FoodMenuPresenterImpl(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    @Override
    public void onStop() {
        // A disposed CompositeDisposable disposes anything added later, so requests started after
        // onStop are cancelled at once, until onStart replaces it.
        compositeDisposable.dispose();
        compositeDisposable.clear();
    }

    @Override
    public void onStart() {
        // A new container is created only when the old one was disposed, so calling onStart twice
        // keeps the existing subscriptions.
        if (compositeDisposable.isDisposed()) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    @Override
    public void getFoodMenuOptions(String menuId) {
        // The service proxy is rebuilt on every call. Because of observeOn, results arrive on the
        // main thread and can update the view directly.
        compositeDisposable.add(retrofit.create(APIService.class).getFoodMenuOptions(menuId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<List<FoodMenuOption>>() {
                    @Override
                    public void onNext(List<FoodMenuOption> result) {
                        foodMenuView.onFoodOptionsSuccess(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The wrapper's own error handling runs first. The view then receives an
                        // onError that carries no Throwable.
                        super.onError(e);
                        foodMenuView.onError();
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    @Override
    public void getFoodMenu( FoodRequestModel foodRequestModel) {
        // This changes the caller's model: the no-validation flag is set to 1 before build() reads
        // the model to create the request argument.
        foodRequestModel.setNoValidation(1);
        compositeDisposable.add(retrofit.create(APIService.class).getFoodMenu(foodRequestModel.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<FoodCartListItem>() {
                    @Override
                    public void onNext(FoodCartListItem result) {
                        foodMenuView.setUI(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        foodMenuView.onError();
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    @Override
    public void addToCart(FoodRequestModel foodRequestModel) {
        // Both fields are written into the caller's model before buildPost() and build() read it,
        // and they stay set afterwards if the model is reused.
        foodRequestModel.setNoValidation(1);
        foodRequestModel.setType("food");
        compositeDisposable.add(retrofit.create(APIService.class).foodAddToCart(foodRequestModel.buildPost(),foodRequestModel.build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new CustomCallbackWrapper<CartResult>() {
                    @Override
                    public void onNext(CartResult result) {
                        foodMenuView.onCartModified(result);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Cart failures go to onCartError instead of onError, so the view can
                        // handle them separately from menu load failures.
                        foodMenuView.onCartError();
                    }

                    @Override
                    public void onComplete() {

                    }
                })
        );
    }

    public void setFoodMenuView(FoodMenuView foodMenuView) {
        this.foodMenuView = foodMenuView;
    }
}
