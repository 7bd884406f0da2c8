/*
 * Dagger component for the friends screens, scoped to AScope, that takes network bindings from
 * NetComponent and a Context from FriendsFragmentModule and injects three fragments.
 */
package com.ralbelor.android.friends;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.Component;

@AScope
@Component(
        dependencies = NetComponent.class,
        modules = {FriendsFragmentModule.class}
)
public interface FriendsFragmentComponent extends FriendsPresenterComponent {
    void inject(ActionableFriendsFragment actionableFriendsFragment);

    void inject(AddedFriendsFragment addedFriendsFragment);

    void inject(SearchFriendsFragment searchFriendsFragment);
}
