/*
 * Pulls fifteen objects out of a ListenerHub into final fields when constructed, casting fourteen
 * to HashSet and one to ForwardingListener. The fields hold the hub's own references, so the hub
 * and this class see the same sets.
 */
package unnamed;

import java.util.HashSet;

public final class ConfigSets {
   public final HashSet activeKeys;
   public final HashSet allowedKeys;
   public final HashSet archivedKeys;
   /**
    * The constructor does not set this, so it stays null until something assigns it.
    */
   public ConfigCallbacks callbacks;
   public final HashSet expiredKeys;
   public final HashSet blockedKeys;
   public final HashSet cachedKeys;
   public final HashSet sharedKeys;
   public final HashSet retainedKeys;
   public final HashSet trackedKeys;
   public final HashSet lockedKeys;
   public final HashSet pendingKeys;
   public final HashSet pinnedKeys;
   public final HashSet hiddenKeys;
   public final HashSet ignoredKeys;
   public final ForwardingListener settings;

   public ConfigSets(ListenerHub hub) {
      // A hub field holding another type fails here with ClassCastException.
      this.allowedKeys = (HashSet)hub.clock;
      this.blockedKeys = (HashSet)hub.executor;
      this.trackedKeys = (HashSet)hub.pipeline;
      this.activeKeys = (HashSet)hub.scheduler;
      // Pairs go by position, not by name: pendingKeys takes hub.settings, while settings takes
      // hub.handler.
      this.pendingKeys = (HashSet)hub.settings;
      this.expiredKeys = (HashSet)hub.updater;
      this.cachedKeys = (HashSet)hub.selfRef;
      this.ignoredKeys = (HashSet)hub.imListeners;
      this.pinnedKeys = (HashSet)hub.retryPolicy;
      this.hiddenKeys = (HashSet)hub.refresher;
      this.sharedKeys = (HashSet)hub.zListeners;
      this.lockedKeys = (HashSet)hub.dispatcher;
      ForwardingListener listener = (ForwardingListener)hub.handler;
      this.settings = listener;
      this.retainedKeys = (HashSet)hub.tracker;
      this.archivedKeys = (HashSet)hub.context;
   }
}
