package galbevia.project.app.galbevia.forms.workspaceforms.gu

import com.google.firebase.firestore.DocumentReference
import galbevia.project.app.galbevia.adapter.FormFragmentHolder
import galbevia.project.app.galbevia.forms.BaseFormContainer
import galbevia.project.app.galbevia.forms.signature.SignatureFormActivity
import galbevia.project.app.galbevia.forms.workspaceforms.signerArguments
import galbevia.project.app.galbevia.models.Workspace
import galbevia.project.app.galbevia.utils.currentUser

/**
 * A GU of the workspace ("Workspace Data Intent"): the first, or the second with SIGNER =
 * [GU_KEDUA]. Stored under the prefix gu1/gu2 in its document (the exports' dataGuPertama /
 * dataGuKedua), which also holds its signature as `path`.
 */
class GuFormContainer : BaseFormContainer() {
    private val signer: String
        get() = if (intent.getStringExtra(SignatureFormActivity.SIGNER) == GU_KEDUA) GU_KEDUA else GU_PERTAMA

    override fun getFireBaseDocReference(areaId: String): DocumentReference = SignatureFormActivity.signerDocument(
        signer, intent.getParcelableExtra<Workspace>("Workspace Data Intent")?.id.toString(), currentUser()?.email.toString(), areaId
    )

    override fun init(onInit: () -> Unit) {
        val title = if (signer == GU_KEDUA) "GU Kedua" else "GU Pertama"
        setForms(listOf(FormFragmentHolder(title, BaseDataPersonalGu().apply { arguments = signerArguments(bundle, signer) })))
        onInit()
    }

    companion object {
        const val GU_PERTAMA = "gu1"
        const val GU_KEDUA = "gu2"
    }
}
