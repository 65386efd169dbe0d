/*
 * A stateless action that dismisses the dialog, used for the log dialog's close button.
 */
package galbevia.project.app.galbevia

import android.content.DialogInterface

internal object ShowDataDismissListener : (DialogInterface) -> Unit{
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}
