/*
 * Merges the yuridis detail into the shared suratData map. It then starts three Firestore reads,
 * for the first witness, the second witness and the owner signature, each handled by its own
 * listener that receives this instance.
 */
package galbevia.project.app.galbevia

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.utils.currentUser

class SuratPernyataanSaksiListener(val prep: SuratPernyataanDetailListener): OnSuccessListener<DocumentSnapshot> {
    override fun onSuccess(snapshot: DocumentSnapshot) {
        snapshot.data?.let {
            prep.suratData.putAll(it)
        }

        // These three reads are started one after another without waiting, so their listeners can
        // run in any order.
        Collections.getWorkspaceYuridisDataSaksiPertama(
                prep.activity.workspace.id,
                currentUser()?.email.toString())
                .get()
                .addOnSuccessListener(SuratSaksiPertamaListener(this))

        Collections.getWorkspaceYuridisDataSaksiKedua(
                prep.activity.workspace.id,
                currentUser()?.email.toString())
                .get()
                .addOnSuccessListener(SuratSaksiKeduaListener(this))

        Collections.getUserAreaSignature(
                currentUser()?.email.toString(),
                prep.areaId)
                .get()
                .addOnSuccessListener(SuratPemilikListener(this))
    }

}
