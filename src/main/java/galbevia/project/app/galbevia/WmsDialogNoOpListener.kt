/*
 * A stateless callback that does nothing, for dialog buttons that need a handler but no action.
 */
package galbevia.project.app.galbevia

import android.content.DialogInterface

internal object WmsDialogNoOpListener : (DialogInterface) -> Unit{
    override fun invoke(dialog: DialogInterface) {
    }

}
