// Stand-in for Google Maps' Polygon (not the real play-services-maps): its points and style, kept in
// memory by the stand-in GoogleMap.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no holes, geodesic flag, z-index or visibility, which the real Polygon has.
 */
public final class Polygon extends MapShape {
    private List<LatLng> points;
    private int fillColor;
    private int strokeColor;
    private float strokeWidth;
    private boolean clickable;

    public Polygon(PolygonOptions options, List<Polygon> shapes, Runnable onChange) {
        super(shapes, onChange);
        points = new ArrayList<>(options.points);
        fillColor = options.fillColor;
        strokeColor = options.strokeColor;
        strokeWidth = options.strokeWidth;
        clickable = options.clickable;
    }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); changed(); }
    public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { fillColor = color; changed(); }
    public int getStrokeColor() { return strokeColor; }
    public void setStrokeColor(int color) { strokeColor = color; changed(); }
    public float getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(float width) { strokeWidth = width; changed(); }
    public boolean isClickable() { return clickable; }
    public void setClickable(boolean clickable) { this.clickable = clickable; }
}
