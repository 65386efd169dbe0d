/*
 * Draws map polylines for area documents as Firestore reports them added, and can then open the
 * line form for the new area. Each ADDED change whose reference is not yet in
 * MainActivity.localPolylineDbReference has its points drawn through createPolyline. The document
 * reference and the polyline are recorded as a pair, and the activity's polylineDisplay is reset.
 * A lookup of the area's detail document then recolors the line by its jenis value. MainActivity's
 * doneClicked flag decides whether an added document opens the form, and showLineForm clears that
 * flag.
 */
package galbevia.project.app.galbevia

import com.google.android.gms.maps.model.LatLng
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QueryDocumentSnapshot
import com.google.firebase.firestore.QuerySnapshot
import org.jetbrains.anko.intentFor
import galbevia.project.app.galbevia.decorators.PolylineDecorator
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.forms.line.LineFormActivity
import galbevia.project.app.galbevia.models.Area
import galbevia.project.app.galbevia.utils.currentUser
import galbevia.project.app.galbevia.utils.prefix

class DocumentChangesListener(private val mainActivity: MainActivity): EventListener<QuerySnapshot> {
    /**
     * Passes the area's document id, the workspace, the local polygon count and computedArea to
     * the form. The result comes back under request code 3.
     */
    private fun showLineForm(document: QueryDocumentSnapshot) {
        with(mainActivity) {
            val lineFormIntent =
                intentFor<LineFormActivity>(
                    "AREA_ID" to document.id,
                    "Workspace Data Intent" to workspace,
                    "DATA_SIZE" to localPolygonDbReference.size,
                    "AREA" to computedArea
                )

            // 3 is the request code for the line form
            startActivityForResult(lineFormIntent, 3)

            // After the first form opens, later added documents in this snapshot or later ones
            // open nothing more until doneClicked is set again.
            doneClicked = false
        }
    }

    /**
     * A null snapshot does nothing, and MODIFIED and REMOVED changes are skipped.
     */
    override fun onEvent(snapshot: QuerySnapshot?, exception: FirebaseFirestoreException?) {
        snapshot?.documentChanges?.forEach {
            if(it.type == DocumentChange.Type.ADDED) {
                val document = it.document
                // Matching on the document reference keeps a document that is reported as added
                // again from drawing a second polyline. The form check below runs either way.
                if(!mainActivity.localPolylineDbReference.map { it.documentReference }.contains(document.reference)) {
                    // Null points draw nothing. toSet drops repeated vertices but keeps their
                    // order, so [(1,2),(3,4),(1,2)] becomes two points.
                    document.toObject(Area::class.java).points?.map { LatLng(it.latitude, it.longitude) }
                        ?.toSet()?.let { points ->
                            val currentlyAddedPolyline =
                                mainActivity.createPolyline(points)
                                    ?.also { polyline ->
                                        mainActivity.localPolylineDbReference.add(
                                            PolylineDecorator(
                                                document.reference,
                                                polyline
                                            )
                                        )
                                        // Only a polyline that was actually created is recorded,
                                        // and then the in-progress display line is reset to the
                                        // single point at the camera's center.
                                        mainActivity.polylineDisplay?.points =
                                            listOf(mainActivity.map?.cameraPosition?.target)
                                    }
                            // The detail lookup runs even when createPolyline returned null, so
                            // the color call may receive a null polyline.
                            Collections.getUserPolylineAreaDetail(
                                currentUser()?.email,
                                document.id
                            ).get()
                                .addOnSuccessListener{
                                        dataSnapshot ->
                                    dataSnapshot.data?.let {
                                        // The jenis value is read under the prefixed line_identity
                                        // key, and toString turns a missing entry into the text
                                        // "null".
                                        mainActivity.changePolylineColorByJenis(
                                            it[prefix("jenis", "line_identity")].toString(),
                                            currentlyAddedPolyline
                                        )
                                    }
                                }
                        }
                }
                if(mainActivity.doneClicked)
                    showLineForm(document)
            }
        }
    }
}
