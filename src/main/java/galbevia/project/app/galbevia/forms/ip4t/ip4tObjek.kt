/*
 * Backs a form page for land parcel details: nine text fields and four dropdowns each write into
 * the shared gatheredData map under the bare key constants, and populateForm pushes stored values
 * back into the same widgets. The view is inflated in onCreateView, and onViewCreated then
 * attaches the listeners and fills the dropdown option lists. populateForm must run only after
 * that, because it calls requireView and matches stored values against those lists. Reading stored
 * data passes each key through addPrefix, whereas the listeners write with the bare key.
 */
package galbevia.project.app.galbevia.forms.ip4t

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.contracts.ItemSelected
import galbevia.project.app.galbevia.contracts.WatchChange
import galbevia.project.app.galbevia.forms.GatherableFormFragment
import galbevia.project.app.galbevia.utils.noNull

class ip4tObjek : GatherableFormFragment() {
    /**
     * Supplies PREFIX to the base class, and populateForm passes each key through addPrefix when
     * it reads stored data.
     */
    override fun getKeyPrefix(): String
        = PREFIX

    companion object {
        const val PREFIX = "ip4tObjek"
        const val NIB = "nib2"
        const val NO_PBB = "no_pbb"
        const val JALAN_OBJEK = "jalan_objek"
        const val RTRW_OBJEK = "rtrw_objek"
        const val DESA_OBJEK = "desa_objek"
        const val KECAMATAN_OBJEK = "kecamatan_objek"
        const val KABUPATEN_OBJEK = "kabupaten_objek"
        const val LUAS_OBJEK = "luas_objek"
        const val PENGUASAAN_TANAH_OBJEK = "penguasaan_tanah_objek"
        const val PEROLEHAN_TANAH = "perolehan_tanah"
        const val PEMILIKAN_TANAH = "pemilikan_tanah"
        const val NO_SERTIFIKAT = "no_sertifikat"
        const val PENGGUNAAN_BIDANG_OBJEK = "penggunaan_bidang_objek"

        /**
         * Every field key on this page, passed whole to setRequired: the nine text keys and four
         * dropdown keys together, so a new field needs an entry here as well as a listener and a
         * populateForm branch.
         */
        val keys =
            listOf(
                NIB,
                NO_PBB,
                JALAN_OBJEK,
                RTRW_OBJEK,
                DESA_OBJEK,
                KECAMATAN_OBJEK,
                KABUPATEN_OBJEK,
                LUAS_OBJEK,
                PENGUASAAN_TANAH_OBJEK,
                PEROLEHAN_TANAH,
                PEMILIKAN_TANAH,
                NO_SERTIFIKAT,
                PENGGUNAAN_BIDANG_OBJEK,
            )
    }
    /**
     * Option lists for the dropdowns, filled from string-array resources in onViewCreated; a
     * position reported by a spinner is used as an index into the matching list, so each list must
     * hold the same entries in the same order as its spinner.
     */
    private val penguasaan_tanah_items = mutableListOf<String>()
    private val perolehan_tanah_items = mutableListOf<String>()
    private val pemilikan_tanah_items = mutableListOf<String>()
    private val jenis_penggunaan_tanah_items = mutableListOf<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Passing false inflates the layout without attaching it to container, leaving the
        // fragment machinery to add the returned view.
        return inflater.inflate(R.layout.activity_ip4t_objek, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Marks all thirteen keys as required in the base class before any listener is attached.
        setRequired(keys)

        // The lists are filled here rather than at construction because resources is only usable
        // once the fragment is attached to a context.
        penguasaan_tanah_items.addAll(resources.getStringArray(R.array.penguasaan_tanah_items))

        perolehan_tanah_items.addAll(resources.getStringArray(R.array.perolehan_tanah_items))

        pemilikan_tanah_items.addAll(resources.getStringArray(R.array.pemilikan_tanah_items))

        jenis_penggunaan_tanah_items.addAll(resources.getStringArray(R.array.penggunaan_bidang_objek_items))

        with(requireView()) {
            this.findViewById<EditText>(R.id.etnoidentifikasibidang).addTextChangedListener(
                WatchChange {
                    // Each text change overwrites the stored value with the field's full current
                    // text, so clearing a field stores an empty string rather than removing the
                    // key.
                    gatheredData[NIB] = this.findViewById<EditText>(R.id.etnoidentifikasibidang).text.toString()
                },
            )

            this.findViewById<EditText>(R.id.etnopbb).addTextChangedListener(
                WatchChange {
                    gatheredData[NO_PBB] = this.findViewById<EditText>(R.id.etnopbb).text.toString()
                },
            )

            this.findViewById<EditText>(R.id.etjalanobjek).addTextChangedListener(
                WatchChange {
                    gatheredData[JALAN_OBJEK] = this.findViewById<EditText>(R.id.etjalanobjek).text.toString()
                },
            )

            this.findViewById<EditText>(R.id.etrtrwobjek).addTextChangedListener(
                WatchChange {
                    gatheredData[RTRW_OBJEK] = this.findViewById<EditText>(R.id.etrtrwobjek).text.toString()
                },
            )

            this.findViewById<EditText>(R.id.etdesaobjek).addTextChangedListener(
                WatchChange {
                    gatheredData[DESA_OBJEK] = this.findViewById<EditText>(R.id.etdesaobjek).text.toString()
                },
            )

            this.findViewById<EditText>(R.id.etkecamatanobjek).addTextChangedListener(
                WatchChange {
                    gatheredData[KECAMATAN_OBJEK] = this.findViewById<EditText>(R.id.etkecamatanobjek).text.toString()
                },
            )

            this.findViewById<EditText>(R.id.etkabupatenobjek).addTextChangedListener(
                WatchChange {
                    gatheredData[KABUPATEN_OBJEK] = this.findViewById<EditText>(R.id.etkabupatenobjek).text.toString()
                },
            )

            this.findViewById<EditText>(R.id.etluastanahip4t).addTextChangedListener(
                WatchChange {
                    gatheredData[LUAS_OBJEK] = this.findViewById<EditText>(R.id.etluastanahip4t).text.toString()
                },
            )

            // The four dropdowns share one setup: the key picks both the option list and the
            // spinner id, and PENGGUNAAN_BIDANG_OBJEK is handled by the else branches.
            for (key in listOf(PENGUASAAN_TANAH_OBJEK, PEROLEHAN_TANAH, PEMILIKAN_TANAH, PENGGUNAAN_BIDANG_OBJEK)) {
                val items =
                    when (key) {
                        PENGUASAAN_TANAH_OBJEK -> penguasaan_tanah_items
                        PEROLEHAN_TANAH -> perolehan_tanah_items
                        PEMILIKAN_TANAH -> pemilikan_tanah_items
                        else -> jenis_penggunaan_tanah_items
                    }

                val spinnerId =
                    when (key) {
                        PENGUASAAN_TANAH_OBJEK -> R.id.spenguasaantanah
                        PEROLEHAN_TANAH -> R.id.sperolehan_tanah
                        PEMILIKAN_TANAH -> R.id.spemilikan_tanah
                        else -> R.id.spenggunaan_bidang_objek
                    }

                // The loop variable is a fresh val on each pass, so every listener keeps its own
                // key; for example, choosing position 2 on the sperolehan_tanah spinner stores
                // perolehan_tanah_items[2] under PEROLEHAN_TANAH.
                this.findViewById<Spinner>(spinnerId).onItemSelectedListener =
                    ItemSelected { position ->
                        gatheredData[key] = items[position]
                    }
            }

            this.findViewById<EditText>(R.id.etnosertifikat).addTextChangedListener(
                WatchChange {
                    gatheredData[NO_SERTIFIKAT] = this.findViewById<EditText>(R.id.etnosertifikat).text.toString()
                },
            )
        }
    }

