/*
 * Declares one method that lets a component supply App's injected dependencies.
 */
package galbevia.project.app.galbevia;

public interface App_GeneratedInjector {
    void injectApp(App app);
}
