/*
 * A Firestore task success callback that logs a "deleted" message under MainActivity.TAG with the
 * id of the polyline's document reference.
 */
package galbevia.project.app.galbevia

import android.util.Log

import com.google.android.gms.tasks.OnSuccessListener

import galbevia.project.app.galbevia.decorators.PolylineDecorator

class PolylineDeleteListener(private val polyline: PolylineDecorator) : OnSuccessListener<Void> {
    override fun onSuccess(v: Void?) {
        Log.i(MainActivity.TAG, "Doc ${polyline.documentReference.id} deleted!")
    }
}
