/*
 * Configures the log dialog. It passes itself and the alert to ShowDataCustomView, which reads
 * data from it, and adds a close button that only dismisses the dialog.
 */
package galbevia.project.app.galbevia

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder
import org.jetbrains.anko.customView

internal class ShowDataDialogBuilder(val data: MainActivity.ShowData) : (AlertBuilder<out DialogInterface>) -> Unit{
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.customView(ShowDataCustomView(this, alert))

        alert.positiveButton(alert.ctx.getString(R.string.close), ShowDataDismissListener)
    }

}
