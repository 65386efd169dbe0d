// Stand-in for Google Maps' PolygonOptions (not the real play-services-maps).
package com.google.android.gms.maps.model;

import android.graphics.Color;
import java.util.ArrayList;
import java.util.List;

/**
 * Lacks the real builder's hole, geodesic, z-index and visibility options.
 */
public final class PolygonOptions {
    final List<LatLng> points = new ArrayList<>();
    int fillColor = Color.TRANSPARENT;
    int strokeColor = Color.BLACK;
    float strokeWidth = 10f;
    boolean clickable;

    public PolygonOptions add(LatLng point) { points.add(point); return this; }
    public PolygonOptions addAll(Iterable<LatLng> points) { for (LatLng p : points) this.points.add(p); return this; }
    public PolygonOptions fillColor(int color) { fillColor = color; return this; }
    public PolygonOptions strokeColor(int color) { strokeColor = color; return this; }
    public PolygonOptions strokeWidth(float width) { strokeWidth = width; return this; }
    public PolygonOptions clickable(boolean clickable) { this.clickable = clickable; return this; }
}
