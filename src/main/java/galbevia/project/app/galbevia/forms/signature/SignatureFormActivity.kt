package galbevia.project.app.galbevia.forms.signature

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.Toast
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.SetOptions
import galbevia.project.app.galbevia.LoginRequiredActivity
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.documents.Storages
import galbevia.project.app.galbevia.forms.workspaceforms.gu.GuFormContainer
import galbevia.project.app.galbevia.forms.workspaceforms.saksi.SaksiFormContainer
import galbevia.project.app.galbevia.models.Workspace
import galbevia.project.app.galbevia.utils.currentUser
import java.io.File

/**
 * The owner of an area (extra AREA_ID) signs on the pad; or, with the extras "Workspace Data
 * Intent" and [SIGNER], a witness or GU of the workspace. The picture is stored through
 * Storages.getSignatureReference and its storage path written as `path` into the signer's
 * document, where the statement letter reads it.
 */
class SignatureFormActivity : LoginRequiredActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signature)
        val pad = findViewById<SignaturePad>(R.id.signaturePad)
        findViewById<Button>(R.id.btnClearSignature).setOnClickListener { pad.clear() }
        findViewById<Button>(R.id.btnSaveSignature).setOnClickListener { save(pad) }
    }

    private fun save(pad: SignaturePad) {
        if (pad.isEmpty) {
            Toast.makeText(this, R.string.signature_empty, Toast.LENGTH_SHORT).show()
            return
        }
        val document = signerDocument(
            intent.getStringExtra(SIGNER),
            intent.getParcelableExtra<Workspace>("Workspace Data Intent")?.id.toString(),
            currentUser()?.email.toString(),
            intent.getStringExtra("AREA_ID").orEmpty()
        )
        val picture = File(cacheDir, "signature.png")
        picture.outputStream().use { pad.toBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }

        val btnSave = findViewById<Button>(R.id.btnSaveSignature)
        btnSave.isEnabled = false
        // One picture per signer: signing again replaces it.
        Storages.getSignatureReference(document.path.replace('/', '_') + ".png")
            .putFile(Uri.fromFile(picture))
            .addOnSuccessListener(this) { snapshot ->
                document.set(mapOf(PATH to snapshot.metadata?.path), SetOptions.merge())
                    .addOnSuccessListener(this) {
                        Toast.makeText(this, R.string.success_save_data, Toast.LENGTH_SHORT).show()
                        finish()
                    }
                    .addOnFailureListener(this) { failed(btnSave, it) }
            }
            .addOnFailureListener(this) { failed(btnSave, it) }
    }

    private fun failed(btnSave: Button, error: Exception) {
        Log.w(localClassName, "could not save the signature", error)
        btnSave.isEnabled = true
        Toast.makeText(this, getString(R.string.failed_save_data, error.localizedMessage), Toast.LENGTH_LONG).show()
    }

    companion object {
        /** Who signs: SaksiFormContainer.SAKSI_PERTAMA/SAKSI_KEDUA, GuFormContainer.GU_PERTAMA/GU_KEDUA; none: the area's owner. */
        const val SIGNER = "SIGNER"
        const val PATH = "path"

        /** The document of [signer]: a witness's or GU's of the workspace, or (no signer) the area's signature. */
        fun signerDocument(signer: String?, workspaceId: String, email: String, areaId: String): DocumentReference =
            when (signer) {
                SaksiFormContainer.SAKSI_PERTAMA -> Collections.getWorkspaceYuridisDataSaksiPertama(workspaceId, email)
                SaksiFormContainer.SAKSI_KEDUA -> Collections.getWorkspaceYuridisDataSaksiKedua(workspaceId, email)
                GuFormContainer.GU_PERTAMA -> Collections.getWorkspaceYuridisDataGuPertama(workspaceId, email)
                GuFormContainer.GU_KEDUA -> Collections.getWorkspaceYuridisDataGuKedua(workspaceId, email)
                else -> Collections.getUserAreaSignature(email, areaId)
            }
    }
}
