package unnamed;

import android.content.Context;

/**
 * What a deep link is built from: the context and the navigation controller with the graph.
 */
public class NavBuilder {
    public final Context context;
    public final NavGraphHolder controller;

    public NavBuilder(Context context, NavGraphHolder controller) {
        this.context = context;
        this.controller = controller;
    }
}
