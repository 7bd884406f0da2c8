/*
 * Declares an empty class with no fields or methods.
 */
package com.ralbelor.android.entities;

public class FoodMenuItemBuilder {
}
