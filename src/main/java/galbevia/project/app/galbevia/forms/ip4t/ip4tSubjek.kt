/*
 * Collects a land owner's identity, address and household details into the base form's
 * gathered-data map, and can fill the widgets back in from saved data. onCreateView inflates the
 * layout. onViewCreated then marks every key required, loads the three spinner option lists and
 * attaches listeners, so each edit or spinner choice writes its current value under its key.
 * populateForm reads values through addPrefix and writes them into the fields, choosing a spinner
 * entry only when the stored text matches an option. Spinner callbacks and populateForm both index
 * these lists, so the lists must be loaded before either runs.
 */
package galbevia.project.app.galbevia.forms.ip4t

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import kotlinx.android.synthetic.main.activity_ip4t_subjek.view.*
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.contracts.ItemSelected
import galbevia.project.app.galbevia.contracts.WatchChange
import galbevia.project.app.galbevia.forms.GatherableFormFragment
import galbevia.project.app.galbevia.utils.noNull

class ip4tSubjek : GatherableFormFragment() {
    /**
     * Option lists for the three spinners, filled in onViewCreated. Spinner positions are used
     * directly as indexes here, so the code assumes each spinner shows the same array in the same
     * order.
     */
    private val pekerjaan_items: MutableList<String> = emptyList<String>().toMutableList()
    private val statusperkawinan_items: MutableList<String> = emptyList<String>().toMutableList()
    private val domisili_items: MutableList<String> = emptyList<String>().toMutableList()

    companion object {
        // A getter, so a new list is built on each access. It holds the unprefixed keys passed to
        // setRequired and used as gathered-data keys, while populateForm looks values up through
        // addPrefix instead.
        val keys get() = listOf<String>(NIS, NAMA_PEMILIK, JALAN, RTRW, DESA, KECAMATAN, KABUPATEN, UMUR, NO_KTP, PEKERJAAN, STATUS_PERKAWINAN, DOMISILI, JML_ANGGOTA_KELUARGA, TAHUN_MEMILIKI)
        const val PREFIX = "ip4tSubjek"
        const val NIS = "nis"
        const val NAMA_PEMILIK = "nama_pemilik"
        // The stored key string differs from the constant name here ("jalan2"), as it does for
        // PEKERJAAN and STATUS_PERKAWINAN. Saved data is matched on the string, so renaming it
        // changes which entries are read and written.
        const val JALAN = "jalan2"
        const val RTRW = "rtrw"
        const val DESA = "desa"
        const val KECAMATAN = "kecamatan"
        const val KABUPATEN = "kabupaten"
        const val UMUR = "umur"
        const val NO_KTP = "no_ktp"
        const val PEKERJAAN = "pekerjaan2"
        const val STATUS_PERKAWINAN = "status_perkawinan2"
        const val DOMISILI = "domisili"
        const val JML_ANGGOTA_KELUARGA = "jumlah_anggota_keluarga"
        const val TAHUN_MEMILIKI = "tahun_memiliki"
    }

    /**
     * Returns PREFIX as this form's key prefix.
     */
    override fun getKeyPrefix() = PREFIX

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.activity_ip4t_subjek, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Marks all fourteen keys as required before any value has been gathered.
        setRequired(keys)

        // Loaded before the spinner listeners are set, because their callbacks index these lists.
        // Android spinners usually report their initial selection, which stores position 0's
        // option.
        pekerjaan_items.addAll(resources.getStringArray(R.array.pekerjaan_items))
        statusperkawinan_items.addAll(resources.getStringArray(R.array.statusperkawinan_items))
        domisili_items.addAll(resources.getStringArray(R.array.domisili_items))

        // textview on change.
        requireView().findViewById<EditText>(R.id.etnis).addTextChangedListener(
                WatchChange {
                    // Each watcher rereads the whole field and overwrites the entry, so the map
                    // holds the latest full text. A cleared field stores "".
                    getGatheredData()[NIS] = requireView().etnis.text.toString()
                }
        )

        requireView().findViewById<EditText>(R.id.etnamapemilik).addTextChangedListener(
                WatchChange {
                    getGatheredData()[NAMA_PEMILIK] = requireView().etnamapemilik.text.toString()
                }
        )

        requireView().findViewById<EditText>(R.id.etjalan).addTextChangedListener(
                WatchChange {
                    getGatheredData()[JALAN] = requireView().etjalan.text.toString()
                }
        )

        requireView().findViewById<EditText>(R.id.etrtrw).addTextChangedListener(
                WatchChange {
                    getGatheredData()[RTRW] = requireView().etrtrw.text.toString()
                }
        )

        requireView().findViewById<EditText>(R.id.etdesa).addTextChangedListener(
                WatchChange {
                    getGatheredData()[DESA] = requireView().etdesa.text.toString()
                }
        )

        requireView().findViewById<EditText>(R.id.etkecamatan).addTextChangedListener(
                WatchChange {
                    getGatheredData()[KECAMATAN] = requireView().etkecamatan.text.toString()
                }
        )

        requireView().findViewById<EditText>(R.id.etkabupaten).addTextChangedListener(
                WatchChange {
                    getGatheredData()[KABUPATEN] = requireView().etkabupaten.text.toString()
                }
        )

