package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The list of recently used web addresses, one per row. */
public final class UrlListAdapter extends ArrayAdapter<Object> {

    public UrlListAdapter(Context context, List items) {
        super(context, android.R.layout.simple_list_item_single_choice, android.R.id.text1, items);
    }
}
