// Stand-in for Google Maps' TileOverlayOptions (not the real play-services-maps).
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    TileProvider tileProvider;

    public TileOverlayOptions tileProvider(TileProvider provider) { tileProvider = provider; return this; }
}
