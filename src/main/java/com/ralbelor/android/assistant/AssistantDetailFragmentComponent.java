/*
 * Dagger component that injects AssistantDetailFragment, taking network bindings from NetComponent
 * and screen bindings from AssistantDetailFragmentModule.
 */
package com.ralbelor.android.assistant;

import com.ralbelor.android.AScope;
import com.ralbelor.android.daggercomponent.NetComponent;

import dagger.Component;

@AScope
@Component(dependencies = NetComponent.class, modules = AssistantDetailFragmentModule.class)
public interface AssistantDetailFragmentComponent extends AssistantPresenterComponent {
    void inject(AssistantDetailFragment assistantDetailFragment);
}
