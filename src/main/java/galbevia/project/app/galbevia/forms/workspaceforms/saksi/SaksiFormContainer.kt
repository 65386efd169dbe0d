/*
 * Builds a one-page form for a single witness. The SIGNER extra picks the first or the second
 * witness, and that one choice sets the page title, the Firestore document through
 * SignatureFormActivity.signerDocument, and the key prefix handed to the page by signerArguments.
 */
package galbevia.project.app.galbevia.forms.workspaceforms.saksi

import com.google.firebase.firestore.DocumentReference
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.adapter.FormFragmentHolder
import galbevia.project.app.galbevia.forms.BaseFormContainer
import galbevia.project.app.galbevia.forms.signature.SignatureFormActivity
import galbevia.project.app.galbevia.forms.workspaceforms.SignerForm
import galbevia.project.app.galbevia.forms.workspaceforms.signerArguments
import galbevia.project.app.galbevia.models.Workspace
import galbevia.project.app.galbevia.utils.currentUser

/**
 * A witness of the workspace ("Workspace Data Intent"): the first, or the second with SIGNER =
 * [SAKSI_KEDUA]. Stored under the prefix saksi_pertama/saksi_kedua in the witness's document,
 * which also holds the witness's signature as `path`.
 */
class SaksiFormContainer : BaseFormContainer() {
    /**
     * Any SIGNER other than SAKSI_KEDUA, including none at all, falls back to the first witness,
     * so the form always has a prefix.
     */
    private val signer: String
        get() = if (intent.getStringExtra(SignatureFormActivity.SIGNER) == SAKSI_KEDUA) SAKSI_KEDUA else SAKSI_PERTAMA

    override fun getFireBaseDocReference(areaId: String): DocumentReference = SignatureFormActivity.signerDocument(
        signer, intent.getParcelableExtra<Workspace>("Workspace Data Intent")?.id.toString(), currentUser()?.email.toString(), areaId
    )

    override fun init(onInit: () -> Unit) {
        val title = if (signer == SAKSI_KEDUA) "Saksi Kedua" else "Saksi Pertama"
        // The page gets the container's bundle plus SIGNER, so SignerForm stores its keys under
        // the same prefix and forwards the same extras to the signature pad.
        setForms(listOf(FormFragmentHolder(title, Saksi().apply { arguments = signerArguments(bundle, signer) })))
        onInit()
    }

    class Saksi : SignerForm(R.layout.form_saksi, keys)

    companion object {
        const val SAKSI_PERTAMA = "saksi_pertama"
        const val SAKSI_KEDUA = "saksi_kedua"
        /**
         * The witness page's fields; the prefix is put in front of each to name the stored field.
         */
        val keys = listOf("nama", "nik", "pekerjaan", "alamat")
    }
}
