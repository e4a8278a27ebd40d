package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.oblavel.lockscreen.NotificationListener;
import com.oblavel.lockscreen.R;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;

/**
 * The "Music" source: title and artist of the active media session (found through the
 * notification listener), with the music volume after it changed, the controls (previous,
 * play/pause, next: ActionSpans over the style's icons) and the artwork of the playing app's
 * media notification. lastVolume is the volume seen last; its class name is also the broadcast
 * action that asks for a refresh.
 */
public final class VolumeWatchService extends WidgetConfig {
    public long lastVolume;

    @Override
    public WidgetContent buildContent(Context context, LocalDateTime time) {
        String volumeText = "";
        AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audio != null) {
            int max = Math.max(1, audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            long volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100L / max;
            if (volume != lastVolume) {
                volumeText = "\uD83D\uDD0A " + volume + "%";
                lastVolume = volume;
            }
        }
        MediaController controller = NotificationListener.findActiveMediaController();
        MediaMetadata metadata = controller == null ? null : controller.getMetadata();
        if (metadata == null) {
            return new WidgetContent(false, false, "<small>$1</small>", Arrays.asList(volumeText));
        }
        String title = metadata.getString(MediaMetadata.METADATA_KEY_TITLE);
        String artist = metadata.getString(MediaMetadata.METADATA_KEY_ARTIST);
        return new WidgetContent(true, false, "\uD83C\uDFB5 $1<br><small>$2</small><br><small>$3</small><br>$4",
                (List) Arrays.asList(title == null ? "" : title, artist == null ? "" : artist, volumeText, controls(context),
                        NotificationListener.iconCache.get(controller.getPackageName())));
    }

    /**
     * Previous, play/pause and next: each icon (the set the style names, as the style list shows
     * them) under an ActionSpan of its command.
     */
    private SpannableString controls(Context context) {
        int[] icons;
        if (style.endsWith("3d")) {
            icons = new int[]{R.drawable.ic_skip_previous2, R.drawable.ic_play2, R.drawable.ic_skip_next2};
        } else if (style.endsWith("outline")) {
            icons = new int[]{R.drawable.ic_skip_previous1, R.drawable.ic_play1, R.drawable.ic_skip_next1};
        } else if (style.endsWith("square")) {
            icons = new int[]{R.drawable.ic_skip_previous3, R.drawable.ic_play3, R.drawable.ic_skip_next3};
        } else if (style.endsWith("circle")) {
            icons = new int[]{R.drawable.ic_skip_previous4, R.drawable.ic_play4, R.drawable.ic_skip_next4};
        } else {
            icons = new int[]{R.drawable.ic_skip_previous, R.drawable.ic_play, R.drawable.ic_skip_next};
        }
        String[] actions = {"previous", "play", "next"};
        SpannableString controls = new SpannableString("\u23ee \u3000 \u23ef \u3000 \u23ed");
        for (int i = 0; i < 3; i++) {
            Drawable icon = context.getDrawable(icons[i]).mutate();
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            controls.setSpan(new ImageSpan(icon), i * 4, i * 4 + 1, 0);
            controls.setSpan(new ActionSpan(context, actions[i]), i * 4, i * 4 + 1, 0);
        }
        return controls;
    }
}
