// Stand-in for Google Maps' SupportMapFragment (not the real play-services-maps, which needs Google
// Play services' renderer): holds a stand-in GoogleMap and shows it as a plain drawing of its shapes
// (latitude/longitude around the camera target, no tiles); the map type only changes the backdrop.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private View surface;
    private final GoogleMap map = new GoogleMap(() -> { if (surface != null) surface.invalidate(); });

    /** Hands the map to [callback] on the main thread, as the real fragment does once it is ready. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        surface = new Surface(inflater.getContext());
        return surface;
    }

    /**
     * Draws but handles no touches, so taps reach the listeners only through
     * GoogleMap.performClick, unlike the real map view.
     */
    private final class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Surface(Context context) { super(context); }

        private float x(LatLng p, double scale) {
            return (float) (getWidth() / 2.0 + (p.longitude - map.getCameraPosition().target.longitude) * scale);
        }

        private float y(LatLng p, double scale) {
            return (float) (getHeight() / 2.0 - (p.latitude - map.getCameraPosition().target.latitude) * scale);
        }

        private Path path(List<LatLng> points, double scale, boolean close) {
            Path path = new Path();
            for (int i = 0; i < points.size(); i++) {
                LatLng p = points.get(i);
                if (i == 0) path.moveTo(x(p, scale), y(p, scale)); else path.lineTo(x(p, scale), y(p, scale));
            }
            if (close) path.close();
            return path;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE ? Color.rgb(60, 80, 50) : Color.rgb(235, 232, 222));
            // Latitude is mapped linearly with the Web Mercator scale at the equator
            // (256·2^zoom/360 dp per degree), so shapes far from the equator come out flatter than
            // on the real map, which stretches latitudes.
            double scale = 256 * Math.pow(2, map.getCameraPosition().zoom) / 360 * getResources().getDisplayMetrics().density;
            for (Polygon p : map.getPolygons()) {
                Path path = path(p.getPoints(), scale, true);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(p.getFillColor());
                canvas.drawPath(path, paint);
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(p.getStrokeColor());
                paint.setStrokeWidth(p.getStrokeWidth());
                canvas.drawPath(path, paint);
            }
            for (Polyline p : map.getPolylines()) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(p.getColor());
                paint.setStrokeWidth(p.getWidth());
                canvas.drawPath(path(p.getPoints(), scale, false), paint);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.RED);
            for (Marker m : map.getMarkers()) canvas.drawCircle(x(m.getPosition(), scale), y(m.getPosition(), scale), 12, paint);
        }
    }
}
