/*
 * Fills an Anko alert builder for a WMS shape. It sets a title, a close button handled by
 * WmsDialogNoOpListener and an activate button handled by WmsDialogCreateListener. It also sets a
 * custom body from WmsDialogContentBuilder, and both of these receive this object to reach
 * activity and wms.
 */
package galbevia.project.app.galbevia

import android.content.DialogInterface

import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.customView

import galbevia.project.app.galbevia.decorators.ShapeWMSDecorator

class WmsInfoDialog(val activity: MainActivity, val wms: ShapeWMSDecorator) :
        (AlertBuilder<DialogInterface>) -> Unit {

    override fun invoke(builder: AlertBuilder<DialogInterface>): Unit = with(builder) {
        title = "Info Bidang/PERSIL"
        positiveButton("Tutup", WmsDialogNoOpListener)
        negativeButton("Aktifkan Bidang", WmsDialogCreateListener(this@WmsInfoDialog))
        customView(WmsDialogContentBuilder(this@WmsInfoDialog))
    }
}
