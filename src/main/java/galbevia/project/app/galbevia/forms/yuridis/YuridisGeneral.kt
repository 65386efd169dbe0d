package galbevia.project.app.galbevia.forms.yuridis

import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.forms.TextFieldsForm

/** The NUB and the neighbours on each side (the map writes "-" for each until they are known). */
class YuridisGeneral : TextFieldsForm(R.layout.form_yuridis_general, keys) {
    override fun getKeyPrefix(): String = PREFIX

    companion object {
        const val PREFIX = "yuridis"
        val keys = listOf("nub", "utara", "selatan", "barat", "timur")
    }
}
