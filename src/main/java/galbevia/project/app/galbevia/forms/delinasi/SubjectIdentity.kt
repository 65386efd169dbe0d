package galbevia.project.app.galbevia.forms.delinasi

import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.forms.TextFieldsForm

/** The owner; "tangggal_lahir" is spelled as the exports read it. */
class SubjectIdentity : TextFieldsForm(R.layout.form_delinasi_subject_identity, keys) {
    override fun getKeyPrefix(): String = PREFIX

    companion object {
        const val PREFIX = "subject_identity"
        val keys = listOf("nama", "nik", "tempat_lahir", "tangggal_lahir", "alamat")
    }
}
