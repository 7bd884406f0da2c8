// Stand-in for SimpleRatingBar's ScaleRatingBar (com.willy.ratingbar), which no registry here
// serves: the star rating bar of BaseRatingBar as placed in layouts.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;

public class ScaleRatingBar extends BaseRatingBar {

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
