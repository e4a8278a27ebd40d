/*
 * Binder-style interface to a remote media session. It covers listener registration, current item
 * metadata, playback state and info, volume, speed, queue access and skipping. Callers use it to
 * query and control a session owned elsewhere.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface RemoteSessionInterface extends IInterface {
  void addListener(ResultCallback listener);

  void removeListener(ResultCallback listener);

  String getMediaId();

  RatingInfo getRatingType();

  boolean isCaptioningEnabled();

  PlaybackInfo getPlaybackInfo();

  ControllerInfo getPlaybackState();

  boolean isRepeating();

  ResultCallback getSessionToken();

  float getVolume();

  float getVolumeRatio();

  String getCallingPackage();

  String getPackageName();

  float getPlaybackSpeed();

  ResultCallback getControllerInfo();

  String getTitle();

  double getDuration();

  ResultCallback getActiveItem();

  String getArtist();

  String getAlbum();

  List getQueue();

  void setQueue(ResultCallback list, ResultCallback list1, ResultCallback list2);

  void skipNext();

  void skipPrevious();

  Bundle getExtras();
}
