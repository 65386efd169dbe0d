/*
 * Shows a land-object form page with six spinners and two text fields, copying each choice or edit
 * into gatheredData under its bare key as soon as it changes. onViewCreated loads the spinner item
 * lists from string arrays, marks all eight keys as required and attaches the listeners.
 * populateForm works the other way: it looks up each prefixed key in a saved map, selects the
 * spinner entry whose text matches, and fills the text fields. Because populateForm calls
 * requireView and matches against the loaded lists, it only works after onViewCreated has run.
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

class ip4tObjek2 : GatherableFormFragment() {
    companion object {
        const val INDIKASI_TANAH = "indikasi_tanah"
        const val MANFAAT_BIDANG = "manfaat_bidang"
        const val JENIS_PEMANFAATAN = "jenis_pemanfaatan"
        const val SKP_TANAH = "skp_tanah"
        const val POTENSI_TANAH_OBJEK = "potensi_tanah_objek"
        const val RENCANA_TATA = "rencana_tata"
        const val NILAI_TANAH = "nilai_tanah"
        const val JENIS_NILAI = "jenis_nilai"
        const val PREFIX = "ip4tObjek2"
        /**
         * The eight field keys, every constant except PREFIX, in the order they are handed to
         * setRequired.
         */
        val keys: List<String> = listOf(
            JENIS_PEMANFAATAN,MANFAAT_BIDANG,INDIKASI_TANAH,POTENSI_TANAH_OBJEK,
            SKP_TANAH,JENIS_NILAI,NILAI_TANAH,RENCANA_TATA
        )
    }
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_ip4t_objek2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Marks all eight keys as required before any listener exists, so this happens even if the
        // user never touches a field.
        this.setRequired(keys)

        /**
         * Spinner
         */
        jenis_penggunaan_tanah_items.addAll(resources.getStringArray(R.array.jenis_penggunaan_tanah_items))
        // The listeners below use the selected position as an index into these lists, so each
        // array must hold the same items in the same order as its spinner shows, or the wrong text
        // is stored.
        manfaat_penggunaan_tanah_items.addAll(resources.getStringArray(R.array.manfaat_penggunaan_tanah_items))
        indikasi_tanah_items.addAll(resources.getStringArray(R.array.indikasi_tanah_items))
        skp_tanah_items.addAll(resources.getStringArray(R.array.skp_tanah_items))
        potensi_tanah_items.addAll(resources.getStringArray(R.array.potensi_tanah_items))
        // This list is filled from the nilai_tanah_items array even though it backs the
        // jenis_nilai spinner.
        jenis_nilai_items.addAll(resources.getStringArray(R.array.nilai_tanah_items))
        val sjenis_pemanfaatan_tanah = requireView().findViewById<Spinner>(R.id.sjenis_pemanfaatan_tanah)
        // The position passed in is used directly as an index. For example, picking the third
        // entry stores jenis_penggunaan_tanah_items[2] under JENIS_PEMANFAATAN.
        sjenis_pemanfaatan_tanah.onItemSelectedListener = ItemSelected {
            this.gatheredData[JENIS_PEMANFAATAN] = jenis_penggunaan_tanah_items[it]
        }

        val smanfaat_tanah = requireView().findViewById<Spinner>(R.id.smanfaat_tanah)
        smanfaat_tanah.onItemSelectedListener = ItemSelected {
            this.gatheredData[MANFAAT_BIDANG] = manfaat_penggunaan_tanah_items[it]
        }

        val sindikasi_tanah = requireView().findViewById<Spinner>(R.id.sindikasi_tanah)
        sindikasi_tanah.onItemSelectedListener = ItemSelected {
            this.gatheredData[INDIKASI_TANAH] = indikasi_tanah_items[it]
        }

        val sskp_tanah = requireView().findViewById<Spinner>(R.id.sskp_tanah)
        sskp_tanah.onItemSelectedListener = ItemSelected {
            this.gatheredData[SKP_TANAH] = skp_tanah_items[it]
        }

        val spotensi_tanah = requireView().findViewById<Spinner>(R.id.spotensi_tanah)
        spotensi_tanah.onItemSelectedListener = ItemSelected {
            this.gatheredData[POTENSI_TANAH_OBJEK] = potensi_tanah_items[it]
        }

        val sjenis_nilai_tanah = requireView().findViewById<Spinner>(R.id.sjenis_nilai_tanah)
        sjenis_nilai_tanah.onItemSelectedListener = ItemSelected {
            this.gatheredData[JENIS_NILAI] = jenis_nilai_items[it]
        }

        /**
         * Edittext
         */
        val etnilaitanah = requireView().findViewById<EditText>(R.id.etnilaitanah)
        // Each text change overwrites NILAI_TANAH with the whole current text, so the map always
        // holds the latest value, and an emptied field stores an empty string.
        etnilaitanah.addTextChangedListener(WatchChange {
            this.gatheredData[NILAI_TANAH] = etnilaitanah.text.toString()
        })

        val etrencanatata = requireView().findViewById<EditText>(R.id.etrencanatata)
        etrencanatata.addTextChangedListener(WatchChange {
            this.gatheredData[RENCANA_TATA] = etrencanatata.text.toString()
        })
    }

    /**
     * Supplies the prefix used by addPrefix, which populateForm relies on when it reads keys from
     * the saved map.
     */
    override fun getKeyPrefix(): String {
        return PREFIX
    }

    private val jenis_penggunaan_tanah_items = mutableListOf<String>()
    private val manfaat_penggunaan_tanah_items = mutableListOf<String>()
    private val indikasi_tanah_items = mutableListOf<String>()
    private val skp_tanah_items = mutableListOf<String>()
    private val potensi_tanah_items = mutableListOf<String>()
    private val penguasaan_tanah_items = mutableListOf<String>()
    private val penggunaan_bidang_items = mutableListOf<String>()
    private val jenis_nilai_items = mutableListOf<String>()

    /**
     * Does nothing when data is null. For each spinner, it converts the stored value to a string
     * and selects the first list entry equal to it. A missing key converts to "null", matches no
     * normal entry, and leaves the spinner unchanged.
     */
    override fun populateForm(data: Map<String, Any?>?) {
        Log.i("FORM", "IP4T Subjek" + data.toString())
        if (data != null) {
            // Item spinner
            jenis_penggunaan_tanah_items.withIndex().find {
                // Matching is by exact, case-sensitive text, so a stored value must be spelled
                // exactly as in the string array. With duplicate entries, the first index wins.
                it.value == data[JENIS_PEMANFAATAN.addPrefix()].toString()
            }?.let {
                requireView().findViewById<Spinner>(R.id.sjenis_pemanfaatan_tanah).setSelection(it.index)
            }
            manfaat_penggunaan_tanah_items.withIndex().find {
                it.value == data[MANFAAT_BIDANG.addPrefix()].toString()
            }?.let {
                requireView().findViewById<Spinner>(R.id.smanfaat_tanah).setSelection(it.index)
            }
            indikasi_tanah_items.withIndex().find {
                it.value == data[INDIKASI_TANAH.addPrefix()].toString()
            }?.let {
                requireView().findViewById<Spinner>(R.id.sindikasi_tanah).setSelection(it.index)
            }
            skp_tanah_items.withIndex().find {
                it.value == data[SKP_TANAH.addPrefix()].toString()
            }?.let {
                requireView().findViewById<Spinner>(R.id.sskp_tanah).setSelection(it.index)
            }
            potensi_tanah_items.withIndex().find {
                it.value == data[POTENSI_TANAH_OBJEK.addPrefix()].toString()
            }?.let {
                requireView().findViewById<Spinner>(R.id.spotensi_tanah).setSelection(it.index)
            }
            jenis_nilai_items.withIndex().find {
                it.value == data[JENIS_NILAI.addPrefix()].toString()
            }?.let {
                requireView().findViewById<Spinner>(R.id.sjenis_nilai_tanah).setSelection(it.index)
            }
            // Edittext
            requireView().findViewById<EditText>(R.id.etnilaitanah)
                    .setText(data[NILAI_TANAH.addPrefix()].toString().noNull())
            // As with the nilai field just above, a missing key turns into the string "null"
            // before noNull is applied. Calling setText fires the text watchers added in
            // onViewCreated, so the restored text is also written back into gatheredData.
            requireView().findViewById<EditText>(R.id.etrencanatata)
                    .setText(data[RENCANA_TATA.addPrefix()].toString().noNull())

        }
    }
}
