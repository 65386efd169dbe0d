package galbevia.project.app.galbevia.forms.yuridis_ptsl

import android.os.Bundle
import android.view.View

import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.forms.TextFieldsForm

/**
 * Form fragment for a document that names no fields of its own (alas hak, BPHTB, PPh, PBB, akta
 * wakaf): its number and date. The arguments are the form's extras; their AREA names the document
 * type, which is the prefix of the keys.
 */
class YuridisDokumen : TextFieldsForm(R.layout.form_yuridis_dokumen, keys) {

    companion object {
        const val NOMOR = "nomor"
        const val TANGGAL = "tanggal"
        val keys = listOf(NOMOR, TANGGAL)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRequired(keys)
    }

    override fun getKeyPrefix(): String = YuridisPTSLFormActivity.TYPES[requireArguments().getInt("AREA")]
}
