/*
 * Declares an empty public class with no fields or methods.
 */
package com.ralbelor.android.JobSchedulars;

public class GmrJobCreator {
}
