// Stands in for Realm (io.realm), which is not served: a small store on the device, with only the
// members that the app calls. The objects of each class are kept as a JSON array (Gson) in
// <application filesDir>/realm/<class name>.json.
package io.realm

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonArray
import io.realm.annotations.PrimaryKey
import java.io.Closeable
import java.io.File

class Realm private constructor(private val directory: File) : Closeable {

    /** The work of [executeTransaction]. */
    fun interface Transaction {
        fun execute(realm: Realm)
    }

    /** Runs [transaction]; no other transaction of the app runs meanwhile. */
    fun executeTransaction(transaction: Transaction) = synchronized(LOCK) { transaction.execute(this) }

    /** Keeps [obj], replacing the kept object of its class with the same primary key. */
    fun insertOrUpdate(obj: RealmObject) {
        val key = obj.javaClass.declaredFields.firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }
            ?.apply { isAccessible = true }
        val kept = read(obj.javaClass).filter { key == null || key.get(it) != key.get(obj) }
        write(obj.javaClass, kept + obj)
    }

    /** A query over the kept objects of [clazz]. */
    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(read(clazz))

    /** Plain copies of [objects], which stay usable after [close]. */
    fun <E : RealmObject> copyFromRealm(objects: Iterable<E>): List<E> = objects.toList()

    override fun close() {}

    private fun <E> read(clazz: Class<E>): List<E> = synchronized(LOCK) {
        val file = file(clazz)
        if (!file.exists()) return emptyList()
        GSON.fromJson(file.readText(), JsonArray::class.java).map { GSON.fromJson(it, clazz) }
    }

    private fun write(clazz: Class<*>, objects: List<Any>) = synchronized(LOCK) {
        directory.mkdirs()
        file(clazz).writeText(GSON.toJson(objects))
    }

    private fun file(clazz: Class<*>) = File(directory, "${clazz.name}.json")

    companion object {
        private val LOCK = Any()
        private val GSON = Gson()
        private var directory: File? = null

        /** Must be called once (Application.onCreate) before [getDefaultInstance]. */
        @JvmStatic
        fun init(context: Context) {
            directory = File(context.applicationContext.filesDir, "realm")
        }

        /** The app's store; close it after use. */
        @JvmStatic
        fun getDefaultInstance(): Realm =
            Realm(directory ?: throw IllegalStateException("Call Realm.init(Context) before using Realm."))
    }
}
