/*
 * A dialog callback that asks the activity to draw the WMS feature's polygon through
 * createShpPolygon. It ignores the dialog argument.
 */
package galbevia.project.app.galbevia

import android.content.DialogInterface

internal class WmsDialogCreateListener(private val builder: WmsInfoDialog) : (DialogInterface) -> Unit{
    override fun invoke(dialog: DialogInterface) {
        builder.activity.createShpPolygon(builder.wms.polygon)
    }

}
