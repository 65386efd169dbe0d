/*
 * Handles the second witness's signature document in the same way as the other signature
 * listeners. Its fields are merged into step.prep.suratData. A stored TTD_SAKSI2_URL leads
 * straight to letter creation. Without one, the URL is fetched from storage, saved into the
 * document with a merge and copied into the letter data, and then the letter is created. An empty
 * path shows an error instead.
 */
package galbevia.project.app.galbevia

import android.widget.LinearLayout
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.SetOptions
import galbevia.project.app.galbevia.documents.Storages
import galbevia.project.app.galbevia.utils.noNull

class SuratSaksiKeduaListener(private val step: SuratPernyataanSaksiListener): OnSuccessListener<DocumentSnapshot> {
    override fun onSuccess(snapshot: DocumentSnapshot) {
        snapshot.data?.let {
            // Same-named keys from earlier documents are replaced by this document's values.
            step.prep.suratData.putAll(
                it
            )
        }

        val path = snapshot.data?.get("path").toString()

        // With no second-witness signature stored, the indefinite snackbar is closed and the flow
        // ends here.
        if(path.noNull().isEmpty()) {
            step.prep.activity.globalIndefiniteSnackbar?.dismiss()
            Snackbar.make(step.prep.activity.findViewById<LinearLayout>(R.id.rootLayout), "Surat pernyataan tidak bisa dibuat. TTD Saksi Kedua belum ada", Snackbar.LENGTH_LONG).show()
        }
        else {
            if(snapshot.data?.get(MainActivity.TTD_SAKSI2_URL).toString().noNull().isNotEmpty()) {
                step.prep.activity.createSuratPernyataan(step.prep.suratData)
            }
            else {
                // If the download URL cannot be resolved, the activity's letterFailed handler runs
                // and no letter is created.
                Storages.getFile(path).downloadUrl.addOnSuccessListener {
                    // Merging writes only this URL field, so later runs skip the storage lookup.
                    // Letter creation does not wait for the write.
                    snapshot.reference.set(
                        mapOf(MainActivity.TTD_SAKSI2_URL to it.toString()),
                        SetOptions.merge()
                    )
                    step.prep.suratData[MainActivity.TTD_SAKSI2_URL] = it.toString()
                    step.prep.activity.createSuratPernyataan(step.prep.suratData)
                }.addOnFailureListener(step.prep.activity.letterFailed)
            }
        }
    }
}
