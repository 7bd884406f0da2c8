/*
 * Dagger component, scoped with AScope, that injects the cart, order, status and cancel fragments.
 * It draws bindings from CartFragmentModule and from the NetComponent it depends on. Each inject
 * method fills the @Inject members of the fragment type it names.
 */
package com.ralbelor.android.cartandstatuspage;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;
import com.ralbelor.android.food.order.MyOrderFoodFragment;

import dagger.Component;

@AScope
@Component(modules = CartFragmentModule.class, dependencies = NetComponent.class)
public interface CartFragmentComponent extends CartPresenterComponent {

    void inject(ProductCartFragment fragment);

    void inject(PickUpTimeFragment fragment);

    void inject(MyOrderFoodFragment fragment);

    void inject(MyOrderRetailFragment fragment);

    void inject(ProductOrderStatusFragment fragment);

    void inject(FoodOrderStatusFragment fragment);

    void inject(OrderConfirmedFragment fragment);

    void inject(CancelOrderFoodFragment fragment);

    void inject(CancelOrderFragment fragment);

    void inject(CancelConfirmationFragment fragment);

    void inject(OrderPlacedFragment fragment);
}
