package androidx.databinding;

/**
 * The app's mapper as DataBindingUtil reads it: the app's own layouts and, through its
 * dependencies, those of the libraries.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new galbevia.project.app.galbevia.DataBinderMapperImpl());
  }
}
