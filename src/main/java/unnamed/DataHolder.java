/*
 * Data holder that adds a mutable TargetInfo field to its base.
 */
package unnamed;

public abstract class DataHolder extends BaseDataHolder {
   public TargetInfo target;
}
