package galbevia.project.app.galbevia

import com.google.android.gms.tasks.OnFailureListener

object
SaveLocationFailureListener4: OnFailureListener {
    // Discards the exception; nothing is shown or logged on failure.
    override fun onFailure(it: Exception) {}
}
