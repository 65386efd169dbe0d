package galbevia.project.app.galbevia.forms.workspaceforms.gu

import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.forms.workspaceforms.SignerForm

/** The personal data of a GU (the page of GuFormContainer), for the first and the second alike. */
class BaseDataPersonalGu : SignerForm(R.layout.form_gu, keys) {
    companion object {
        val keys = listOf("nama", "nip", "jabatan")
    }
}
