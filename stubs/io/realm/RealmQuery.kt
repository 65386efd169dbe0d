// Stands in for Realm (io.realm), which is not served: a query over the kept objects of a class.
package io.realm

/** The kept objects of a class, narrowed by [equalTo]. */
class RealmQuery<E> internal constructor(private val objects: List<E>) {

    /** Only the objects whose field [fieldName] holds [value]. */
    fun equalTo(fieldName: String, value: String?): RealmQuery<E> = RealmQuery(objects.filter {
        val field = it!!.javaClass.getDeclaredField(fieldName).apply { isAccessible = true }
        field.get(it) == value
    })

    /** The objects found, in the order they were kept. */
    fun findAll(): RealmResults<E> = RealmResults(objects)
}

/** The result of a [RealmQuery]. */
class RealmResults<E> internal constructor(private val objects: List<E>) : AbstractList<E>() {
    override val size: Int get() = objects.size
    override fun get(index: Int): E = objects[index]
}
