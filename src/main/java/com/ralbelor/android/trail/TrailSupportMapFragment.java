package com.ralbelor.android.trail;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A map with a RouteOverlayView over it, which draws the route between points and keeps it on
 * them while the camera moves.
 */
public class TrailSupportMapFragment extends SupportMapFragment {

    private RouteOverlayView mRouteOverlayView;
    private List<LatLng> mPoints = new ArrayList<>();
    private RouteOverlayView.AnimType mAnimType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        layout.addView(super.onCreateView(inflater, layout, savedInstanceState));
        mRouteOverlayView = new RouteOverlayView(inflater.getContext());
        layout.addView(mRouteOverlayView);
        return layout;
    }

    /**
     * Draws the route through the points over the map, growing from the first to the last.
     */
    public void setUpPath(List<LatLng> points, GoogleMap map, RouteOverlayView.AnimType animType) {
        mPoints = points;
        mAnimType = animType;
        onCameraMove(map);
        mRouteOverlayView.startTrail();
    }

    /**
     * Moves the route to where its points now lie on the screen.
     */
    public void onCameraMove(GoogleMap map) {
        Projection projection = map.getProjection();
        List<Point> screenPoints = new ArrayList<>();
        for (LatLng point : mPoints) {
            screenPoints.add(projection.toScreenLocation(point));
        }
        mRouteOverlayView.setRoute(screenPoints, mAnimType);
    }
}
