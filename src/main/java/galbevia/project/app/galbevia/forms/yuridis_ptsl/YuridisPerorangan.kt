/*
 * Declares the applicant page's two keys and marks both as required once the view exists. It
 * stores them under the constant prefix "perorangan", which GeneratePdfContent and
 * YuridisPTSLFormActivity both match to choose this page.
 */
package galbevia.project.app.galbevia.forms.yuridis_ptsl

import android.os.Bundle
import android.view.View

import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.forms.TextFieldsForm

/** Form fragment for the applicant's identity card (KTP): the name and the NIK. */
class YuridisPerorangan : TextFieldsForm(R.layout.form_yuridis_perorangan, keys) {

    companion object {
        const val PREFIX = "perorangan"
        const val NAMA = "nama"
        const val NIK = "nik"
        val keys = listOf(NAMA, NIK)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRequired(keys)
    }

    override fun getKeyPrefix(): String = PREFIX
}
