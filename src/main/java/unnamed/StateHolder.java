package unnamed;

public final class StateHolder {
   public int count;
   public Boolean enabled;
   public AdSettings request;
   public StateObserver listener;

   // Current value of the state-flow form (SharedHelper tag 6); null is stored as
   // NotificationChannels.INSTANCE.
   private Object value;

   public StateHolder() {
   }

   public StateHolder(Object initial) {
      this.value = initial == null ? NotificationChannels.INSTANCE : initial;
   }

   public synchronized Object getValue() {
      Object current = value;
      return current == NotificationChannels.INSTANCE ? null : current;
   }

   /** Replaces the value with update if it still equals expect. */
   public synchronized boolean compareAndSet(Object expect, Object update) {
      if (!Objects2.equal(value, expect)) {
         return false;
      }
      value = update;
      return true;
   }
}
