/*
 * Builds the shared default config once, at class load, after validating the preset.
 */
package unnamed;

public abstract class DefaultConfigHolder {
  public static final Config defaultConfig;

  static {
    PresetConfig preset = PresetConfig.DEFAULT;
    BaseModel.validate(3, preset);
    defaultConfig = preset;
  }
}
