package galbevia.project.app.galbevia.export

import android.view.View
import android.widget.TextView

import com.google.firebase.firestore.DocumentChange
import com.google.firebase.firestore.Query

import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.models.GnssStatusHolder
import galbevia.project.app.galbevia.models.ReferenceToGnssStatusHolder
import galbevia.project.app.galbevia.utils.currentUser

/**
 * Collects the workspace's points, each paired with its document reference, for export.
 */
open class BaseExportablePointDetail : BaseExportableData() {

    /**
     * Insertion order is kept, so iteration follows the ascending created_at order of the query.
     */
    protected val pointTakenWithGnssStatusses =
        LinkedHashSet<ReferenceToGnssStatusHolder>()

    override fun loadData(dataLoaded: () -> Unit) {
        showLoading()
        //load point
        pointTakenWithGnssStatusses.clear()
        var counter = 0

        Collections
            .getUserWorkspacePoints(currentUser()?.email, workspace?.id)
            .orderBy("created_at", Query.Direction.ASCENDING)
            .addSnapshotListener(this) { value, error ->
                findViewById<TextView>(R.id.llDescContainer).text =
                    "Jumlah point yang akan diexport: ${value?.size()}"
                value?.documentChanges?.forEach {
                    if (it.type == DocumentChange.Type.ADDED) {
                        // Only ADDED changes are counted. Export is enabled once the count reaches
                        // the snapshot size: with 3 points in the first snapshot, it is enabled on
                        // the third.
                        counter++ //increment counter
                        val gnssStatusHolder =
                            it.document.toObject(GnssStatusHolder::class.java)
                        pointTakenWithGnssStatusses.add(
                            ReferenceToGnssStatusHolder(
                                it.document.reference,
                                gnssStatusHolder
                            )
                        )
                        if (counter == value.size()) {
                            //sudah mendapatkan data point yang sudah dikumpulkan
                            enableExport()
                        }
                    }
                }
            }

        //cek PRO status
        featureVM.isFeaturePro().observe(this) {
            // The export button is shown only when the feature is pro.
            if (it)
                exportBinding.btnExport.visibility = View.VISIBLE
            else
                exportBinding.btnExport.visibility = View.GONE
        }
    }

    override fun onSaveClick() {
        TODO("not implemented")
    }

    override fun getExportPath(): String {
        TODO("not implemented")
    }
}
