/*
 * Immutable value describing a playback position: a window uid and media item index, the media
 * item, a period uid and index, positions in milliseconds, and ad group and ad indexes. The
 * constructor checks both indexes before storing them. equals and hashCode use all nine fields,
 * and toString appends the content position and ad fields only when adGroupIndex differs from -1.
 */
package unnamed;

import java.util.Objects;

public final class PositionInfo {
  static {
    // Initializes Util; the radix-36 key strings are built but not kept.
    String utilField = Util.a;
    Integer.toString(0, 36);
    Integer.toString(1, 36);
    Integer.toString(2, 36);
    Integer.toString(3, 36);
    Integer.toString(4, 36);
    Integer.toString(5, 36);
    Integer.toString(6, 36);
  }

  public final Object windowUid;
  public final int mediaItemIndex;
  public final MediaItem mediaItem;
  public final Object periodUid;
  public final int periodIndex;
  public final long positionMs;
  public final long contentPositionMs;
  public final int adGroupIndex;
  public final int adIndexInAdGroup;

  public PositionInfo(
      Object windowUid,
      int windowIndex,
      MediaItem mediaItem,
      Object periodUid,
      int periodIndex,
      long positionMs,
      long contentPositionMs,
      int adGroupIndex,
      int adIndexInAdGroup) {
    // Negative window or period indexes are rejected through Preconditions.checkArgument before
    // any field is set.
    Preconditions.checkArgument(windowIndex >= 0);
    Preconditions.checkArgument(periodIndex >= 0);
    this.windowUid = windowUid;
    // The windowIndex argument is stored as mediaItemIndex.
    this.mediaItemIndex = windowIndex;
    this.mediaItem = mediaItem;
    this.periodUid = periodUid;
    this.periodIndex = periodIndex;
    this.positionMs = positionMs;
    this.contentPositionMs = contentPositionMs;
    this.adGroupIndex = adGroupIndex;
    this.adIndexInAdGroup = adIndexInAdGroup;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    PositionInfo that = (PositionInfo) o;
    // Primitive fields are compared first; the object fields go through Objects.equals, so null
    // uids or items compare equal to null.
    return mediaItemIndex == that.mediaItemIndex
        && periodIndex == that.periodIndex
        && positionMs == that.positionMs
        && contentPositionMs == that.contentPositionMs
        && adGroupIndex == that.adGroupIndex
        && adIndexInAdGroup == that.adIndexInAdGroup
        && Objects.equals(windowUid, that.windowUid)
        && Objects.equals(periodUid, that.periodUid)
        && Objects.equals(mediaItem, that.mediaItem);
  }

  @Override
  public int hashCode() {
    // Hashes the same nine fields equals compares, so equal positions hash alike.
    return Objects.hash(
        windowUid,
        mediaItemIndex,
        mediaItem,
        periodUid,
        periodIndex,
        positionMs,
        contentPositionMs,
        adGroupIndex,
        adIndexInAdGroup);
  }

  @Override
  public String toString() {
    String result =
        "mediaItem="
            + mediaItemIndex
            + ", period="
            + periodIndex
            + ", pos="
            + positionMs;
    // Content position and ad indexes are appended only when adGroupIndex is not -1.
    if (adGroupIndex != -1) {
      result +=
          ", contentPos="
              + contentPositionMs
              + ", adGroup="
              + adGroupIndex
              + ""
              + adIndexInAdGroup;
    }
    return result;
  }


}
