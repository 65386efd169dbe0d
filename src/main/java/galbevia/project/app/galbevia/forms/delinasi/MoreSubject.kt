/*
 * A text-field page for a further owner of the parcel, storing "nama" and "nik".
 */
package galbevia.project.app.galbevia.forms.delinasi

import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.forms.TextFieldsForm

/** A further owner of the parcel. */
class MoreSubject : TextFieldsForm(R.layout.form_delinasi_more_subject, keys) {
    override fun getKeyPrefix(): String = PREFIX

    companion object {
        /**
         * This prefix keeps these keys apart from SubjectIdentity's "nama" and "nik" in the one
         * document.
         */
        const val PREFIX = "more_subject"
        val keys = listOf("nama", "nik")
    }
}