    /**
     * Does nothing when data is null. Text fields receive stored values through setText, which
     * also runs the text watchers attached in onViewCreated and so copies each value into
     * gatheredData; a dropdown only moves when a stored value equals one of its options exactly.
     */
    override fun populateForm(data: Map<String, Any?>?) {
        Log.i("FORM", "IP4T Objek$data")
        data?.let {
            with(requireView()) {
                // Only these nine text keys are handled here; a key added to this list without a
                // matching when branch would be read but written to no field.
                listOf(NIB, NO_PBB, JALAN_OBJEK, RTRW_OBJEK, DESA_OBJEK, KECAMATAN_OBJEK, KABUPATEN_OBJEK, LUAS_OBJEK, NO_SERTIFIKAT).forEach {
                    // Each entry, including a missing or null one, passes through toString and
                    // then noNull before it reaches the field.
                    val parsed = data[addPrefix(it)].toString().noNull()
                    when (it) {
                        NIB -> findViewById<EditText>(R.id.etnoidentifikasibidang).setText(parsed)
                        NO_PBB -> findViewById<EditText>(R.id.etnopbb).setText(parsed)
                        JALAN_OBJEK -> findViewById<EditText>(R.id.etjalanobjek).setText(parsed)
                        RTRW_OBJEK -> findViewById<EditText>(R.id.etrtrwobjek).setText(parsed)
                        DESA_OBJEK -> findViewById<EditText>(R.id.etdesaobjek).setText(parsed)
                        KECAMATAN_OBJEK -> findViewById<EditText>(R.id.etkecamatanobjek).setText(parsed)
                        KABUPATEN_OBJEK -> findViewById<EditText>(R.id.etkabupatenobjek).setText(parsed)
                        LUAS_OBJEK -> findViewById<EditText>(R.id.etluastanahip4t).setText(parsed)
                        NO_SERTIFIKAT -> findViewById<EditText>(R.id.etnosertifikat).setText(parsed)
                    }
                }

                for (key in listOf(PENGUASAAN_TANAH_OBJEK, PEROLEHAN_TANAH, PEMILIKAN_TANAH, PENGGUNAAN_BIDANG_OBJEK)) {
                    // Unlike the text fields, no noNull is applied: a missing entry becomes the
                    // string "null", which matches no option unless one reads exactly that, so the
                    // spinner keeps its current selection; a value equal to the third option
                    // selects index 2.
                    val parsed = data[addPrefix(key)].toString()
                    val items =
                        when (key) {
                            PENGUASAAN_TANAH_OBJEK -> penguasaan_tanah_items
                            PEROLEHAN_TANAH -> perolehan_tanah_items
                            PEMILIKAN_TANAH -> pemilikan_tanah_items
                            else -> jenis_penggunaan_tanah_items
                        }

                    val spinnerId =
                        when (key) {
                            PENGUASAAN_TANAH_OBJEK -> R.id.spenguasaantanah
                            PEROLEHAN_TANAH -> R.id.sperolehan_tanah
                            PEMILIKAN_TANAH -> R.id.spemilikan_tanah
                            else -> R.id.spenggunaan_bidang_objek
                        }

                    // Select the first spinner entry matching the stored value, if any
                    items.withIndex().find { item -> item.value == parsed }?.let { match ->
                        findViewById<Spinner>(spinnerId).setSelection(match.index)
                    }
                }
            }
        }
    }
}
