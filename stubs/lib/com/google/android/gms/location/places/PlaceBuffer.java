// Stand-in for the old Play services Places PlaceBuffer (play-services-places, which no registry
// here serves): the status and the places of one place lookup by id.
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.AbstractDataBuffer;

import java.util.List;

public class PlaceBuffer extends AbstractDataBuffer<Place> implements Result {

    private final Status mStatus;
    private final List<Place> mPlaces;

    PlaceBuffer(Status status, List<Place> places) {
        super(null);
        mStatus = status;
        mPlaces = places;
    }

    @Override
    public Status getStatus() {
        return mStatus;
    }

    @Override
    public int getCount() {
        return mPlaces.size();
    }

    @Override
    public Place get(int position) {
        return mPlaces.get(position);
    }
}
