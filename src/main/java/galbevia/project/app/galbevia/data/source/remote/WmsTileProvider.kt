/*
 * Serves the map's tiles from the user's WMS layer. getTile turns each tile's x, y and zoom into a
 * Web Mercator box in metres and requests it with GetMap through WmsSettings. It reads the PNG
 * with the Basic authorization header, and a non-200 answer or an IOException gives NO_TILE.
 */
package galbevia.project.app.galbevia.data.source.remote

import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.math.PI
import kotlin.math.pow

/** The tiles of the user's WMS layer: a GetMap request for each tile of the map's Web Mercator grid. */
class WmsTileProvider(private val wms: WmsSettings) : TileProvider {

    override fun getTile(x: Int, y: Int, zoom: Int): Tile {
        // The tile side in metres is the world width 2πR halved per zoom level. At zoom 1 it is
        // about 20037508 m, so x=1, y=0 spans 0 to 20037508 on both axes, the north-east quarter.
        val size = 2 * PI * EARTH_RADIUS / 2.0.pow(zoom)
        val minX = -PI * EARTH_RADIUS + x * size
        // y counts down from the top edge, so maxY is the tile's northern edge.
        val maxY = PI * EARTH_RADIUS - y * size
        val url = wms.request("GetMap", "FORMAT=image/png&TRANSPARENT=true" + (if (wms.modern) "&CRS" else "&SRS") +
            "=EPSG:3857&BBOX=$minX,${maxY - size},${minX + size},$maxY&WIDTH=$TILE_SIZE&HEIGHT=$TILE_SIZE")
        return try {
            // A malformed URL from bad settings throws MalformedURLException, an IOException, and
            // so ends as NO_TILE.
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.setRequestProperty("Authorization", wms.authorization)
            if (connection.responseCode != HttpURLConnection.HTTP_OK) TileProvider.NO_TILE
            else Tile(TILE_SIZE, TILE_SIZE, connection.inputStream.use { it.readBytes() })
        } catch (e: IOException) {
            TileProvider.NO_TILE
        }
    }

    private companion object {
        const val TILE_SIZE = 256
        /**
         * The Web Mercator sphere radius in metres; π times it gives the grid's half-width, about
         * 20037508 m.
         */
        const val EARTH_RADIUS = 6378137.0
    }
}
