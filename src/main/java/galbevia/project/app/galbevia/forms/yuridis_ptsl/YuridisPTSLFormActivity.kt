package galbevia.project.app.galbevia.forms.yuridis_ptsl

import com.google.firebase.firestore.DocumentReference
import galbevia.project.app.galbevia.adapter.FormFragmentHolder
import galbevia.project.app.galbevia.documents.Collections
import galbevia.project.app.galbevia.forms.BaseFormContainer
import galbevia.project.app.galbevia.forms.GatherableFormFragment
import galbevia.project.app.galbevia.utils.currentUser

/**
 * The form of one Yuridis PTSL document of an area, opened from a row of the map's yuridis menu
 * (YuridisMenuLoader) with AREA_ID, "Workspace Data Intent", DATA_SIZE and AREA, the row: an index
 * into [TYPES]. Saved into the area's details as "yuridis_ptsl_<type>", the id by which the menu
 * marks the form as filled.
 */
class YuridisPTSLFormActivity : BaseFormContainer() {

    private val row: Int get() = intent.getIntExtra("AREA", 0)
    private val type: String get() = TYPES[row]

    override fun init(onInit: () -> Unit) {
        val page: GatherableFormFragment = when (type) {
            YuridisPerorangan.PREFIX -> YuridisPerorangan()
            YuridisJualbeli.PREFIX -> YuridisJualbeli()
            else -> YuridisDokumen().apply { arguments = bundle }
        }
        setForms(listOf(FormFragmentHolder(TITLES[row], page)))
        onInit()
    }

    override fun getFireBaseDocReference(areaId: String): DocumentReference =
        Collections.getUserAreaPengtan(currentUser()?.email.orEmpty(), areaId).document("yuridis_ptsl_$type")

    companion object {
        /** The document types by row of the yuridis menu (row 1, persil, has no form). */
        val TYPES = listOf("perorangan", "persil", "alas_hak", "bphtb", "pph", "pbb", "akta_jual_beli", "akta_wakaf")
        private val TITLES = listOf("Identitas Pemohon", "Persil", "Bukti Alas Hak", "Bea Perolehan Hak Tanah dan Bangunan",
            "Surat Setoran Pajak/PPH", "Pajak Bumi dan Bangunan", "Akta Jual Beli", "Akta Ikrar Wakaf")
    }
}
