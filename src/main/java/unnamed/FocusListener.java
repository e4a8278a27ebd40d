package unnamed;

/** Told about audio focus changes (see AudioFocusHelper2). */
public interface FocusListener {
    void onFocusChanged();
}
