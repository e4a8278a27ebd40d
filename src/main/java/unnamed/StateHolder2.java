package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class StateHolder2 {
   // Field name is looked up reflectively by the updater below.
   public volatile State a;

   /**
    * Reflection requires a volatile field named "a" of type State. Renaming the field or changing
    * its type makes class initialisation fail.
    */
   public static final AtomicReferenceFieldUpdater updater =
           AtomicReferenceFieldUpdater.newUpdater(StateHolder2.class, State.class, "a");
   public static final StateHolder2 INSTANCE = new StateHolder2();
}
