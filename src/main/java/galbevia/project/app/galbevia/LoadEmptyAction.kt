/*
 * An RxJava Action whose run does nothing, for places that require a completion callback.
 */
package galbevia.project.app.galbevia

import io.reactivex.functions.Action

object LoadEmptyAction : Action {
    override fun run() = Unit
}
