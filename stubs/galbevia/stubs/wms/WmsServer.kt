// Stand-in for a WMS server (the user's own, which this machine cannot reach): a small local WMS
// on 127.0.0.1. GetMap answers a plain translucent PNG of the asked size; GetFeatureInfo answers,
// as GeoJSON, the parcels of its data file (a GeoJSON FeatureCollection of polygons in lng/lat)
// that hold the asked pixel's point. It asks for the user and password that it is given. The app
// reaches it through the WMS settings (wms_url).
package galbevia.stubs.wms

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import javax.imageio.ImageIO

class WmsServer(parcels: File, private val user: String, private val password: String) : Closeable {
    private val features: JSONArray = JSONObject(parcels.readText()).getJSONArray("features")
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** The address to put into the WMS settings' url. */
    val url: String get() = "http://127.0.0.1:${server.address.port}/wms"

    init {
        server.createContext("/wms") { answer(it) }
        server.start()
    }

    private fun answer(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=').uppercase() to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val credentials = "Basic " + Base64.getEncoder().encodeToString("$user:$password".toByteArray())
        val (status, type, body) = when {
            exchange.requestHeaders.getFirst("Authorization") != credentials -> Triple(401, "text/plain", "Unauthorized".toByteArray())
            query["REQUEST"].equals("GetMap", true) -> Triple(200, "image/png", image(query))
            query["REQUEST"].equals("GetFeatureInfo", true) -> Triple(200, "application/json", featureInfo(query))
            else -> Triple(400, "text/plain", "Unknown request".toByteArray())
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    private fun image(query: Map<String, String>): ByteArray {
        val image = BufferedImage(query["WIDTH"]!!.toInt(), query["HEIGHT"]!!.toInt(), BufferedImage.TYPE_INT_ARGB)
        image.createGraphics().apply { color = Color(255, 140, 0, 96); fillRect(0, 0, image.width, image.height) }
        return ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    }

    /** The parcels under pixel X/Y (I/J in WMS 1.3.0) of the BBOX (minx,miny,maxx,maxy in lng/lat). */
    private fun featureInfo(query: Map<String, String>): ByteArray {
        val (minX, minY, maxX, maxY) = query["BBOX"]!!.split(',').map { it.toDouble() }
        val x = (query["X"] ?: query["I"])!!.toDouble() + 0.5
        val y = (query["Y"] ?: query["J"])!!.toDouble() + 0.5
        val lng = minX + (maxX - minX) * x / query["WIDTH"]!!.toDouble()
        val lat = maxY - (maxY - minY) * y / query["HEIGHT"]!!.toDouble()
        val hits = (0 until features.length()).map { features.getJSONObject(it) }.filter { contains(it, lng, lat) }
        return JSONObject().put("type", "FeatureCollection").put("features", JSONArray(hits)).toString().toByteArray()
    }

    /** Whether the outer ring of a polygon feature holds the point (ray casting). */
    private fun contains(feature: JSONObject, lng: Double, lat: Double): Boolean {
        val ring = feature.getJSONObject("geometry").getJSONArray("coordinates").getJSONArray(0)
        var inside = false
        var j = ring.length() - 1
        for (i in 0 until ring.length()) {
            val (xi, yi) = ring.getJSONArray(i).let { it.getDouble(0) to it.getDouble(1) }
            val (xj, yj) = ring.getJSONArray(j).let { it.getDouble(0) to it.getDouble(1) }
            if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) inside = !inside
            j = i
        }
        return inside
    }

    override fun close() = server.stop(0)
}
