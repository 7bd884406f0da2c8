package com.ralbelor.android;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * The scope of the app's screen components, their modules' bindings and their views.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface AScope {
}
