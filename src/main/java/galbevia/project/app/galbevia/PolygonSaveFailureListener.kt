/*
 * Singleton failure listener whose handler does nothing with the exception.
 */
package galbevia.project.app.galbevia

import com.google.android.gms.tasks.OnFailureListener

object PolygonSaveFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {}
}
