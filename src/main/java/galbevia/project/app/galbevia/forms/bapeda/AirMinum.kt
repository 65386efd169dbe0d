/*
 * Shows a form page of six spinners, records each choice and puts saved choices back onto them.
 * After the layout is inflated, onViewCreated loads six string arrays into lists and gives each
 * spinner a listener that writes the list entry at the chosen position into gatheredData under a
 * fixed key. populateForm runs the other way: it finds each saved value in its list and selects
 * that position. It has an effect only after onViewCreated has filled the lists and while the view
 * exists.
 */
package galbevia.project.app.galbevia.forms.bapeda

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import galbevia.project.app.galbevia.R
import galbevia.project.app.galbevia.contracts.ItemSelected
import galbevia.project.app.galbevia.forms.GatherableFormFragment

class AirMinum : GatherableFormFragment() {
    companion object {
        const val PREFIX = "air_minum"
        const val STATUS_KEPMILIKAN = "bap_sts_sumber_air_bersih"
        const val SUMBER_AIR = "bap_air_bersih"
        const val KETERANGAN_SUMBER = "bap_keterangan_air_bersih"
        const val PENGELOLAAN_SAMPAH = "bap_pengolahan_sampah_dirumah"
        const val AKSES_SARANA = "bap_akses_dan_sarana_pembuanagan_sampah"
        const val SARANA_CUCI_TANGAN = "bap_ctps"
        val keys = listOf<String>("")
    }

    /**
     * Each list mirrors one spinner's string array. A spinner position is used directly as an
     * index into its list, so the list must keep the same order as that spinner's entries.
     */
    private val statusItems: MutableList<String> = mutableListOf()
    private val sumberItems: MutableList<String> = mutableListOf()
    private val ketItems: MutableList<String> = mutableListOf()
    private val pengelolaanItems: MutableList<String> = mutableListOf()
    private val aksesItems: MutableList<String> = mutableListOf()
    private val saranaItems: MutableList<String> = mutableListOf()

    override fun getKeyPrefix(): String {
        return PREFIX
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.form_bappeda_air_minum, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRequired(keys)

        // The lists are filled here rather than at construction because resources needs the
        // fragment to be attached. Until this runs, every list is empty and populateForm finds no
        // match.
        statusItems.addAll(resources.getStringArray(R.array.status_sumber_air_bersih_bappeda))
        sumberItems.addAll(resources.getStringArray(R.array.sumber_air_bersih_bappeda))
        ketItems.addAll(resources.getStringArray(R.array.keterangan_sumber_air_bersih_bappeda))
        pengelolaanItems.addAll(resources.getStringArray(R.array.pengolahan_sampah_dirumah_bappeda))
        aksesItems.addAll(resources.getStringArray(R.array.akses_dan_saranapembuangansampah_bappeda))
        saranaItems.addAll(resources.getStringArray(R.array.CTPS_bappeda))

        val sts = view.findViewById<Spinner>(R.id.bap_sts_sumber_air_bersih)
        // ItemSelected hands the lambda the chosen position. The text of the list entry is saved,
        // not the position: for example, position 1 stores the second entry of the array.
        sts.onItemSelectedListener = ItemSelected { position ->
            gatheredData[STATUS_KEPMILIKAN] = statusItems[position]
        }

        val sumber = view.findViewById<Spinner>(R.id.bap_air_bersih)
        sumber.onItemSelectedListener = ItemSelected { position ->
            gatheredData[SUMBER_AIR] = sumberItems[position]
        }

        val ket = view.findViewById<Spinner>(R.id.bap_keterangan_air_bersih)
        ket.onItemSelectedListener = ItemSelected { position ->
            gatheredData[KETERANGAN_SUMBER] = ketItems[position]
        }

        val pengelolaan = view.findViewById<Spinner>(R.id.bap_pengolahan_sampah_dirumah)
        pengelolaan.onItemSelectedListener = ItemSelected { position ->
            gatheredData[PENGELOLAAN_SAMPAH] = pengelolaanItems[position]
        }

        val akses = view.findViewById<Spinner>(R.id.bap_akses_dan_sarana_pembuanagan_sampah)
        akses.onItemSelectedListener = ItemSelected { position ->
            gatheredData[AKSES_SARANA] = aksesItems[position]
        }

        val sarana = view.findViewById<Spinner>(R.id.bap_ctps)
        sarana.onItemSelectedListener = ItemSelected { position ->
            gatheredData[SARANA_CUCI_TANGAN] = saranaItems[position]
        }
    }

    /**
     * A null map leaves every spinner as it is.
     */
    override fun populateForm(data: Map<String, Any?>?) {
        if (data != null) {
            // Each saved value is read under its prefixed key and turned into text. indexOfFirst
            // gives -1 when no list entry equals that text, and takeIf drops that case so the
            // spinner keeps its current selection. For example, a value equal to the third array
            // entry gives index 2 and setSelection(2). If view is null because no layout exists
            // yet, nothing is selected.
            statusItems.indexOfFirst { it == data[addPrefix(STATUS_KEPMILIKAN)].toString() }
                .takeIf { it >= 0 }?.let { index ->
                    view?.findViewById<Spinner>(R.id.bap_sts_sumber_air_bersih)?.setSelection(index)
                }

            // The remaining five blocks repeat this lookup, each with its own list, key and
            // spinner id.
            sumberItems.indexOfFirst { it == data[addPrefix(SUMBER_AIR)].toString() }
                .takeIf { it >= 0 }?.let { index ->
                    view?.findViewById<Spinner>(R.id.bap_air_bersih)?.setSelection(index)
                }

            ketItems.indexOfFirst { it == data[addPrefix(KETERANGAN_SUMBER)].toString() }
                .takeIf { it >= 0 }?.let { index ->
                    view?.findViewById<Spinner>(R.id.bap_keterangan_air_bersih)?.setSelection(index)
                }

            pengelolaanItems.indexOfFirst { it == data[addPrefix(PENGELOLAAN_SAMPAH)].toString() }
                .takeIf { it >= 0 }?.let { index ->
                    view?.findViewById<Spinner>(R.id.bap_pengolahan_sampah_dirumah)?.setSelection(index)
                }

            aksesItems.indexOfFirst { it == data[addPrefix(AKSES_SARANA)].toString() }
                .takeIf { it >= 0 }?.let { index ->
                    view?.findViewById<Spinner>(R.id.bap_akses_dan_sarana_pembuanagan_sampah)?.setSelection(index)
                }

            saranaItems.indexOfFirst { it == data[addPrefix(SARANA_CUCI_TANGAN)].toString() }
                .takeIf { it >= 0 }?.let { index ->
                    view?.findViewById<Spinner>(R.id.bap_ctps)?.setSelection(index)
                }
        }
    }


}
