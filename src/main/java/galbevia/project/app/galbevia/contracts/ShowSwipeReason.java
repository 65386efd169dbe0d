/*
 * Callback contract: an implementer receives a swipe reason string through show and displays it.
 */
package galbevia.project.app.galbevia.contracts;

public interface ShowSwipeReason {
    void show(String swipeReason);
}
