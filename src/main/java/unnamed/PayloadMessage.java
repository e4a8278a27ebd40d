package unnamed;

import android.os.Bundle;

/** An ad request: its extras and its configuration, as an object and/or as JSON. */
public class PayloadMessage {
    public Bundle extras = new Bundle();
    public RequestConfig config;
    public String configJson;
}
