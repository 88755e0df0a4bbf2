package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this exact name. It only merges in the app's own
 * mapper, which in turn lists the base adapters mapper as its dependency.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new fi.sybevex.app.DataBinderMapperImpl());
  }
}
