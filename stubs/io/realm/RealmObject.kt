// Stands in for Realm (io.realm), which is not served: the base class of the objects kept in Realm.
package io.realm

/** The base of a class whose objects a [Realm] keeps. */
abstract class RealmObject
