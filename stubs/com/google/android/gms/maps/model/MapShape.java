// Stand-in for what Google Maps' Polygon, Polyline and Marker share (not the real play-services-maps):
// a shape kept in the in-memory list of its stand-in GoogleMap; remove() takes it off.
package com.google.android.gms.maps.model;

import java.util.List;

public abstract class MapShape {
    private final List<? extends MapShape> shapes;
    private final Runnable onChange;
    private Object tag;

    MapShape(List<? extends MapShape> shapes, Runnable onChange) {
        this.shapes = shapes;
        this.onChange = onChange;
    }

    public void remove() {
        shapes.remove(this);
        changed();
    }

    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }

    void changed() { onChange.run(); }
}
