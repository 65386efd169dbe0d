package galbevia.project.app.galbevia.forms

/**
 * The base of a form page (see [BaseGatherableFormFragment], which holds the members). This Kotlin
 * half adds `addPrefix` as an extension of a key (`KEY.addPrefix()`), beside `addPrefix(KEY)`;
 * the extension has its own JVM name, since both would otherwise be `addPrefix(String)`.
 */
abstract class GatherableFormFragment : BaseGatherableFormFragment() {

    @JvmName("addPrefixToKey")
    fun String.addPrefix(): String = addPrefix(this)
}
