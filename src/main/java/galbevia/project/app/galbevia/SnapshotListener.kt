/*
 * Listens to a Firestore query of areas and draws a map polygon for each newly added area document
 * not yet linked to a local polygon. Each drawn polygon is stored with its document reference in
 * localPolygonDbReference, and its cluster colour is fetched afterwards through
 * DelinasiSuccessListener. Two one-shot flags on the activity add extra steps for the next added
 * document. activatingShape copies owner fields from a clicked imported shape. doneClicked assigns
 * a numbered file code, uploads pending RTK points and opens the area form.
 */
package galbevia.project.app.galbevia

import android.graphics.Color
import android.widget.Button
import android.widget.Toast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.SetOptions
import org.jetbrains.anko.intentFor
import galbevia.project.app.galbevia.decorators.PolygonDecorator
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.forms.delinasi.DelinasiFormActivity
import galbevia.project.app.galbevia.models.Area
import galbevia.project.app.galbevia.utils.currentUser
import galbevia.project.app.galbevia.utils.gone
import galbevia.project.app.galbevia.utils.prefix
import galbevia.project.app.galbevia.utils.rColor
import galbevia.project.app.galbevia.utils.timeStamp
import galbevia.project.app.galbevia.utils.getCenter

class SnapshotListener(val activity: MainActivity) : EventListener<QuerySnapshot> {
    /**
     * Firestore passes either a snapshot or an exception to this callback.
     */
    override fun onEvent(snapshot: QuerySnapshot?, exception: FirebaseFirestoreException?) {
        // A failed query (no access, no network) brings its error instead of a snapshot: it is
        // shown, and the areas already drawn stay.
        if (snapshot == null) {
            Toast.makeText(activity, exception?.localizedMessage, Toast.LENGTH_LONG).show()
            return
        }
        // The count covers every change in the snapshot, whatever its type.
        activity.bidangWorkspace = snapshot.documentChanges.size
        snapshot.documentChanges.forEach {
            if (it.type == DocumentChange.Type.ADDED) {
                val doc = it.document
                val docRefs = activity.localPolygonDbReference.map {
                    it.documentReference
                }
                // A document already tied to a local polygon is skipped, so a repeated ADDED event
                // does not draw it twice.
                if (doc.reference in docRefs) {
                    return@forEach
                }
                // With no points, nothing is drawn or coloured, but the doneClicked steps below
                // still run for this document.
                doc.toObject(Area::class.java).points?.let { point ->
                    val createdPolygon = activity.createPolygon(point.map {
                        LatLng(it.latitude, it.longitude)
                    }.toSet())

                    createdPolygon?.let {
                        val syc = doc.data?.get("syc")
                        if (syc != null)
                            // Areas whose "syc" flag is true are shown with a transparent red fill
                            // and a green outline.
                            if (syc as Boolean) {
                                it.fillColor = rColor(activity, R.color.red_transparent)
                                it.strokeColor = Color.GREEN
                            }
                        // This pairing is what the check on docRefs reads on later events.
                        activity.localPolygonDbReference.add(
                                PolygonDecorator(doc.reference, it))

                        // polygonDisplay gets the camera target from before the camera moves to
                        // the new area.
                        activity.polygonDisplay?.points = listOf(activity.map?.cameraPosition?.target)
                        // move the camera to the center of the polygon.
                        activity.map?.moveCamera(CameraUpdateFactory.newLatLng(point.map {
                            LatLng(it.latitude, it.longitude)
                        }.getCenter()))
                        if (activity.activatingShape) {
                            // copy the attributes of the clicked imported shape to the new area
                            var nib = ""
                            var name = ""
                            var nik = ""
                            var alasHak = ""
                            activity.clickedImportedShp?.apply {
                                properties?.apply {
                                    // Keys are tried in a fixed order, and the first present wins.
                                    // For example, with only "nub" = "12" the value is "12", and
                                    // with none of the keys it is "". The same pattern fills the
                                    // name, nik and alasHak values.
                                    nib = if (keys.contains("NIB"))
                                        properties["NIB"].toString()
                                    else if (keys.contains("NUB"))
                                        properties["NUB"].toString()
                                    else if (keys.contains("nub"))
                                        properties["nub"].toString()
                                    else if (keys.contains("nib"))
                                        properties["nib"].toString()
                                    else ""

                                    name = if (keys.contains("nama"))
                                        properties["nama"].toString()
                                    else if (keys.contains("NAMA"))
                                        properties["NAMA"].toString()
                                    else if (keys.contains("Nama"))
                                        properties["Nama"].toString()
                                    else ""

                                    nik = if (keys.contains("nik"))
                                        properties["nik"].toString()
                                    else if (keys.contains("NIK"))
                                        properties["NIK"].toString()
                                    else ""

                                    alasHak = if (keys.contains("hak"))
                                        properties["hak"].toString()
                                    else if (keys.contains("HAK"))
                                        properties["HAK"].toString()
                                    else ""

                                }
                            }
                            // A merge write keeps the other fields already stored in the detail
                            // document. The same imported value fills both the physical file
                            // number and the yuridis nub.
                            Collections.getUserAreaDetailDelinasi(currentUser()?.email, doc.reference.id)
                                    .set(mapOf(
                                            prefix("no_berkas_yuri", "fisik") to nib,
                                            prefix("nama", "subject_identity") to name,
                                            prefix("nik", "subject_identity") to nik,
                                            prefix("keterangan", "area_position") to alasHak
                                    ),
                                            SetOptions.merge()
                                    )

                            Collections.getUserAreaDetailYuridis(currentUser()?.email, doc.reference.id)
                                    .set(mapOf(
                                            prefix("nub", "yuridis") to nib,
                                            prefix("utara", "yuridis") to "-",
                                            prefix("selatan", "yuridis") to "-",
                                            prefix("barat", "yuridis") to "-",
                                            prefix("timur", "yuridis") to "-"
                                    ),
                                            SetOptions.merge()
                                    )

                            activity.findViewById<Button>(R.id.btnActivateShape).gone()
                            // Clearing the flag limits the copy to the first added document after
                            // activation.
                            activity.activatingShape = false
                        }
                    }
                    // This runs even when createPolygon returned null; DelinasiSuccessListener
                    // then receives a null polygon.
                    Collections.getUserAreaDetailDelinasi(currentUser()?.email, doc.id).get()
                            .addOnSuccessListener(DelinasiSuccessListener(createdPolygon, this))
                }


                if (activity.doneClicked) {
                    val nub = activity.workspace.run {
                        // The file code joins RW and RT with a counter padded to three digits. For
                        // example, "01", "02" and 7 give "0102-007", while a counter of 1000 gives
                        // four digits.
                        String.format("%s%s-%03d", formattedRw, formattedRt,
                                activity.workspaceIncrementCounter)
                    }
                    activity.nub = nub
                    // Points collected this session are uploaded with timestamps when the session
                    // list is not empty. The list is then cleared so they are not attached to the
                    // next area.
                    if ((activity.isRtkConnected && !activity.addSPenMode) || activity.pointWithRtkStatusSession.size > 0) {
                        activity.pointWithRtkStatusSession.forEach { rtkPoint ->
                            Collections.getUserAreaRtkData(currentUser()?.email,
                                    doc.reference.id)
                                    .add(rtkPoint.timeStamp())
                        }
                        activity.pointWithRtkStatusSession.clear()
                    }

                    Collections.getUserAreaDetailDelinasi(currentUser()?.email, doc.reference.id)
                            .set(mapOf(
                                    prefix("no_berkas_yuri", "fisik") to nub
                            ),
                                    SetOptions.merge()
                            )

                    // activity.nub was set to the same code just above, so both detail documents
                    // store the same number.
                    Collections.getUserAreaDetailYuridis(currentUser()?.email, doc.reference.id)
                            .set(mapOf(
                                    prefix("nub", "yuridis") to activity.nub,
                                    prefix("utara", "yuridis") to "-",
                                    prefix("selatan", "yuridis") to "-",
                                    prefix("barat", "yuridis") to "-",
                                    prefix("timur", "yuridis") to "-"
                            ),
                                    SetOptions.merge()
                            )

                    // The form opens with request code 3, taking the area id, workspace, local
                    // polygon count and computed area.
                    activity.startActivityForResult(activity.intentFor<DelinasiFormActivity>(
                            "AREA_ID" to doc.id,
                            "Workspace Data Intent" to activity.workspace,
                            "DATA_SIZE" to activity.localPolygonDbReference.size,
                            "AREA" to activity.computedArea
                    ), 3)
                    // Resetting the flag means only one added document per done click gets a code
                    // and opens the form.
                    activity.doneClicked = false
                }

            }
        }
    }

}
