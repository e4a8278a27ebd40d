/*
 * Subclass of PlaybackBaseController that only passes its host to super.
 */
package unnamed;

public final class ProtoWrapper extends PlaybackBaseController {

  public ProtoWrapper(PlaybackHost mainController) {
    super(mainController);
  }
}
