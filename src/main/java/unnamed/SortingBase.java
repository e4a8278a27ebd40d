package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class SortingBase extends ListBase
{

    /**
     * Sorts [list] using natural order if it has more than one element.
     */
    public static void sortIfNeeded(List list)
    {
        if (list.size() > 1)
            Collections.sort(list);
    }
}
