package galbevia.project.app.galbevia.decorators

import com.google.android.gms.maps.model.Polyline
import com.google.firebase.firestore.DocumentReference

/** A line drawn on the map and its stored document. */
data class PolylineDecorator(val documentReference: DocumentReference, val polyline: Polyline)
