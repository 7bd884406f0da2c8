/*
 * Dagger component that installs the presenter module and declares no members.
 */
package com.ralbelor.android.proddetailpage;

import com.ralbelor.android.AScope;

import dagger.Component;

@AScope
@Component(modules = ProdDetailPagePresenterModule.class)
public interface ProdDetailPagePresenterComponent {

}
