package unnamed;

import java.util.Set;

/**
 * Turns start, event and stop callbacks into broadcasts to the listener set passed to the
 * superclass.
 */
public final class ListenerBroadcaster
    extends InsetsAnimationCallback implements BroadcastListener {

  public ListenerBroadcaster(Set listeners) {
    super(listeners);
  }

  @Override
  public final void onStart() {
    broadcast(ListenerAction.START);
  }

  @Override
  public final void onEvent(BroadcastEvent event) {
    // Each event is wrapped in an EngineCallback tagged 11 before broadcasting.
    broadcast(new EngineCallback(
        event, (byte) 11));
  }

  @Override
  public final synchronized void onStop() {
    broadcast(ActionKind.STOP);
  }
}
