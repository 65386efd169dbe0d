/*
 * Declares an empty public class that has no fields, methods or state.
 */
package galbevia.project.app.galbevia;

public class DataBindingTriggerClass {
}
