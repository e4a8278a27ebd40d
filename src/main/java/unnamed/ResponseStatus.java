package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The items a billing query returned.
 */
public final class ResponseStatus {
    public final List items;

    public ResponseStatus(List items) {
        this.items = Collections.unmodifiableList(items);
    }
}
