package unnamed;

/**
 * Callbacks for cancellation, enabled and visible state, and ItemListMessage attach, detach and
 * update.
 */
public interface StateListener {
    void onCancel();

    void setEnabled(boolean isEnabled);

  void setVisible(boolean visible);

  void onAttach(ItemListMessage item);

  void onDetach(ItemListMessage item);

  void onUpdate(ItemListMessage item);
}
