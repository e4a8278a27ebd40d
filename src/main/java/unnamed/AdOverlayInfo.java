package unnamed;

/** The ad overlay an OfflineUtilsParams carries. */
public class AdOverlayInfo {
}
