/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.ralbelor.android.pojoentities;

public class FeedbackItem
{
}
