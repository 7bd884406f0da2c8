/*
 * Empty Dagger module; it adds no bindings to AssistantPresenterComponent.
 */
package com.ralbelor.android.assistant;

@dagger.Module
public interface AssistantPresenterModule {
}
