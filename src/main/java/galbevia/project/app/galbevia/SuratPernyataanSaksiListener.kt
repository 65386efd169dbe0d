package galbevia.project.app.galbevia

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.utils.currentUser

class
SuratPernyataanSaksiListener(private val outer: SuratPernyataanDetailListener): OnSuccessListener<DocumentSnapshot> {
    override fun onSuccess(snapshot: DocumentSnapshot) {
        snapshot.data?.let {
            outer.data.putAll(it)
        }

        // These three reads start together, so their results can arrive in any order and merge
        // into the shared map in that order.
        Collections.getWorkspaceYuridisDataSaksiPertama(
                outer.activity.workspace?.id,
                currentUser()?.email.toString())
                .get()
                .addOnSuccessListener(SuratPernyataanSaksiPertamaListener(this))

        Collections.getWorkspaceYuridisDataSaksiKedua(
                outer.activity.workspace!!.id,
                currentUser()?.email.toString())
                .get()
                .addOnSuccessListener(SuratPernyataanSaksiKeduaListener(this))

        // A null email becomes the text "null" here, while the first listener passes the nullable
        // value itself.
        Collections.getUserAreaSignature(
                currentUser()?.email.toString(),
                outer.areaId)
                .get()
                .addOnSuccessListener(SuratPernyataanAreaSignatureListener(this))
    }

}
