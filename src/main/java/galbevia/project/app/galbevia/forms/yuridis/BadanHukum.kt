package galbevia.project.app.galbevia.forms.yuridis

import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.forms.TextFieldsForm

/** An owner that is a legal body, with its deed. */
class BadanHukum : TextFieldsForm(R.layout.form_yuridis_badan_hukum, keys) {
    override fun getKeyPrefix(): String = PREFIX

    companion object {
        const val PREFIX = "badan_hukum"
        val keys = listOf("nama", "nomor_akta", "tanggal_akta")
    }
}
