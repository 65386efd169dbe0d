// Stand-in for Google Maps' TileOverlay (not the real play-services-maps): a layer of tiles over the
// map, kept in memory by the stand-in GoogleMap; its provider gives the tiles.
package com.google.android.gms.maps.model;

import java.util.List;

public final class TileOverlay extends MapShape {
    private final TileProvider tileProvider;

    public TileOverlay(TileOverlayOptions options, List<TileOverlay> overlays, Runnable onChange) {
        super(overlays, onChange);
        tileProvider = options.tileProvider;
    }

    public TileProvider getTileProvider() { return tileProvider; }
}
