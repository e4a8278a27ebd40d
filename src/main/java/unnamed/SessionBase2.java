/*
 * Abstract model base whose subclasses must supply their session information.
 */
package unnamed;

public abstract class SessionBase2 extends BaseModel {
  public abstract SessionInfo getSessionInfo();
}
