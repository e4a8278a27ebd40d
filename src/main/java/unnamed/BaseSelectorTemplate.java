/*
 * Abstract base tying BinderStubBase to SelectorSource; constructs its superclass with null.
 */
package unnamed;

public abstract class BaseSelectorTemplate extends BinderStubBase implements SelectorSource {
  public static final int NONE = 0;
  
  protected BaseSelectorTemplate() {
    super(null);
  }
}
