/*
 * Fetches everything the area-based exports write before the export button is enabled. loadData
 * reads the workspace's four witness and GU documents, queries the areas tagged with the
 * workspace's id, then starts six form reads and one rtk read for each area, all running in
 * parallel. Success listeners fill the shared lists and maps, and dataLoaded runs only once every
 * started read has finished, so subclasses should read these fields only after that callback.
 */
package galbevia.project.app.galbevia.export

import android.widget.TextView
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.models.RtkStatusHolder
import galbevia.project.app.galbevia.utils.currentUser

/**
 * Loads the workspace's areas and, for each, what the forms stored for it (each holder carries the
 * area's id), with the RTK statuses of its points; and the workspace's witnesses and GU.
 */
abstract class BaseExportableAreaDetail : BaseExportableData() {

    val areas = mutableListOf<DocumentSnapshot>()
    /**
     * Filled in reply order, not area order, so look entries up by area id. A form that was never
     * saved still adds an entry with null data, while a failed read adds none.
     */
    val delinasiHolders = mutableListOf<DataAndReferenceHolder>()
    val yuridisHolders = mutableListOf<DataAndReferenceHolder>()
    val yuridis2Holders = mutableListOf<DataAndReferenceHolder>()
    val pemilikSignatureHolders = mutableListOf<DataAndReferenceHolder>()
    val bapendaHolders = mutableListOf<DataAndReferenceHolder>()
    val ip4tdaHolders = mutableListOf<DataAndReferenceHolder>()
    /**
     * One entry per area whose rtk read succeeded; an area without rtk documents gets an empty
     * status list.
     */
    val dataHolders = mutableListOf<RtkStatusHolder>()

    /**
     * Stays an empty map when the document is missing or its read fails.
     */
    var saksi1: Map<String, Any?> = emptyMap()
    var saksi2: Map<String, Any?> = emptyMap()
    var dataGuPertama: Map<String, Any?> = emptyMap()
    var dataGuKedua: Map<String, Any?> = emptyMap()

    override fun loadData(dataLoaded: () -> Unit) {
        showLoading()
        val email = currentUser()?.email.toString()
        val workspaceId = workspace?.id.toString()
        val workspaceReads = listOf(
            Collections.getWorkspaceYuridisDataSaksiPertama(workspaceId, email).get()
                .addOnSuccessListener { saksi1 = it.data.orEmpty() },
            Collections.getWorkspaceYuridisDataSaksiKedua(workspaceId, email).get()
                .addOnSuccessListener { saksi2 = it.data.orEmpty() },
            Collections.getWorkspaceYuridisDataGuPertama(workspaceId, email).get()
                .addOnSuccessListener { dataGuPertama = it.data.orEmpty() },
            Collections.getWorkspaceYuridisDataGuKedua(workspaceId, email).get()
                .addOnSuccessListener { dataGuKedua = it.data.orEmpty() }
        )
        // Listeners tied to the activity are dropped when it stops, so a reply that arrives after
        // that neither fills the lists nor calls dataLoaded.
        Collections.getUserDrawnAreas(email).whereEqualTo("workspace_id", workspaceId).get()
            .addOnSuccessListener(this) { snapshot ->
                findViewById<TextView>(R.id.llDescContainer).text =
                    "Jumlah area yang akan diexport: ${snapshot.size()}"
                areas.addAll(snapshot.documents)
                // Seven reads per area: 3 areas start 21 tasks, which are joined with the 4
                // workspace reads below.
                val reads = snapshot.documents.flatMap { area ->
                    listOf(
                        read(delinasiHolders, Collections.getUserAreaDetailDelinasi(email, area.id), area.id),
                        read(yuridisHolders, Collections.getUserAreaDetailYuridis(email, area.id), area.id),
                        read(yuridis2Holders, Collections.getUserAreaDetailYuridis2(email, area.id), area.id),
                        read(pemilikSignatureHolders, Collections.getUserAreaSignature(email, area.id), area.id),
                        read(bapendaHolders, Collections.getUserAreaDetailBapeda(email, area.id), area.id),
                        read(ip4tdaHolders, Collections.getUserAreaDetailip4t(email, area.id), area.id),
                        Collections.getUserAreaRtkData(email, area.id).get().addOnSuccessListener {
                            dataHolders.add(RtkStatusHolder(area.id, it.documents.map { status -> status.data }))
                        }
                    )
                }
                // whenAllComplete waits for failures as well as successes, so one failed read
                // still lets the export be enabled. With no areas, only the workspace reads are
                // awaited.
                Tasks.whenAllComplete(reads + workspaceReads).addOnCompleteListener(this) { dataLoaded() }
            }
            // A failed query ends the loading with a message; the export stays disabled.
            .addOnFailureListener(this) { showLoadFailure("Area", it) }
    }

    private fun read(holders: MutableList<DataAndReferenceHolder>, document: DocumentReference, areaId: String): Task<DocumentSnapshot> =
        document.get().addOnSuccessListener { holders.add(DataAndReferenceHolder(areaId, it.data)) }
}
