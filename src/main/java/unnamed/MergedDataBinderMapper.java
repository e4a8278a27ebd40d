/*
 * Combines binder mappers into one lookup whose order is set by addMapper: each mapper goes in
 * before its dependencies, depth-first, so getDataBinder returns the earliest non-null answer, or
 * null when none match.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** Asks each added mapper (and the mappers it depends on, each class once) in turn for a binding. */
public class MergedDataBinderMapper extends BinderMapper {
    private final Set<Class<? extends BinderMapper>> existingMappers = new HashSet<>();
    private final List<BinderMapper> mappers = new ArrayList<>();

    public void addMapper(BinderMapper mapper) {
        // Set.add returns false for a class already seen, which ends dependency cycles and drops
        // later instances of that class.
        if (existingMappers.add(mapper.getClass())) {
            mappers.add(mapper);
            for (BinderMapper dependency : mapper.getMappers()) {
                addMapper(dependency);
            }
        }
    }

    @Override
    public DataBinding getDataBinder(View view) {
        for (BinderMapper mapper : mappers) {
            DataBinding binding = mapper.getDataBinder(view);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }
}
