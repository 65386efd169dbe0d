package galbevia.project.app.galbevia.utils

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/** The text of the app's asset [fileName]. */
fun stringFromAssets(fileName: String, context: Context): String =
    context.assets.open(fileName).bufferedReader().use { it.readText() }

/**
 * A zone of Indonesia's TM-3 grid: the half ([part] 1 west, 2 east) of UTM zone [utm], 3° wide,
 * around [centralMeridian]; its [label] is e.g. "48.2".
 */
data class Tm3Zone(val utm: Int, val part: Int) {
    val label: String get() = "$utm.$part"
    val centralMeridian: Double get() = (utm - 1) * 6.0 - 180.0 + (part - 1) * 3.0 + 1.5
}

/** The TM-3 zone that holds this point; null outside Indonesia's zones (46.2 to 54.1). */
val LatLng.tm3Zone: Tm3Zone?
    get() {
        if (longitude < 93.0 || longitude >= 141.0) return null
        val utm = floor((longitude + 180.0) / 6.0).toInt() + 1
        val west = (utm - 1) * 6.0 - 180.0
        return Tm3Zone(utm, if (longitude - west < 3.0) 1 else 2)
    }

/**
 * This point in its TM-3 zone (WGS 84, transverse Mercator, scale 0.9999, false easting 200 000 m,
 * false northing 1 500 000 m): the easting and northing in metres.
 */
fun LatLng.toTm3(): Pair<Double, Double> {
    val lon0 = Math.toRadians(tm3Zone?.centralMeridian ?: longitude)
    val a = 6378137.0
    val f = 1 / 298.257223563
    val e2 = f * (2 - f)
    val ep2 = e2 / (1 - e2)
    val k0 = 0.9999
    val phi = Math.toRadians(latitude)
    val n = a / sqrt(1 - e2 * sin(phi) * sin(phi))
    val t = tan(phi) * tan(phi)
    val c = ep2 * cos(phi) * cos(phi)
    val aa = (Math.toRadians(longitude) - lon0) * cos(phi)
    val e4 = e2 * e2
    val e6 = e4 * e2
    val m = a * ((1 - e2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi -
            (3 * e2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * sin(2 * phi) +
            (15 * e4 / 256 + 45 * e6 / 1024) * sin(4 * phi) -
            (35 * e6 / 3072) * sin(6 * phi))
    val x = k0 * n * (aa + (1 - t + c) * aa * aa * aa / 6 +
            (5 - 18 * t + t * t + 72 * c - 58 * ep2) * Math.pow(aa, 5.0) / 120)
    val y = k0 * (m + n * tan(phi) * (aa * aa / 2 + (5 - t + 9 * c + 4 * c * c) * Math.pow(aa, 4.0) / 24 +
            (61 - 58 * t + t * t + 600 * c - 330 * ep2) * Math.pow(aa, 6.0) / 720))
    return Pair(200000.0 + x, 1500000.0 + y)
}
