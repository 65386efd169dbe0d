package galbevia.project.app.galbevia.utils

import com.google.android.gms.maps.model.LatLng
import galbevia.project.app.galbevia.utils.geometry.Circle
import org.jscience.geography.coordinates.LatLong
import org.jscience.geography.coordinates.UTM
import org.jscience.geography.coordinates.crs.ReferenceEllipsoid
import javax.measure.unit.NonSI
import javax.measure.unit.SI
import kotlin.math.abs
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/** The mean radius of the earth in metres, as Google Maps' spherical utilities take it. */
private const val EARTH_RADIUS = 6371009.0

/** The centre of the points' bounding box. */
fun List<LatLng>.getCenter(): LatLng =
    LatLng((minOf { it.latitude } + maxOf { it.latitude }) / 2, (minOf { it.longitude } + maxOf { it.longitude }) / 2)

/** The initial bearing from this point to [to], in degrees from north, -180..180. */
fun LatLng.computeBearing(to: LatLng): Double {
    val lat1 = Math.toRadians(latitude)
    val lat2 = Math.toRadians(to.latitude)
    val dLng = Math.toRadians(to.longitude - longitude)
    return Math.toDegrees(atan2(sin(dLng) * cos(lat2), cos(lat1) * sin(lat2) - sin(lat1) * cos(lat2) * cos(dLng)))
}

/** A bearing as 0..360 degrees. */
fun Double.toPositiveDegree(): Double = (this % 360 + 360) % 360

/** The point [distance] metres from this one along [bearing] degrees. */
fun LatLng.getNewCoordinateWith(bearing: Double, distance: Double): LatLng {
    val d = distance / EARTH_RADIUS
    val b = Math.toRadians(bearing)
    val lat1 = Math.toRadians(latitude)
    val lng1 = Math.toRadians(longitude)
    val lat2 = asin(sin(lat1) * cos(d) + cos(lat1) * sin(d) * cos(b))
    val lng2 = lng1 + atan2(sin(b) * sin(d) * cos(lat1), cos(d) - sin(lat1) * sin(lat2))
    return LatLng(Math.toDegrees(lat2), Math.toDegrees(lng2))
}

/** The great-circle distance to [other] in metres. */
fun LatLng.distanceTo(other: LatLng): Double {
    val dLat = Math.toRadians(other.latitude - latitude)
    val dLng = Math.toRadians(other.longitude - longitude)
    val h = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(latitude)) * cos(Math.toRadians(other.latitude)) * sin(dLng / 2) * sin(dLng / 2)
    return 2 * EARTH_RADIUS * asin(sqrt(h))
}

/** The area of the ring of points on the sphere, in square metres. */
fun List<LatLng>.computeArea(): Double {
    if (size < 3) return 0.0
    var total = 0.0
    var prev = last()
    var prevTanLat = tan((Math.PI / 2 - Math.toRadians(prev.latitude)) / 2)
    for (point in this) {
        val tanLat = tan((Math.PI / 2 - Math.toRadians(point.latitude)) / 2)
        val dLng = Math.toRadians(point.longitude - prev.longitude)
        val t = tanLat * prevTanLat
        total += 2 * atan2(t * sin(dLng), 1 + t * cos(dLng))
        prev = point
        prevTanLat = tanLat
    }
    return abs(total * EARTH_RADIUS * EARTH_RADIUS)
}

fun LatLng.toUtm(): UTM =
    UTM.latLongToUtm(LatLong.valueOf(latitude, longitude, NonSI.DEGREE_ANGLE), ReferenceEllipsoid.WGS84)

fun UTM.toLatLng(): LatLng = UTM.utmToLatLong(this, ReferenceEllipsoid.WGS84).let {
    LatLng(it.latitudeValue(NonSI.DEGREE_ANGLE), it.longitudeValue(NonSI.DEGREE_ANGLE))
}

/** The circle around [center] that passes through [through]. */
class CircleFromLatLng(val center: LatLng, val through: LatLng)

/** The circle in [center]'s UTM plane (metres). */
fun CircleFromLatLng.toGeometryCircle(): Circle = center.toUtm().let { utm ->
    val edge = through.toUtm()
    val x = utm.eastingValue(SI.METRE)
    val y = utm.northingValue(SI.METRE)
    Circle(x, y, sqrt((edge.eastingValue(SI.METRE) - x).let { it * it } + (edge.northingValue(SI.METRE) - y).let { it * it }))
}
