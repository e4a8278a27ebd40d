package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;

import com.oblavel.lockscreen.NotificationListener;

import java.time.LocalDateTime;
import java.util.Arrays;

/**
 * The "Music" source: title and artist of the active media session (found through the
 * notification listener), with the music volume after it changed. lastVolume is the volume seen
 * last; its class name is also the broadcast action that asks for a refresh.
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
        return new WidgetContent(true, false, "\uD83C\uDFB5 $1<br><small>$2</small><br><small>$3</small>",
                Arrays.asList(title == null ? "" : title, artist == null ? "" : artist, volumeText));
    }
}
