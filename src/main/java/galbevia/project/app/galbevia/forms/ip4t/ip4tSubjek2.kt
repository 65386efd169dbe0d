/*
 * Collects answers for one page of a form as a fragment: text fields and three spinners write into
 * gatheredData as the user edits, and populateForm fills the same widgets back from a saved map.
 * onViewCreated must run first, since it loads the spinner option lists and registers the
 * listeners, and populateForm looks widgets up through requireView. Listeners store values under
 * the bare key constants, while populateForm reads each value under addPrefix of the same
 * constant, with getKeyPrefix supplying the prefix to the base class.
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

class ip4tSubjek2 : GatherableFormFragment() {
    companion object {
        const val PREFIX = "ip4tSubjek2"
        /**
         * A getter, so every access builds a fresh list of all thirteen constants; it is the set
         * passed to setRequired, so a new field added without listing it here is not marked
         * required.
         */
        val keys get() = listOf(
            NAMA_PENGUASA,
            JALAN_PENGUASA,
            RTRW_PENGUASA,
            DESA_PENGUASA,
            KECAMATAN_PENGUASA,
            UMUR_PENGUASA,
            NO_KTP_PENGUASA,
            PEKERJAAN_PENGUASA,
            KABUPATEN_PENGUASA,
            STATUS_PERKAWINAN_PENGUASA,
            DOMISILI_PENGUASA,
            JML_ANGGOTA_KELUARGA_PENGUASA,
            TAHUN_PENGUASAAN
        );
        /**
         * These strings are the map keys used by the listeners; populateForm reads them only after
         * addPrefix, so renaming one changes both the stored and the loaded key.
         */
        const val NAMA_PENGUASA = "nama_penguasa"
        const val JALAN_PENGUASA = "jalan_penguasa"
        const val RTRW_PENGUASA = "rtrw_penguasa"
        const val DESA_PENGUASA = "desa_penguasa"
        const val KECAMATAN_PENGUASA = "kecamatan_penguasa"
        const val KABUPATEN_PENGUASA = "kabupaten_penguasa"
        const val UMUR_PENGUASA = "umur_penguasa"
        const val NO_KTP_PENGUASA = "no_ktp_penguasa"
        const val PEKERJAAN_PENGUASA = "pekerjaan_penguasa"
        const val STATUS_PERKAWINAN_PENGUASA = "status_perkawinan_penguasa"
        const val DOMISILI_PENGUASA = "domisili_penguasa"
        const val JML_ANGGOTA_KELUARGA_PENGUASA = "jml_anggota_keluarga_penguasa"
        const val TAHUN_PENGUASAAN = "tahun_penguasaan"
    }

    /**
     * Spinner option texts, filled from string arrays in onViewCreated; a spinner position is used
     * directly as an index into these lists, and populateForm searches them by text to turn a
     * saved value back into a position.
     */
    private val pekerjaan_items = mutableListOf<String>()
    private val statusperkawinan_items = mutableListOf<String>()
    private val domisili_items = mutableListOf<String>()

    /**
     * Supplies the value that addPrefix uses in populateForm.
     */
    override fun getKeyPrefix(): String {
        return PREFIX;
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_ip4t_subjek2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before any listener is attached, so the required set is in place before the first
        // value is gathered.
        setRequired(keys);

        // These lists must be filled before the spinner listeners below can fire, or the index
        // lookup p would fall outside an empty list.
        pekerjaan_items.addAll(resources.getStringArray(R.array.pekerjaan_items))
        statusperkawinan_items.addAll(resources.getStringArray(R.array.statusperkawinan_items))
        domisili_items.addAll(resources.getStringArray(R.array.domisili_items))


        // Each watcher looks up its EditText again and copies its full current text, so
        // gatheredData always holds the latest text, including an empty string after the field is
        // cleared.
        requireView().findViewById<EditText>(R.id.etnamapenguasa).addTextChangedListener(WatchChange {
            this.gatheredData[NAMA_PENGUASA] = requireView().findViewById<EditText>(R.id.etnamapenguasa).text.toString()
        })

        requireView().findViewById<EditText>(R.id.etjalanpenguasa).addTextChangedListener(WatchChange {
            this.gatheredData[JALAN_PENGUASA] = requireView().findViewById<EditText>(R.id.etjalanpenguasa).text.toString()
        })

        requireView().findViewById<EditText>(R.id.etrtrwpenguasa).addTextChangedListener(WatchChange {
            this.gatheredData[RTRW_PENGUASA] = requireView().findViewById<EditText>(R.id.etrtrwpenguasa).text.toString()
        })

        requireView().findViewById<EditText>(R.id.etdesapenguasa).addTextChangedListener(WatchChange {
            this.gatheredData[DESA_PENGUASA] = requireView().findViewById<EditText>(R.id.etdesapenguasa).text.toString()
        })

        requireView().findViewById<EditText>(R.id.etkecamatanpenguasa).addTextChangedListener(WatchChange {
            this.gatheredData[KECAMATAN_PENGUASA] = requireView().findViewById<EditText>(R.id.etkecamatanpenguasa).text.toString()
        })

        requireView().findViewById<EditText>(R.id.etkabupatenpenguasa).addTextChangedListener(WatchChange {
            this.gatheredData[KABUPATEN_PENGUASA] = requireView().findViewById<EditText>(R.id.etkabupatenpenguasa).text.toString()
        })

        requireView().findViewById<EditText>(R.id.etumurpenguasa).addTextChangedListener(WatchChange {
            this.gatheredData[UMUR_PENGUASA] = requireView().findViewById<EditText>(R.id.etumurpenguasa).text.toString()
        })

        requireView().findViewById<EditText>(R.id.etnomorktppenguasa).addTextChangedListener(WatchChange {
            this.gatheredData[NO_KTP_PENGUASA] = requireView().findViewById<EditText>(R.id.etnomorktppenguasa).text.toString()
        })

        // Position p indexes pekerjaan_items, for example p = 2 stores its third entry; the
        // spinner's choices must follow the same order as that array for the stored text to match
        // what is shown.
        requireView().findViewById<Spinner>(R.id.spekerjaanpenguasa)
            .onItemSelectedListener = ItemSelected { p ->
            this.gatheredData[PEKERJAAN_PENGUASA] = pekerjaan_items[p]
        }

        requireView().findViewById<Spinner>(R.id.sperkawinanpenguasa)
            .onItemSelectedListener = ItemSelected { p ->
            this.gatheredData[STATUS_PERKAWINAN_PENGUASA] = statusperkawinan_items[p]
        }

        requireView().findViewById<Spinner>(R.id.sdomisilipenguasa)
            .onItemSelectedListener = ItemSelected { p ->
            this.gatheredData[DOMISILI_PENGUASA] = domisili_items[p]
        }

        requireView().findViewById<EditText>(R.id.etjmlanggotapenguasa).addTextChangedListener(WatchChange {
            this.gatheredData[JML_ANGGOTA_KELUARGA_PENGUASA] = requireView().findViewById<EditText>(R.id.etjmlanggotapenguasa).text.toString()
        })

        // Stored as raw text with no parsing, like every other text field here.
        requireView().findViewById<EditText>(R.id.ettahunmemilikipenguasa).addTextChangedListener(WatchChange {
            this.gatheredData[TAHUN_PENGUASAAN] = requireView().findViewById<EditText>(R.id.ettahunmemilikipenguasa).text.toString()
        })

    }

    /**
     * Uses requireView, so it throws if called before the view exists or after it is destroyed; a
     * null map leaves every widget unchanged.
     */
    override fun populateForm(data: Map<String, Any>?) {
                // Logs the whole incoming map, values included.
                Log.i("FORM", "IP4T Subjek2" + data)

        if (data != null) {
            // A missing key makes the lookup null, and null.toString() in Kotlin yields the text
            // "null", which is what reaches noNull; setText also fires the watchers from
            // onViewCreated for this field.
            requireView().findViewById<EditText>(R.id.etnamapenguasa)
                .setText(noNull(data[addPrefix(NAMA_PENGUASA)].toString()));

            requireView().findViewById<EditText>(R.id.etjalanpenguasa)
                .setText(noNull(data[addPrefix(JALAN_PENGUASA)].toString()));

            requireView().findViewById<EditText>(R.id.etrtrwpenguasa)
                .setText(noNull(data[addPrefix(RTRW_PENGUASA)].toString()));

            requireView().findViewById<EditText>(R.id.etdesapenguasa)
                .setText(noNull(data[addPrefix(DESA_PENGUASA)].toString()));

            requireView().findViewById<EditText>(R.id.etkecamatanpenguasa)
                .setText(noNull(data[addPrefix(KECAMATAN_PENGUASA)].toString()));

            requireView().findViewById<EditText>(R.id.etkabupatenpenguasa)
                .setText(noNull(data[addPrefix(KABUPATEN_PENGUASA)].toString()));

            requireView().findViewById<EditText>(R.id.etumurpenguasa)
                .setText(noNull(data[addPrefix(UMUR_PENGUASA)].toString()));

            requireView().findViewById<EditText>(R.id.etnomorktppenguasa)
                .setText(noNull(data[addPrefix(NO_KTP_PENGUASA)].toString()));

            // Matches saved text against the option list; for example a saved value equal to the
            // second entry selects index 1, while a missing key (compared as "null") or an unknown
            // value finds nothing and leaves the current selection as it is.
            pekerjaan_items.withIndex().find {
                data[addPrefix(PEKERJAAN_PENGUASA)].toString() == it.value
            }?.let {
                requireView().findViewById<Spinner>(R.id.spekerjaanpenguasa).setSelection(it.index)
            }

            statusperkawinan_items.withIndex().find {
                data[addPrefix(STATUS_PERKAWINAN_PENGUASA)].toString() == it.value
            }?.let {
                requireView().findViewById<Spinner>(R.id.sperkawinanpenguasa)
                    .setSelection(it.index)
            }

            domisili_items.withIndex().find {
                data[addPrefix(DOMISILI_PENGUASA)].toString() == it.value
            }?.let {
                requireView().findViewById<Spinner>(R.id.sdomisilipenguasa).setSelection(it.index)
            }

            // Set after the spinners, but each widget is independent, so the order of these steps
            // does not change the result.
            requireView().findViewById<EditText>(R.id.etjmlanggotapenguasa)
                .setText(noNull(data[addPrefix(JML_ANGGOTA_KELUARGA_PENGUASA)].toString()));

            requireView().findViewById<EditText>(R.id.ettahunmemilikipenguasa)
                .setText(noNull(data[addPrefix(TAHUN_PENGUASAAN)].toString()));
        }

    }

}
