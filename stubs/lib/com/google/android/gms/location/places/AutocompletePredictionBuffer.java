// Stand-in for the old Play services Places AutocompletePredictionBuffer (play-services-places,
// which no registry here serves): the status and the suggestions of one place search.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public class AutocompletePredictionBuffer extends AbstractDataBuffer<AutocompletePrediction> implements Result {

    private final Status mStatus;
    private final List<AutocompletePrediction> mPredictions;

    AutocompletePredictionBuffer(Status status, List<AutocompletePrediction> predictions) {
        super(null);
        mStatus = status;
        mPredictions = predictions;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    @Override
    public int getCount() {
        return mPredictions.size();
    }

    @Override
    public AutocompletePrediction get(int position) {
        return mPredictions.get(position);
    }
}
