package galbevia.project.app.galbevia.utils

import com.google.android.gms.maps.model.LatLng

/** The centre of the points' bounding box. */
fun List<LatLng>.getCenter(): LatLng =
    LatLng((minOf { it.latitude } + maxOf { it.latitude }) / 2, (minOf { it.longitude } + maxOf { it.longitude }) / 2)
