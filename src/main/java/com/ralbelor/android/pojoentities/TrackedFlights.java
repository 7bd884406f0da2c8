/*
 * Declares an empty package-private serializable type with no fields or methods.
 */
package com.ralbelor.android.pojoentities;

import java.io.Serializable;

class TrackedFlights implements Serializable {
}
