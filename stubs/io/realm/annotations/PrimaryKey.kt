// Stands in for Realm (io.realm), which is not served: the primary key of a Realm class.
package io.realm.annotations

/** The field that identifies an object: keeping another object with the same value replaces it. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class PrimaryKey
