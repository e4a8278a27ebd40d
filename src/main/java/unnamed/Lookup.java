package unnamed;

import java.util.ArrayList;

/**
 * Cues indexed by time: the sorted event times and the cues shown at a time.
 */
public interface Lookup {
    int getEventTimeCount();

    long getValueAt(int index);

    ArrayList getCues(long timeUs);
}
