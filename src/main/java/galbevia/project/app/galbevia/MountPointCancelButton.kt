/*
 * A dialog callback that ignores the dialog it receives and returns Unit.
 */
package galbevia.project.app.galbevia

import android.content.DialogInterface

object MountPointCancelButton : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface): Unit = Unit
}
