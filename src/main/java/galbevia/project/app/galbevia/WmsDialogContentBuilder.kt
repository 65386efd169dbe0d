/*
 * Renders the properties of the WMS feature as a block of text inside a padded horizontal
 * LinearLayout for the info dialog.
 */
package galbevia.project.app.galbevia

import android.view.ViewManager
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.textView

internal class WmsDialogContentBuilder(private val builder: WmsInfoDialog) : (ViewManager) -> Unit{
    override fun invoke(viewManager: ViewManager) {
        viewManager.linearLayout {

            // The values are read from builder.wms each time invoke runs, and a null value would
            // show as the text null.
            val result: CharSequence = """NIB: ${builder.wms.properties.nib}
TIPE HAK: ${builder.wms.properties.tipe_hak}
NAMA: ${builder.wms.properties.nama}
NO HAK: ${builder.wms.properties.no_hak}
KETERANGAN: ${builder.wms.properties.keterangan}
"""
            textView(result)

            // Converts 26dp to pixels for the current screen density and applies it to all four
            // sides.
            val padding = dip(26)
            this.setPadding(padding, padding, padding, padding)

        }
    }

}
