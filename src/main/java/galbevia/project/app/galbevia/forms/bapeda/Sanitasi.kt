/*
 * Lets the user pick six sanitation answers from spinners and keeps each chosen text in
 * gatheredData, and can also set those spinners from a saved map. onViewCreated loads each option
 * list from a string array and gives each spinner one listener, so a selected position becomes
 * that list's text under a bare key constant. populateForm does the reverse: it matches stored
 * values against the same lists to find positions. It therefore works only after onViewCreated has
 * filled the lists and while the view exists.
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

class Sanitasi : GatherableFormFragment() {

    /**
     * Each list holds one string array's options in order, and a spinner position is used directly
     * as an index into its list.
     */
    private val kepemilikanItems = mutableListOf<String>()
    private val aksesItems = mutableListOf<String>()
    private val periodeItems = mutableListOf<String>()
    private val aksesMandiItems = mutableListOf<String>()
    private val pembuanganItems = mutableListOf<String>()
    private val lahanItems = mutableListOf<String>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.form_bappeda_sanitasi, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setRequired(keys)

        // The lists are filled here rather than when the fields are declared, because resources
        // needs the fragment to be attached to a context.
        kepemilikanItems.addAll(resources.getStringArray(R.array.status_kep_sarana_bappeda))
        aksesItems.addAll(resources.getStringArray(R.array.status_pem_tinja_bappeda))
        periodeItems.addAll(resources.getStringArray(R.array.periode_pengurasan_bappeda))
        aksesMandiItems.addAll(resources.getStringArray(R.array.akses_dan_status_kamarmandi_bappeda))
        pembuanganItems.addAll(resources.getStringArray(R.array.akses_limbah_cair_bappeda))
        lahanItems.addAll(resources.getStringArray(R.array.ketersediaan_lahan_tangki_septik_bappeda))

        // The listener stores the option text, not the position. Choosing position 2 writes
        // kepemilikanItems[2] under KEPEMILIKAN_JAMBAN, and the index stays in range only if the
        // spinner shows no more entries than the array has.
        requireView().findViewById<Spinner>(R.id.bap_sts_kep_jamban).onItemSelectedListener = ItemSelected { i ->
            gatheredData[KEPEMILIKAN_JAMBAN] = kepemilikanItems[i]
        }

        requireView().findViewById<Spinner>(R.id.bap_tinja_urin).onItemSelectedListener = ItemSelected { i ->
            gatheredData[AKSES_SARANA_PEMBUANGAN] = aksesItems[i]
        }

        requireView().findViewById<Spinner>(R.id.bap_periode_pengurasan).onItemSelectedListener = ItemSelected { i ->
            gatheredData[PERIODE_PENGURASAN] = periodeItems[i]
        }

        requireView().findViewById<Spinner>(R.id.bap_aksesstatus_kamarmandi).onItemSelectedListener = ItemSelected { i ->
            gatheredData[AKSES_STATUS_KAMAR_MANDI] = aksesMandiItems[i]
        }

        // The limbah cair spinner feeds the PEMBUANGAN_LAINNYA key, whose string value is the same
        // as that spinner's id name.
        requireView().findViewById<Spinner>(R.id.bap_akses_pembuangan_limbah_cair).onItemSelectedListener = ItemSelected { i ->
            gatheredData[PEMBUANGAN_LAINNYA] = pembuanganItems[i]
        }

        requireView().findViewById<Spinner>(R.id.bap_ketersediaan_tangki_septik).onItemSelectedListener = ItemSelected { i ->
            gatheredData[KETERSEDIAAN_LAHAN_PEMBANGUNAN_TS] = lahanItems[i]
        }
    }

    /**
     * A null map changes nothing. Values are read under addPrefix keys, while the listeners write
     * bare keys into gatheredData.
     */
    override fun populateForm(data: Map<String, Any?>?) {
        data?.let {
            // toString turns a missing or null value into "null", and indexOfFirst gives -1 when
            // no option text equals the value. For example, a value not in the array leaves kepPos
            // at -1.
            val kepPos = kepemilikanItems.indexOfFirst { it == data[addPrefix(KEPEMILIKAN_JAMBAN)].toString() }
            // Only a match moves the spinner, so a value that matches no option leaves the current
            // selection as it is.
            if(kepPos > -1) requireView().findViewById<Spinner?>(R.id.bap_sts_kep_jamban)?.setSelection(kepPos)

            val aksPos = aksesItems.indexOfFirst { it == data[addPrefix(AKSES_SARANA_PEMBUANGAN)].toString() }
            if(aksPos > -1) requireView().findViewById<Spinner?>(R.id.bap_tinja_urin)?.setSelection(aksPos)

            val perPos = periodeItems.indexOfFirst { it == data[addPrefix(PERIODE_PENGURASAN)].toString() }
            if(perPos > -1) requireView().findViewById<Spinner?>(R.id.bap_periode_pengurasan)?.setSelection(perPos)

            val mandiPos = aksesMandiItems.indexOfFirst { it == data[addPrefix(AKSES_STATUS_KAMAR_MANDI)].toString() }
            if(mandiPos > -1) requireView().findViewById<Spinner?>(R.id.bap_aksesstatus_kamarmandi)?.setSelection(mandiPos)

            val buangPos = pembuanganItems.indexOfFirst { it == data[addPrefix(PEMBUANGAN_LAINNYA)].toString() }
            if(buangPos > -1) requireView().findViewById<Spinner?>(R.id.bap_akses_pembuangan_limbah_cair)?.setSelection(buangPos)

            val lahanPos = lahanItems.indexOfFirst { it == data[addPrefix(KETERSEDIAAN_LAHAN_PEMBANGUNAN_TS)].toString() }
            if(lahanPos > -1) requireView().findViewById<Spinner?>(R.id.bap_ketersediaan_tangki_septik)?.setSelection(lahanPos)
        }
    }

    /**
     * Returns the companion's PREFIX to the base class, which asks for it through this override.
     */
    override fun getKeyPrefix(): String {
        return Sanitasi.PREFIX
    }

    companion object {
        const val PREFIX = "sanitasi"

        /**
         * Each key string is the same as the id name of the spinner whose selection is stored
         * under it.
         */
        const val KEPEMILIKAN_JAMBAN = "bap_sts_kep_jamban"
        const val PERIODE_PENGURASAN = "bap_periode_pengurasan"
        const val AKSES_STATUS_KAMAR_MANDI = "bap_aksesstatus_kamarmandi"
        const val AKSES_SARANA_PEMBUANGAN = "bap_tinja_urin"
        const val PEMBUANGAN_LAINNYA = "bap_akses_pembuangan_limbah_cair"
        const val KETERSEDIAAN_LAHAN_PEMBANGUNAN_TS = "bap_ketersediaan_tangki_septik"

        val keys = listOf("")
    }

}
