/*
 * Dagger component under AScope using AssistantPresenterModule, exposing no provision or injection
 * methods.
 */
package com.ralbelor.android.assistant;

import com.ralbelor.android.AScope;

import dagger.Component;

@AScope
@Component(modules = {AssistantPresenterModule.class})
public interface AssistantPresenterComponent {

}
