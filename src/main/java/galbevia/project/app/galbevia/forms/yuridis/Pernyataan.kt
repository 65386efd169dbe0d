/*
 * Names the statement page's two fields and stores them under the fixed prefix "pernyataan", like
 * the other yuridis pages.
 */
package galbevia.project.app.galbevia.forms.yuridis

import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.forms.TextFieldsForm

/** Where and when the owner's statement is signed. */
class Pernyataan : TextFieldsForm(R.layout.form_yuridis_pernyataan, keys) {
    override fun getKeyPrefix(): String = PREFIX

    companion object {
        const val PREFIX = "pernyataan"
        val keys = listOf("tempat", "tanggal")
    }
}
