// Stand-in for Google Maps' TileProvider (not the real play-services-maps): the images of a tile
// overlay, by tile x, y and zoom (the Web Mercator tile grid).
package com.google.android.gms.maps.model;

public interface TileProvider {
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
