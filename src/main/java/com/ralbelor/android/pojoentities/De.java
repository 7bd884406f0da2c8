package com.ralbelor.android.pojoentities;

/**
 * The "de" entry of a language info map; no field of it is read.
 */
public class De {
}
