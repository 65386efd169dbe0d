package galbevia.project.app.galbevia.decorators

import com.google.android.gms.maps.model.Polygon
import com.google.firebase.firestore.DocumentReference

/** An area drawn on the map and its stored document. */
data class PolygonDecorator(val documentReference: DocumentReference, val polygon: Polygon)
