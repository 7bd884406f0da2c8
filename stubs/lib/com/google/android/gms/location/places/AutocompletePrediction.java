// Stand-in for the old Play services Places AutocompletePrediction (play-services-places, which
// no registry here serves): one place suggestion from the replacement server's place search.
package com.google.android.gms.location.places;

import android.text.style.CharacterStyle;

public class AutocompletePrediction {

    private final String mPlaceId;
    private final String mFullText;

    AutocompletePrediction(String placeId, String fullText) {
        mPlaceId = placeId;
        mFullText = fullText;
    }

    /**
     * The place's whole description; the text is returned without spans, whatever the style.
     */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        return mFullText;
    }

    public String getPlaceId() {
        return mPlaceId;
    }
}
