package galbevia.project.app.galbevia.forms.delinasi

import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.forms.TextFieldsForm

/** The NUB and the cluster, by which the map colours the area. */
class DelinasiGeneral : TextFieldsForm(R.layout.form_delinasi_general, keys) {
    override fun getKeyPrefix(): String = PREFIX

    companion object {
        const val PREFIX = "fisik"
        val keys = listOf("no_berkas_yuri", "klaster")
    }
}
