/*
 * Carries a connect flag together with an integer position.
 */
package galbevia.project.app.galbevia.events

data class RtkEvent(val connect:Boolean,val position:Int)
