// Stand-in for the YouTube Data API (a server this machine cannot reach): a small local HTTP
// server on 127.0.0.1 that answers `GET /playlistItems?playlistId=…` in the API's shape from the
// playlists put into it. The app reaches it through its YOUTUBE_API_URL setting.
package galbevia.stubs.youtube

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import java.io.Closeable
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class PlaylistServer(port: Int = 0) : Closeable {
    /** A video; as on YouTube, not every video has the "standard" (640x480) thumbnail. */
    data class Video(val id: String, val title: String, val standardThumbnail: Boolean = true)

    private val playlists = mutableMapOf<String, MutableList<Video>>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The base URL to put into the app's YOUTUBE_API_URL setting. */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/playlistItems") { answer(it) }
        server.start()
    }

    @Synchronized
    fun add(playlistId: String, video: Video) {
        playlists.getOrPut(playlistId) { mutableListOf() }.add(video)
    }

    private fun answer(exchange: HttpExchange) {
        val query = exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val videos = synchronized(this) { playlists[query["playlistId"]]?.toList() }
        val (status, body) = if (videos == null) {
            404 to JSONObject().put("error", JSONObject().put("code", 404).put("message", "playlistNotFound"))
        } else {
            200 to JSONObject().put("items", JSONArray(videos.map { item(it) }))
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=UTF-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun item(video: Video) = JSONObject()
        .put("snippet", JSONObject()
            .put("title", video.title)
            .put("thumbnails", JSONObject().put("default", JSONObject().put("url", "$url/thumbnails/${video.id}/default.jpg")).apply {
                if (video.standardThumbnail) put("standard", JSONObject().put("url", "$url/thumbnails/${video.id}.jpg"))
            }))
        .put("contentDetails", JSONObject().put("videoId", video.id))

    override fun close() = server.stop(0)
}
