package galbevia.project.app.galbevia.forms.delinasi

import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.forms.TextFieldsForm

/** The village land register (Letter C) entry of the parcel. */
class LetterC : TextFieldsForm(R.layout.form_delinasi_letter_c, keys) {
    override fun getKeyPrefix(): String = PREFIX

    companion object {
        const val PREFIX = "letter_c"
        val keys = listOf("nomor", "persil", "kelas")
    }
}
