/*
 * Dagger component under AScope, built from FriendsPresenterModule; it declares no members.
 */
package com.ralbelor.android.friends;

import com.ralbelor.android.AScope;

import dagger.Component;

@AScope
@Component(
        modules = {FriendsPresenterModule.class})
public interface FriendsPresenterComponent {
}
