// Stand-in for Google Maps' GoogleMap (not the real play-services-maps, which draws through Google
// Play services' renderer, absent here): keeps the shapes, the camera, the map type and the listeners
// in memory. The perform* methods stand for the user's taps, so that the map can be driven without a
// renderer; getPolygons()/getPolylines()/getMarkers() read the shapes back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public interface OnMapClickListener { void onMapClick(LatLng point); }
    public interface OnPolygonClickListener { void onPolygonClick(Polygon polygon); }
    public interface OnPolylineClickListener { void onPolylineClick(Polyline polyline); }
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }

    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final List<TileOverlay> tileOverlays = new ArrayList<>();
    private final Runnable onChange;
    private int mapType = MAP_TYPE_NORMAL;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f);
    private OnMapClickListener mapClick;
    private OnPolygonClickListener polygonClick;
    private OnPolylineClickListener polylineClick;
    private OnMarkerClickListener markerClick;

    GoogleMap(Runnable onChange) {
        this.onChange = onChange;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon p = new Polygon(options, polygons, onChange);
        polygons.add(p);
        onChange.run();
        return p;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline p = new Polyline(options, polylines, onChange);
        polylines.add(p);
        onChange.run();
        return p;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(options, markers, onChange);
        markers.add(m);
        onChange.run();
        return m;
    }

    public TileOverlay addTileOverlay(TileOverlayOptions options) {
        TileOverlay overlay = new TileOverlay(options, tileOverlays, onChange);
        tileOverlays.add(overlay);
        onChange.run();
        return overlay;
    }

    /** The shapes on the map, in the order they were added. */
    public List<Polygon> getPolygons() { return new ArrayList<>(polygons); }
    public List<Polyline> getPolylines() { return new ArrayList<>(polylines); }
    public List<Marker> getMarkers() { return new ArrayList<>(markers); }
    public List<TileOverlay> getTileOverlays() { return new ArrayList<>(tileOverlays); }

    public int getMapType() { return mapType; }
    public void setMapType(int type) { mapType = type; onChange.run(); }

    public CameraPosition getCameraPosition() { return camera; }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        onChange.run();
    }

    public void animateCamera(CameraUpdate update) { moveCamera(update); }

    public void setOnMapClickListener(OnMapClickListener l) { mapClick = l; }
    public void setOnPolygonClickListener(OnPolygonClickListener l) { polygonClick = l; }
    public void setOnPolylineClickListener(OnPolylineClickListener l) { polylineClick = l; }
    public void setOnMarkerClickListener(OnMarkerClickListener l) { markerClick = l; }

    /** A tap at a point of the map that holds no clickable shape. */
    public void performClick(LatLng point) {
        if (mapClick != null) mapClick.onMapClick(point);
    }

    /** A tap on [polygon]; only a clickable polygon on this map reports it. */
    public void performClick(Polygon polygon) {
        if (polygon.isClickable() && polygons.contains(polygon) && polygonClick != null) polygonClick.onPolygonClick(polygon);
    }

    public void performClick(Polyline polyline) {
        if (polyline.isClickable() && polylines.contains(polyline) && polylineClick != null) polylineClick.onPolylineClick(polyline);
    }

    public void performClick(Marker marker) {
        if (markers.contains(marker) && markerClick != null) markerClick.onMarkerClick(marker);
    }
}
