// Stand-in for androidx.databinding:databinding-adapters' mapper: the data-binding libraries are not on the class path.
package androidx.databinding.library.baseAdapters;

import android.view.View;

import unnamed.BinderMapper;
import unnamed.DataBinding;

/** The binding adapters library has no layouts of its own, so it binds no view. */
public class DataBinderMapperImpl extends BinderMapper {

    @Override
    public DataBinding getDataBinder(View view) {
        return null;
    }
}
