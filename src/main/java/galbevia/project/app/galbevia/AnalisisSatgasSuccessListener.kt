/*
 * Styles a map polygon from the result of a Firestore document lookup. When the document is
 * missing, it gets the jalan outline color and a thick 6f stroke. When it exists, it gets a
 * translucent yellow fill with a thin yellow outline.
 */
package galbevia.project.app.galbevia

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.DocumentSnapshot
import galbevia.project.app.galbevia.decorators.PolygonDecorator
import galbevia.project.app.galbevia.utils.rColor

internal class AnalisisSatgasSuccessListener(private val decorator : PolygonDecorator,
                                         private val activity: MainActivity) : OnSuccessListener<DocumentSnapshot> {
    override fun onSuccess(snapshot: DocumentSnapshot) {
        // A missing document sets only the outline, so whatever fill the polygon already had
        // stays.
        if (!snapshot.exists()){
            decorator.polygon.apply {
                strokeColor = activity.rColor(R.color.jalan)
                strokeWidth = 6f
            }
        } else {
            decorator.polygon.apply {
                fillColor = activity.rColor(R.color.yellow_transparent)
                strokeWidth = 2f
                strokeColor = activity.rColor(R.color.yellow)
            }
        }
    }
}
