package galbevia.project.app.galbevia.databases

import io.realm.Realm

/**
 * The scans of the areas' Yuridis PTSL documents ([BerkasYuridis]: the picture's path, the area as
 * parentId, the document type), kept in Realm on the device.
 */
class BerkasYuridisHelper {

    /** Keeps [berkas], replacing a kept scan of the same id. */
    fun save(berkas: BerkasYuridis) = Realm.getDefaultInstance().use { realm ->
        realm.executeTransaction { it.insertOrUpdate(berkas) }
    }

    /** The scans of area [id] for [docType], in the order they were kept. */
    fun getAllByParent(id: String, docType: String): List<BerkasYuridis> = Realm.getDefaultInstance().use {
        it.copyFromRealm(it.where(BerkasYuridis::class.java).equalTo("parentId", id).equalTo("typeDoc", docType).findAll())
    }

    /** Whether area [areaId] has a scan of [typeDoc]. */
    fun documentIsExist(areaId: String, typeDoc: String): Boolean = getAllByParent(areaId, typeDoc).isNotEmpty()

    /** Whether area [parentId] has a scan of each of the [REQUIRED] types. */
    fun getComplateByParent(parentId: String): Boolean = REQUIRED.all { documentIsExist(parentId, it) }

    companion object {
        /** The types whose scan the map's yuridis menu marks (YuridisMenuLoader, its first four rows). */
        val REQUIRED = listOf("perorangan", "persil", "alas_hak", "bphtb")
    }
}
