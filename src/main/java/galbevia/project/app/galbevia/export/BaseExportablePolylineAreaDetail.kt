/*
 * Loads the current workspace's drawn lines for export and calls back once each line's detail
 * document has been fetched. A snapshot listener refills areas straight from the snapshot, then
 * starts one detail fetch per line. Each fetch, whether it succeeds or fails, bumps lineCounter,
 * and each success adds a DataAndReferenceHolder to lineHolders. The callback runs when
 * lineCounter matches the snapshot size, or at once for an empty snapshot.
 */
package galbevia.project.app.galbevia.export

import android.widget.TextView

import com.google.firebase.firestore.DocumentSnapshot

import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.utils.currentUser

open class BaseExportablePolylineAreaDetail : BaseExportableData() {

    /**
     * Filled in the order the detail fetches finish, so it need not follow the order of areas.
     */
    protected val lineHolders =
        mutableListOf<DataAndReferenceHolder>()

    protected val areas =
        mutableListOf<DocumentSnapshot>()
    /**
     * Counts the finished detail fetches, successful or failed, for the current snapshot.
     */
    private var lineCounter = 0

    override fun loadData(dataLoaded: () -> Unit) {

        showLoading()
        //load line
        Collections
            .getUserDrawnPolyAreas(currentUser()?.email)
            .whereEqualTo("workspace_id", workspace?.id)
            .addSnapshotListener(this) { value, error ->
                // A failed query ends the loading with a message; the export stays disabled.
                if (error != null) {
                    showLoadFailure("Line", error)
                    return@addSnapshotListener
                }
                findViewById<TextView>(R.id.llDescContainer).text =
                    "Jumlah line yang akan diexport: ${value?.size()}"
                // Each snapshot holds all of the workspace's lines, so it refills lineHolders and
                // areas, and completion is measured against this snapshot alone.
                lineHolders.clear()
                areas.clear()
                lineCounter = 0
                if (value?.isEmpty == true) dataLoaded.invoke()
                value?.documents?.forEach { doc ->
                    Collections.getUserPolylineAreaDetail(
                        currentUser()?.email,
                        doc.reference.id
                    )
                        .get()
                        .addOnSuccessListener { detailDoc ->
                            lineCounter++ //increment line counter
                            lineHolders.add(
                                DataAndReferenceHolder(doc.reference.id, detailDoc.data)
                            )
                            if (lineCounter == value.size())
                                dataLoaded.invoke()
                        }
                        .addOnFailureListener {
                            // A failed fetch still counts, so the callback still runs: with 3
                            // lines and one failure, the count reaches 3 while lineHolders holds
                            // 2.
                            lineCounter++ //increment line counter
                            if (lineCounter == value.size())
                                dataLoaded.invoke()
                        }
                    areas.add(doc)
                }
            }
    }

    override fun onSaveClick() {
        TODO("not implemented")
    }

    override fun getExportPath(): String {
        TODO("not implemented")
    }
}
