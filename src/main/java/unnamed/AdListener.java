package unnamed;

/** Told about events of an ad by their code. */
public interface AdListener {
    void onEvent(int event);
}
