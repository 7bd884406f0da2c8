/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.ralbelor.android.entities;

public class SimilarProdUIItem {
}
