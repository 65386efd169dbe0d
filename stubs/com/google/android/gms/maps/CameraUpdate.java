// Stand-in for Google Maps' CameraUpdate (not the real play-services-maps): a change of the stand-in
// GoogleMap's camera position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change { CameraPosition apply(CameraPosition old); }

    private final Change change;

    CameraUpdate(Change change) { this.change = change; }

    CameraPosition apply(CameraPosition old) { return change.apply(old); }
}
