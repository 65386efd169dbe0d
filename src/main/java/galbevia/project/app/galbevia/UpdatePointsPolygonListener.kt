/*
 * Success callback for a task with no result value that logs the decorator's document id under
 * MainActivity's tag.
 */
package galbevia.project.app.galbevia

import android.util.Log
import com.google.android.gms.tasks.OnSuccessListener
import galbevia.project.app.galbevia.decorators.PolygonDecorator

class UpdatePointsPolygonListener(private val decorator: PolygonDecorator) : OnSuccessListener<Void?>{
    override fun onSuccess(result: Void?) {
        Log.i(MainActivity.TAG, "[${decorator.documentReference.id}] updated")
    }
}
