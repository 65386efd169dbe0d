// Stand-in for Google Maps' Polyline (not the real play-services-maps): its points and style, kept in
// memory by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no pattern, caps, joint type, geodesic flag or z-index, unlike the real Polyline.
 */
public final class Polyline extends MapShape {
    private List<LatLng> points;
    private int color;
    private float width;
    private boolean clickable;

    public Polyline(PolylineOptions options, List<Polyline> shapes, Runnable onChange) {
        super(shapes, onChange);
        points = new ArrayList<>(options.points);
        color = options.color;
        width = options.width;
        clickable = options.clickable;
    }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); changed(); }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; changed(); }
    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; changed(); }
    public boolean isClickable() { return clickable; }
    public void setClickable(boolean clickable) { this.clickable = clickable; }
}
