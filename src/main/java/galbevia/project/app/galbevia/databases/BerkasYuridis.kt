/*
 * Realm-persisted record tying an image path and document type to a parent id.
 */
package galbevia.project.app.galbevia.databases

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class BerkasYuridis(
    @PrimaryKey
    var id: String = "",
    var pathImg: String = "",
    var parentId: String = "",
    var typeDoc: String = ""
) : RealmObject()
