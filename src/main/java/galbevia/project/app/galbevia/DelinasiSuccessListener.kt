/*
 * Reads a fetched area-detail document and recolours its map polygon by the cluster value stored
 * under the prefixed key for "klaster" and "fisik".
 */
package galbevia.project.app.galbevia

import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot
import galbevia.project.app.galbevia.utils.prefix

class DelinasiSuccessListener(private val createdPolygon: Polygon?,
                              private val owner: SnapshotListener) : OnSuccessListener<DocumentSnapshot> {
    override fun onSuccess(snapshot: DocumentSnapshot) {
        // A missing document has null data, so the colour is left alone; a document without the
        // cluster key passes the string "null".
        snapshot.data?.let { data ->
            owner.activity.changePolygonColorByCluster(data[prefix("klaster", "fisik")].toString(), createdPolygon)
        }
    }
}
