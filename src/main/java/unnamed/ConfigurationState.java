/*
 * Holds configuration for one Context: the context and default settings are fixed at construction,
 * and the other fields start null or false and are set later.
 */
package unnamed;

import android.content.Context;

public final class ConfigurationState {
   public Clock clock;
   public SettingsHolder settingsHolder;
   public SettingsPanel settingsPanel;
   public MediaCodecWrapper codecWrapper;
   public boolean initialized;
   public final AudioRouteFactory defaultSettings;
   public final Context context;

   public ConfigurationState(Context context) {
      this.context = context;
      this.defaultSettings = AudioRouteFactory.DEFAULT;
   }
}
