package galbevia.project.app.galbevia.export

import android.widget.LinearLayout

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot

import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.models.ImageHolder
import galbevia.project.app.galbevia.models.RtkStatusHolder
import galbevia.project.app.galbevia.utils.BASE_EXPORT_PATH
import galbevia.project.app.galbevia.utils.currentUser
import galbevia.project.app.galbevia.utils.show

class ExportFotoToHTML : BaseExportableAreaDetail() {

    companion object {

        val BASE_EXPORT_DIR = "$BASE_EXPORT_PATH/SHP/IP4T"
    }

    private val nonEmptyAreaWithstatus = mutableListOf<RtkStatusHolder>()
    private var collectionReference: CollectionReference? = null

    override fun onSaveClick() {

        findViewById<LinearLayout>(R.id.loadingContainer).show()

        // Throws if no workspace is set.
        collectionReference = Collections.getUserAreaImages(
                currentUser()?.email,
                workspace!!.id
        )

        // Newest images first; the listener is tied to this activity's lifecycle.
        collectionReference?.orderBy(
                "created_at", Query.Direction.DESCENDING
        )
                ?.addSnapshotListener(
                        this,
                        EventListener<QuerySnapshot> { snapshot, e ->
                            if (snapshot != null) {
                                // A missing field becomes the string "null" through toString, not
                                // an empty value.
                                val imageHolders = snapshot.documents.map { s ->
                                    ImageHolder(
                                            path = s["path"].toString(),
                                            image_type = s["image_type"].toString()
                                    )
                                }
                            }
                        })
    }

    override fun getExportPath(): String = "$BASE_EXPORT_DIR/${workspace?.name}.zip"
}
