/*
 * Turns touch gestures on an InformationDisplayActivity into actions. Double taps on action spans
 * drive media playback, while other double taps and fast upward flings close the activity.
 * Horizontal flings launch a configured app or skip tracks, and vertical scrolls adjust
 * brightness. It reads the activity's gestureSet, preferences and flags, changes its
 * brightnessLevel, and sets the static finishRequested before closing in the double-tap and
 * upward-fling paths. Media actions go through NotificationListener.findActiveMediaController and
 * fall back to AudioManager key events when no controller is found.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.text.Layout;
import android.text.Spanned;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import com.oblavel.lockscreen.BackgroundService;
import com.oblavel.lockscreen.FadingTextView;
import com.oblavel.lockscreen.InformationDisplayActivity;
import com.oblavel.lockscreen.NotificationListener;

import java.util.concurrent.ConcurrentHashMap;

public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final InformationDisplayActivity activity;

    public SwipeGestureListener(InformationDisplayActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Span handling runs only when audioCallbackEnabled is set. A double tap that lands on an
     * ActionSpan returns true even if its action could not run, so only taps elsewhere reach the
     * closing logic at the end.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        ConcurrentHashMap locationStatus = InformationDisplayActivity.locationStatus;
        InformationDisplayActivity informationDisplayActivity = this.activity;
        if (informationDisplayActivity.audioCallbackEnabled) {
            // The FadingTextView is looked up with view-relative coordinates, while the text
            // offset below is computed from raw screen coordinates.
            FadingTextView findTextViewAt = InformationDisplayActivity.findTextViewAt((ViewGroup) informationDisplayActivity.rootView, (int) e.getX(), (int) e.getY());
            if (findTextViewAt != null) {
                int[] location = new int[2];
                findTextViewAt.getLocationOnScreen(location);
                int rawX = (int) e.getRawX();
                int viewLeft = location[0];
                int totalPaddingLeft = findTextViewAt.getTotalPaddingLeft();
                // Converts the tap to a horizontal position inside the text: screen x minus the
                // view's left edge and left padding, plus horizontal scroll. For rawX 300, a left
                // edge of 100, padding of 20 and no scroll, this gives 180.
                int scrollX = findTextViewAt.getScrollX() + (rawX - viewLeft - totalPaddingLeft);
                int rawY = (int) e.getRawY();
                int viewTop = location[1];
                int totalPaddingTop = findTextViewAt.getTotalPaddingTop();
                Layout layout = findTextViewAt.getLayout();
                // The Layout is null until the text view has been laid out, and the tap is then
                // treated like a tap outside any span.
                if (layout != null) {
                    // The vertical position picks the line, then the horizontal position picks the
                    // character offset on that line.
                    int offsetForHorizontal = layout.getOffsetForHorizontal(layout.getLineForVertical(findTextViewAt.getScrollY() + (rawY - viewTop - totalPaddingTop)), scrollX);
                    CharSequence text = findTextViewAt.getText();
                    if (text instanceof Spanned) {
                        // A zero-length range at the offset returns the spans covering that
                        // character; only the first one found is used.
                        ActionSpan[] spans = ((Spanned) text).getSpans(offsetForHorizontal, offsetForHorizontal, ActionSpan.class);
                        if (spans.length > 0) {
                            ActionSpan actionSpan = spans[0];
                            Context context = actionSpan.context;
                            String action = actionSpan.action;
                            MediaController findActiveMediaController = NotificationListener.findActiveMediaController();
                            // Without an active controller only "play" has an effect; other
                            // actions are ignored but still consume the tap.
                            if (findActiveMediaController == null) {
                                if ("play".equals(action)) {
                                    AudioManager audioManager = (AudioManager) context.getSystemService("audio");
                                    // Both events are needed to make one complete key press.
                                    audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
                                    audioManager.dispatchMediaKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
                                }
                            } else {
                                PlaybackState playbackState = findActiveMediaController.getPlaybackState();
                                if (playbackState != null) {
                                    // actions is a PlaybackState bitmask in which 16 is
                                    // ACTION_SKIP_TO_PREVIOUS and 32 is ACTION_SKIP_TO_NEXT, so
                                    // skips happen only when the session supports them.
                                    long actions = playbackState.getActions();
                                    int state = playbackState.getState();
                                    if ("volume_up".equals(action)) {
                                        // Volume moves by one step with flags 0, so no volume UI
                                        // is requested.
                                        findActiveMediaController.adjustVolume(1, 0);
                                        return true;
                                    }
                                    if ("volume_down".equals(action)) {
                                        findActiveMediaController.adjustVolume(-1, 0);
                                        return true;
                                    }
                                    if ("previous".equals(action)) {
                                        if ((actions & 16) != 0) {
                                            findActiveMediaController.getTransportControls().skipToPrevious();
                                            return true;
                                        }
                                    } else if ("next".equals(action)) {
                                        if ((actions & 32) != 0) {
                                            findActiveMediaController.getTransportControls().skipToNext();
                                            return true;
                                        }
                                    } else if ("play".equals(action)) {
                                        // State 0 is STATE_NONE and says nothing about playback,
                                        // so isMusicActive decides between pause and play. States
                                        // 3 (PLAYING) and 6 (BUFFERING) pause, and any other state
                                        // plays.
                                        if (state == 0) {
                                            AudioManager audioManager2 = (AudioManager) context.getSystemService("audio");
                                            if (audioManager2.isMusicActive()) {
                                                findActiveMediaController.getTransportControls().pause();
                                            } else {
                                                findActiveMediaController.getTransportControls().play();
                                            }
                                        } else if (state == 3 || state == 6) {
                                            findActiveMediaController.getTransportControls().pause();
                                        } else {
                                            findActiveMediaController.getTransportControls().play();
                                        }
                                    }
                                }
                            }
                            return true;
                        }
                    }
                }
            }
        }
        // Closes the activity unless swipe_up is enabled without double_tap; with neither gesture
        // in gestureSet, a double tap closes it.
        if (!informationDisplayActivity.gestureSet.contains("double_tap") && informationDisplayActivity.gestureSet.contains("swipe_up")) {
            return false;
        }
        InformationDisplayActivity.finishRequested = true;
        informationDisplayActivity.finish();
        return true;
    }

    /**
     * A showing balloon takes priority, and the touch only dismisses it. In edge-lighting mode the
     * touch only stops a running edge animation. Both cases return false, and every other down
     * returns true.
     */
    @Override
    public final boolean onDown(MotionEvent e) {
        ConcurrentHashMap locationStatus = InformationDisplayActivity.locationStatus;
        InformationDisplayActivity informationDisplayActivity = this.activity;
        BalloonController balloonController = informationDisplayActivity.preferenceStore;
        if (balloonController != null && balloonController.isShowing()) {
            balloonController.dismiss();
            return false;
        }
        if (informationDisplayActivity.preferences.getBoolean("edge_lighting", false)) {
            ViewAnimator viewAnimator = informationDisplayActivity.coverSwitcher;
            // Assumes coverSwitcher's current view is an ArcEdgeLightView whenever edge_lighting
            // is on; a view of any other type would throw ClassCastException at the cast.
            if (viewAnimator != null && viewAnimator.getCurrentView() != null && ((ArcEdgeLightView) informationDisplayActivity.coverSwitcher.getCurrentView()).isAnimating()) {
                ((ArcEdgeLightView) informationDisplayActivity.coverSwitcher.getCurrentView()).stopAnimation();
            }
            return false;
        }
        return true;
    }

    /**
     * GestureDetector reports velocities in pixels per second, and a negative velocityY means an
     * upward fling; 5000 is the speed threshold in every direction.
     */
    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        ConcurrentHashMap locationStatus = InformationDisplayActivity.locationStatus;
        InformationDisplayActivity informationDisplayActivity = this.activity;
        // The fling must be upward and more vertical than horizontal, and either swipe_up must be
        // enabled or double_tap not. With neither gesture configured, a fast upward fling
        // dismisses the keyguard and closes; for example, vx 1000 with vy -6000 qualifies.
        if (velocityY < -5000.0f && Math.abs(velocityY) > Math.abs(velocityX) && (informationDisplayActivity.gestureSet.contains("swipe_up") || !informationDisplayActivity.gestureSet.contains("double_tap"))) {
            ((KeyguardManager) informationDisplayActivity.getApplicationContext().getSystemService("keyguard")).requestDismissKeyguard(informationDisplayActivity, null);
            InformationDisplayActivity.finishRequested = true;
            informationDisplayActivity.finish();
            return true;
        }
        // Only a fast, mostly horizontal fling gets past this check; anything else returns true
        // with no action. For example, vx -6000 with vy 1000 continues as a left swipe, while vx
        // 4000 with vy 100 stops here.
        if ((velocityY > 5000.0f && Math.abs(velocityY) > Math.abs(velocityX) && informationDisplayActivity.gestureSet.contains("swipe_down")) || !(Math.abs(velocityX) > Math.abs(velocityY)) || !(Math.abs(velocityX) > 5000.0f)) {
            return true;
        }
        SharedPreferences sharedPreferences = informationDisplayActivity.preferences;
        // Right flings read swipe_right_action and left flings read swipe_left_action; the value
        // is used as a package name, and "" means no app is configured.
        String string = velocityX > 0.0f ? sharedPreferences.getString("swipe_right_action", "") : sharedPreferences.getString("swipe_left_action", "");
        if (!string.isEmpty()) {
            Intent launchIntentForPackage = informationDisplayActivity.getPackageManager().getLaunchIntentForPackage(string);
            // A package with no launchable activity yields null, and the fling then does nothing.
            if (launchIntentForPackage != null) {
                // Preview mode starts the app directly without involving the keyguard.
                if (informationDisplayActivity.previewMode) {
                    informationDisplayActivity.getApplicationContext().startActivity(launchIntentForPackage);
                } else {
                    KeyguardManager keyguardManager = (KeyguardManager) informationDisplayActivity.getApplicationContext().getSystemService("keyguard");
                    // When the device is not locked, the intent goes to a LaunchIntentCallback
                    // given to requestDismissKeyguard; any exception from that request is only
                    // printed.
                    if (!keyguardManager.isDeviceLocked()) {
                        try {
                            keyguardManager.requestDismissKeyguard(informationDisplayActivity, new LaunchIntentCallback((byte) 1, launchIntentForPackage, this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // When the device is locked, the intent is left in
                        // BackgroundService.pendingParcelable and the activity closes without
                        // launching it here.
                        BackgroundService.pendingParcelable = launchIntentForPackage;
                        informationDisplayActivity.finish();
                    }
                }
            }
        } else {
            // state stays 0 when there is no playback state, which keeps the getActions calls
            // below from running on null.
            int state = 0;
            if (informationDisplayActivity.audioCallbackEnabled) {
                MediaController findActiveMediaController = NotificationListener.findActiveMediaController();
                if (findActiveMediaController != null) {
                    PlaybackState playbackState = findActiveMediaController.getPlaybackState();
                    if (playbackState != null) {
                        state = playbackState.getState();
                    }
                    // Skips only while playing (3) or buffering (6): a right fling moves to the
                    // next track and a left fling to the previous one, each only if the session
                    // allows it.
                    if (state == 3 || state == 6) {
                        if (velocityX > 0.0f) {
                            if ((playbackState.getActions() & 32) != 0) {
                                findActiveMediaController.getTransportControls().skipToNext();
                            }
                        } else if ((playbackState.getActions() & 16) != 0) {
                            findActiveMediaController.getTransportControls().skipToPrevious();
                        }
                    }
                }
            }
            FadingTextView fadingTextView = informationDisplayActivity.activeFadingView;
            if (fadingTextView != null) {
                // The text direction follows the fling, true for rightward, whether or not a media
                // action ran.
                fadingTextView.setPlayTextDirection(velocityX > 0.0f);
            }
        }
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        ConcurrentHashMap locationStatus = InformationDisplayActivity.locationStatus;
    }

    /**
     * distanceY is the previous position minus the current one, so it is positive when the finger
     * moves up; only nearly pure vertical moves of more than 5 pixels count.
     */
    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        ConcurrentHashMap locationStatus = InformationDisplayActivity.locationStatus;
        if (Math.abs(distanceX) < 0.5d && Math.abs(distanceY) > 5.0d) {
            // Integer division truncates toward zero, so a distanceY of 12.7 gives 12 / 5 = 2 and
            // -9 gives -1.
            int step = ((int) distanceY) / 5;
            if (step != 0) {
                InformationDisplayActivity informationDisplayActivity = this.activity;
                if (informationDisplayActivity.gestureSet.contains("scroll_up_down")) {
                    // Brightness is kept between 20 and 100. From 99 with a step of 3 it becomes
                    // 102 and is clamped to 100, and the stored field is clamped as well as the
                    // value passed on.
                    int level = informationDisplayActivity.brightnessLevel + step;
                    informationDisplayActivity.brightnessLevel = level;
                    if (level > 100) {
                        informationDisplayActivity.brightnessLevel = 100;
                        level = 100;
                    } else if (level < 20) {
                        informationDisplayActivity.brightnessLevel = 20;
                        level = 20;
                    }
                    informationDisplayActivity.setBrightness(level);
                }
            }
        }
        return true;
    }
}
