package galbevia.project.app.galbevia.utils.youtube

import android.content.Context
import android.net.Uri
import android.widget.Toast
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.handlers.JsonObjectHandler
import galbevia.project.app.galbevia.http.Http
import galbevia.project.app.galbevia.utils.appPreference
import org.json.JSONObject

/** Setting that points the tutorials at another playlist API server. */
const val YOUTUBE_API_URL = "YOUTUBE_API_URL"

/**
 * Reads the tutorial playlist (a YouTube Data API playlistItems answer) and hands it to [onResult];
 * null when the request fails.
 */
fun Context.getYoutubePlaylistVideos(onResult: (JSONObject?) -> Unit) {
    val base = appPreference().getString(YOUTUBE_API_URL, null) ?: getString(R.string.youtube_api_url)
    val url = Uri.parse(base).buildUpon()
        .appendPath("playlistItems")
        .appendQueryParameter("part", "snippet,contentDetails")
        .appendQueryParameter("maxResults", "50")
        .appendQueryParameter("playlistId", getString(R.string.youtube_playlist_id))
        .appendQueryParameter("key", getString(R.string.youtube_api_key))
        .build().toString()
    Http.client.get(url, JsonObjectHandler(onResult) {
        Toast.makeText(this, it?.localizedMessage ?: url, Toast.LENGTH_SHORT).show()
        onResult(null)
    })
}
