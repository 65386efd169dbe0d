/*
 * Starts a chain of Firestore reads that collects fields into the shared suratData map by merging
 * the received document. It then fetches the user's yuridis area detail for areaId and hands that
 * result to SuratPernyataanSaksiListener, which reads this instance's fields.
 */
package galbevia.project.app.galbevia

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.utils.currentUser

class SuratPernyataanDetailListener(val activity: MainActivity, val suratData: MutableMap<String, Any?>, val areaId: String): OnSuccessListener<DocumentSnapshot> {
    override fun onSuccess(snapshot: DocumentSnapshot) {
        // putAll overwrites existing keys, so documents merged later in the chain replace earlier
        // values of the same field.
        snapshot.data?.let {
            suratData.putAll(it)
        }

        Collections.getUserAreaDetailYuridis(
                currentUser()?.email, areaId)
                .get()
                .addOnSuccessListener(SuratPernyataanSaksiListener(this))

    }

}
