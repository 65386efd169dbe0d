// Stand-in for Google Maps' Marker (not the real play-services-maps): a position kept in memory by
// the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker extends MapShape {
    private LatLng position;
    private final String title;

    public Marker(MarkerOptions options, List<Marker> shapes, Runnable onChange) {
        super(shapes, onChange);
        position = options.position;
        title = options.title;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; changed(); }
    public String getTitle() { return title; }
}
