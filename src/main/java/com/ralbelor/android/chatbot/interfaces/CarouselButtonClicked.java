/*
 * Single-method callback that passes an untyped link object to whichever class implements it.
 */
package com.ralbelor.android.chatbot.interfaces;

public interface CarouselButtonClicked {
    void onButtonClicked(Object link);
}
