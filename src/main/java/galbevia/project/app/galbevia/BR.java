/*
 * Lists bindable-property ids; DataBinderMapperImpl maps these same values back to names.
 */
package galbevia.project.app.galbevia;

public class BR {
  public static final int _all = 0;

  public static final int proViewModel = 1;

  public static final int viewModel = 2;
}
