package unnamed;

import com.oblavel.lockscreen.DataBinderMapperImpl;

/** Holds the app's binder mapper, which knows the app's data-binding layouts. */
public final class BindingUtil {
    public static final MergedDataBinderMapper mapper = new MergedDataBinderMapper();

    static {
        mapper.addMapper(new DataBinderMapperImpl());
    }

    private BindingUtil() {
    }
}
