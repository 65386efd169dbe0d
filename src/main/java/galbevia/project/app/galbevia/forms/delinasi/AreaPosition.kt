package galbevia.project.app.galbevia.forms.delinasi

import android.widget.EditText
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.forms.TextFieldsForm

/** Where the parcel lies and its size; with no stored size it shows the drawn area (extra AREA). */
class AreaPosition : TextFieldsForm(R.layout.form_delinasi_area_position, keys) {
    override fun getKeyPrefix(): String = PREFIX

    override fun populateForm(data: Map<String, Any>?) {
        super.populateForm(data)
        val area = arguments?.getInt("AREA") ?: 0
        if (data?.get(addPrefix(LUAS_TANAH)) == null && area > 0) {
            requireView().findViewWithTag<EditText>(LUAS_TANAH).setText(area.toString())
        }
    }

    companion object {
        const val PREFIX = "area_position"
        const val LUAS_TANAH = "luas_tanah"
        val keys = listOf(LUAS_TANAH, "keterangan", "kelurahan", "dusun", "rt", "rw")
    }
}
