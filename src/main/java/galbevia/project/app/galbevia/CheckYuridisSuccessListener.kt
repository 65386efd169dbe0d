/*
 * Colors a polygon by whether its yuridis documents are complete. It collects the id of each
 * document in the query result and checks that every type in typeDoc is among them.
 */
package galbevia.project.app.galbevia

import android.graphics.Color
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.QuerySnapshot
import galbevia.project.app.galbevia.databases.BerkasYuridisHelper
import galbevia.project.app.galbevia.decorators.PolygonDecorator

internal class CheckYuridisSuccessListener(private val parentId: String, private val decorator: PolygonDecorator, private val activity: MainActivity, private val typeDoc: List<String>,
                                        private val yuridisHelper: BerkasYuridisHelper) : OnSuccessListener<QuerySnapshot>{
    override fun onSuccess(snapshot: QuerySnapshot) {
        val result = mutableListOf<String>()
        snapshot.forEach {
            result.add(it.id)
        }

        // Complete when every required document type is present and the parent is marked complete
        if (typeDoc.toSet() - result.toSet() == emptySet<String>() && yuridisHelper.getComplateByParent(parentId)){
            decorator.polygon.strokeColor = Color.GREEN
            decorator.polygon.strokeWidth = 2f
            decorator.polygon.fillColor = activity.resources.getColor(R.color.yellow_transparent)
        }else{
            // A single missing type, or a parent not marked complete, gives a thick red outline
            // with a red fill.
            decorator.polygon.strokeWidth = 5f
            decorator.polygon.strokeColor = Color.RED
            decorator.polygon.fillColor = activity.resources.getColor(R.color.red_transparent)
        }
    }

}
