/*
 * Dagger component that builds the help-support fragment's graph from NetComponent and
 * HelpSupportFragmentModule under AScope, and injects HelpSupportFragment.
 */
package com.ralbelor.android.cartandstatuspage;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.Component;

@AScope
@Component(dependencies = NetComponent.class, modules = HelpSupportFragmentModule.class)
public interface HelpSupportFragmentComponent extends CartPresenterComponent {

    public abstract void inject(HelpSupportFragment orderHelpfragment);

}
