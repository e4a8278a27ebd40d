package unnamed;

import android.os.Bundle;

/** The parsed configuration attached to an ad request. */
public class RequestConfig {
    public final Bundle values;

    public RequestConfig(Bundle values) {
        this.values = values;
    }
}
