package galbevia.project.app.galbevia.export

import android.view.View
import android.widget.TextView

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
        Collections
            .getUserWorkspacePoints(currentUser()?.email, workspace?.id)
            .orderBy("created_at", Query.Direction.ASCENDING)
            .addSnapshotListener(this) { value, error ->
                // A failed query ends the loading with a message; the export stays disabled.
                if (error != null) {
                    showLoadFailure("Point", error)
                    return@addSnapshotListener
                }
                findViewById<TextView>(R.id.llDescContainer).text =
                    "Jumlah point yang akan diexport: ${value?.size()}"
                // Each snapshot holds all of the workspace's points, so it refills the set and
                // restarts the count: a deleted or changed point leaves no stale entry behind.
                pointTakenWithGnssStatusses.clear()
                var counter = 0
                if (value?.isEmpty == true) enableExport()
                value?.forEach {
                    // Export is enabled once the count reaches the snapshot size: with 3
                    // points, it is enabled on the third.
                    counter++ //increment counter
                    val gnssStatusHolder =
                        it.toObject(GnssStatusHolder::class.java)
                    pointTakenWithGnssStatusses.add(
                        ReferenceToGnssStatusHolder(
                            it.reference,
                            gnssStatusHolder
                        )
                    )
                    if (counter == value.size()) {
                        //sudah mendapatkan data point yang sudah dikumpulkan
                        enableExport()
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
