/*
 * Dagger component over HelpSupportFragmentModule that declares no provision or injection methods.
 */
package com.ralbelor.android.cartandstatuspage;

import com.ralbelor.android.AScope;

import dagger.Component;

@AScope
@Component(modules = HelpSupportFragmentModule.class)
public interface HelpSupportPresenterComponent {
}
