/*
 * Turns a signals value into encoded click signals. apply starts from a copy of a Bundle input, or
 * from an empty bundle for any other input. It adds the click query and the view's width and
 * height when they are present, then hands the bundle to SignalsFunction.encode.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import java.util.function.Function;

/**
 * Like SignalsFunction, with the click query and the clicked view's size added to the signals.
 */
public final class ClickSignalsFunction implements Function {
    public final SignalsClient client;
    public final Context context;
    public final String query;
    public final View view;
    public final byte kind;

    public ClickSignalsFunction(SignalsClient client, Context context, String query, View view, byte kind) {
        this.client = client;
        this.context = context;
        this.query = query;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public Object apply(Object signals) {
        // Copying leaves the caller's bundle free of the added keys.
        Bundle bundle = signals instanceof Bundle ? new Bundle((Bundle) signals) : new Bundle();
        if (query != null) {
            bundle.putString("click_query", query);
        }
        if (view != null) {
            bundle.putInt("view_width", view.getWidth());
            bundle.putInt("view_height", view.getHeight());
        }
        // Encoding is shared with SignalsFunction, so click and plain signals come out in the same
        // form.
        return SignalsFunction.encode(bundle);
    }
}
