/*
 * Shows an about screen: it sets a fixed version label and fills the lvTeams list through an
 * ArrayAdapter that renders each team entry with R.layout.simple_item, then calls
 * setExpanded(true) on that list. A private helper copies the R.string.rek_number text with
 * copyText and confirms it with a long Toast.
 */
package galbevia.project.app.galbevia

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import kotlinx.android.synthetic.main.activity_about.*
import galbevia.project.app.galbevia.utils.copyText

class About : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        tvVersionName.text = "Versi 0.0.78"

        // Each string becomes one list row, shown in this order.
        val teams = listOf(
            "Andi Wibowo,S.Tr\n(Asal Kanwil BPN Prov. NTB) sebagai leader",
            "Budi Hartono, S.Tr\n(Asal Kanwil BPN Prov. NTB)",
            "Citra Lestari, S.Tr\n(Asal Kanwil BPN Prov. Kep. Bangka Belitung)",
            "Eko Susanto, S.Tr\n(Asal Kanwil BPN Prov. Sumatera Barat)",

            "Fajar Nugroho, S.Tr\n(Asal Kanwil BPN Prov. Kalimantan Barat)",

            "Gilang Ramadhan,S.Tr\n(Asal Kanwil BPN Prov. Kalimantan Barat)",

            "Indra Kusuma, S.Tr\n(Asal Kanwil BPN Prov.  Kalimantan Tengah)",
            "Joko Purnomo, S.Tr\n(Asal Kanwil BPN Prov. Jawa Tengah",

            "Kurnia Halim, S.Tr\n(Asal Kanwil BPN Prov. Jawa Barat)",
            "Lukman Hakim, S.Tr\n(Asal Kanwil BPN Prov. Gorontalo)"
        )
        lvTeams.adapter = ArrayAdapter<String>(this, R.layout.simple_item, teams)
        lvTeams.setExpanded(true)
    }

    private fun copyRekening() {
        val textToBeCopied = getString(R.string.rek_number)
        // copyText is a utils extension called on this activity, and the toast below repeats the
        // same string that was copied.
        copyText(textToBeCopied)
        Toast.makeText(this, "$textToBeCopied telah disalin. Kami tunggu donasi anda :). Terimakasih", Toast.LENGTH_LONG).show()
    }
}