        requireView().findViewById<EditText>(R.id.etumur).addTextChangedListener(
                WatchChange {
                    getGatheredData()[UMUR] = requireView().etumur.text.toString()
                }
        )

        requireView().findViewById<EditText>(R.id.etnomorktp).addTextChangedListener(
                WatchChange {
                    getGatheredData()[NO_KTP] = requireView().etnomorktp.text.toString()
                }
        )

        requireView().findViewById<Spinner>(R.id.spekerjaan).onItemSelectedListener = ItemSelected {
            // it is the selected position. For example, position 2 stores the third string of
            // pekerjaan_items.
            getGatheredData()[PEKERJAAN] = pekerjaan_items[it]
        }

        requireView().findViewById<Spinner>(R.id.sperkawinan).onItemSelectedListener = ItemSelected {
            getGatheredData()[STATUS_PERKAWINAN] = statusperkawinan_items[it]
        }

        requireView().findViewById<Spinner>(R.id.sdomisili).onItemSelectedListener = ItemSelected {
            getGatheredData()[DOMISILI] = domisili_items[it]
        }

        requireView().findViewById<EditText>(R.id.etjmlanggota).addTextChangedListener(
                WatchChange {
                    getGatheredData()[JML_ANGGOTA_KELUARGA] = requireView().etjmlanggota.text.toString()
                }
        )

        requireView().findViewById<EditText>(R.id.ettahunmemiliki).addTextChangedListener(
                WatchChange {
                    getGatheredData()[TAHUN_MEMILIKI] = requireView().ettahunmemiliki.text.toString()
                }
        )

    }

    override fun populateForm(data: Map<String, Any?>?) {
        Log.i("FORM", "IP4T Subjek" + data);
        // Saved data is keyed with this form's prefix, unlike the unprefixed keys written by the
        // listeners.
        val nis = addPrefix(NIS)
        val nama_pemilik = addPrefix(NAMA_PEMILIK)
        val jalan = addPrefix(JALAN)
        val rtrw = addPrefix(RTRW)
        val desa = addPrefix(DESA)
        val kecamatan = addPrefix(KECAMATAN)
        val kabupaten = addPrefix(KABUPATEN)
        val umur = addPrefix(UMUR)
        val no_ktp = addPrefix(NO_KTP)
        val pekerjaan = addPrefix(PEKERJAAN)
        val statusperkawinan = addPrefix(STATUS_PERKAWINAN)
        val domisili = addPrefix(DOMISILI)
        val jml_anggota_keluarga = addPrefix(JML_ANGGOTA_KELUARGA)
        val tahun_memiliki = addPrefix(TAHUN_MEMILIKI)

        // A null map leaves every widget untouched. A missing key yields null, whose toString() is
        // the text "null", and that string is what noNull receives.
        data?.apply {
            // setText fires the text watchers attached in onViewCreated, so populating also copies
            // each value back into the gathered data.
            requireView().findViewById<EditText>(R.id.etnis)?.setText(noNull(data[nis].toString()))
            requireView().findViewById<EditText>(R.id.etnamapemilik).setText(noNull(data[nama_pemilik].toString()))
            requireView().findViewById<EditText>(R.id.etjalan).setText(noNull(data[jalan].toString()))
            requireView().findViewById<EditText>(R.id.etrtrw).setText(noNull(data[rtrw].toString()))
            requireView().findViewById<EditText>(R.id.etdesa).setText(noNull(data[desa].toString()))
            requireView().findViewById<EditText>(R.id.etkecamatan).setText(noNull(data[kecamatan].toString()))
            requireView().findViewById<EditText>(R.id.etkabupaten).setText(noNull(data[kabupaten].toString()))
            requireView().findViewById<EditText>(R.id.etumur).setText(noNull(data[umur].toString()))
            requireView().findViewById<EditText>(R.id.etnomorktp).setText(noNull(data[no_ktp].toString()))

            // Takes the first option whose text equals the stored value. With no match, including
            // a missing key compared as "null", the spinner keeps its current selection.
            val pekerjaanIndex = pekerjaan_items.withIndex().find { it.value == data[pekerjaan].toString() }
            // Inside apply, index is the IndexedValue's position. A changed selection can fire the
            // ItemSelected listener, which stores that option again.
            pekerjaanIndex?.apply { requireView().findViewById<Spinner>(R.id.spekerjaan).setSelection(index) }

            val perkawinanIndex = statusperkawinan_items.withIndex().find { it.value == data[statusperkawinan].toString() }
            perkawinanIndex?.apply { requireView().findViewById<Spinner>(R.id.sperkawinan).setSelection(index) }

            val domisiliIndex = domisili_items.withIndex().find { it.value == data[domisili].toString() }
            domisiliIndex?.apply { requireView().findViewById<Spinner>(R.id.sdomisili).setSelection(index) }

            // These two fields are filled after the spinners, but their order has no effect, since
            // each field writes only its own key.
            requireView().findViewById<EditText>(R.id.etjmlanggota).setText(noNull(data[jml_anggota_keluarga].toString()))
            requireView().findViewById<EditText>(R.id.ettahunmemiliki).setText(noNull(data[tahun_memiliki].toString()))

        }
    }
}
