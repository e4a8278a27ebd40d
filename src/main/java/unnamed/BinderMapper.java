package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.List;

/** Maps an inflated data-binding layout root to its binding; getMappers names the mappers it depends on. */
public abstract class BinderMapper {

    public List<BinderMapper> getMappers() {
        return Collections.emptyList();
    }

    /** The binding of the layout whose root is view, or null when this mapper does not know its layout. */
    public abstract DataBinding getDataBinder(View view);
}
