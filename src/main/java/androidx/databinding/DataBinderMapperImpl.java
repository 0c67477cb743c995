package androidx.databinding;

/**
 * The app's entry to its binding mappers, which DataBindingUtil asks: the app module's mapper
 * and, through its dependencies, the mappers of the modules it is built from.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.dradalio.app.DataBinderMapperImpl());
  }
}
