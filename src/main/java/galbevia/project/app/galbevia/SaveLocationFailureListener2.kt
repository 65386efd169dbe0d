package galbevia.project.app.galbevia

import com.google.android.gms.tasks.OnFailureListener

object
SaveLocationFailureListener2: OnFailureListener {
    // The exception is ignored; a failed task ends silently here.
    override fun onFailure(it: Exception) {}
}
