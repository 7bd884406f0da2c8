/*
 * Keeps the Comments instance given at construction and does nothing else.
 */
package com.ralbelor.android.entities;

public class ReviewBuilder {
    Comments comments;
    public ReviewBuilder(Comments comments) {
        this.comments = comments;
    }
}
