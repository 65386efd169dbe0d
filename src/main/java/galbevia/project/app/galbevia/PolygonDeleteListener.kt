/*
 * A Firestore task success callback that logs a "deleted" message under MainActivity.TAG with the
 * id of the polygon's document reference.
 */
package galbevia.project.app.galbevia

import android.util.Log

import com.google.android.gms.tasks.OnSuccessListener

import galbevia.project.app.galbevia.decorators.PolygonDecorator

class PolygonDeleteListener(private val polygon: PolygonDecorator) : OnSuccessListener<Void> {
    override fun onSuccess(v: Void?) {
        Log.i(MainActivity.TAG, "Doc ${polygon.documentReference.id} deleted!")
    }
}
