package galbevia.project.app.galbevia.data.source.remote

import okhttp3.Credentials

/**
 * The user's WMS settings as the WMS form stores them (wms_url, wms_user, wms_pasword, wms_layer,
 * wms_version), and the requests made from them.
 */
class WmsSettings(settings: Map<String, Any?>) {
    private val url = settings["wms_url"].toString()
    val layer = settings["wms_layer"]?.toString().orEmpty()
    private val version = settings["wms_version"]?.toString()?.takeIf { it.isNotBlank() } ?: "1.1.1"

    /** WMS 1.3.0 names the reference system CRS and the pixel I/J, 1.1.1 SRS and X/Y. */
    val modern: Boolean get() = version.startsWith("1.3")

    val authorization: String =
        Credentials.basic(settings["wms_user"]?.toString().orEmpty(), settings["wms_pasword"]?.toString().orEmpty())

    /** The URL of a [request] for the layer, with its further [parameters]. */
    fun request(request: String, parameters: String): String =
        url + (if ('?' in url) "&" else "?") + "SERVICE=WMS&VERSION=$version&REQUEST=$request&LAYERS=$layer&STYLES=&$parameters"
}
