package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.Toast;

import com.android.billingclient.api.ProductDetails;
import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsFragment;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Small holder/callback chosen by kind. Kind 19: opens the full-screen notification permission
 * page of this app (settings prompt). Kind 4: receives the subscription product details of a
 * billing query for its BillingLifecycle. Kind 25: decodes WebVTT cues stored in MP4 boxes. {@link #w} and {@link #delegate} hold the wrapped object of the
 * other kinds.
 */
public final class ContentInfoWrapper implements ActionListener, ProductDetailsResponder, SubtitleDecoder {
    public final byte kind;
    public final Object target;
    public Object w;
    public Object delegate;

    public ContentInfoWrapper() {
        this.kind = -1;
        this.target = null;
    }

    public ContentInfoWrapper(byte kind) {
        this.kind = kind;
        this.target = null;
    }

    public ContentInfoWrapper(Object delegate) {
        this.kind = -1;
        this.target = delegate;
        this.delegate = delegate;
    }

    public ContentInfoWrapper(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
        this.delegate = target;
    }

    @Override
    public final void onAction() {
        if (kind != 19) return;
        SettingsFragment fragment = (SettingsFragment) target;
        if (!fragment.isAdded() || Build.VERSION.SDK_INT < 34) return;
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_USE_FULL_SCREEN_INTENT);
            intent.setData(Uri.parse("package:" + fragment.requireContext().getPackageName()));
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.getContext(), R.string.device_not_support, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onProductDetailsResponse(BillingResponse result, List productDetails) {
        if (kind != 4) return;
        // The subscription details are published like ProductDetailsListener publishes the
        // premium product's, but added to the details already published, so neither query's
        // answer hides the other's.
        BillingLifecycle lifecycle = (BillingLifecycle) target;
        if (result == null || result.responseCode != 0) {
            lifecycle.errorLiveData.postValue(result == null ? null : result.debugMessage);
            return;
        }
        HashMap<String, Object> byId = new HashMap<>();
        Object published = lifecycle.productDetailsLiveData.getValue();
        if (published instanceof Map) {
            byId.putAll((Map<String, Object>) published);
        }
        if (productDetails != null) {
            for (Object item : productDetails) {
                byId.put(((ProductDetails) item).getProductId(), item);
            }
        }
        lifecycle.productDetailsLiveData.postValue(byId);
    }

    /**
     * Kind 25: the sample holds boxes; each "vttc" box is one cue whose text is its "payl" box
     * ("vtte" boxes are empty cues). All cues of a sample show from time 0 on.
     */
    @Override
    public final Lookup decode(byte[] data, int length, boolean reset) throws DateException {
        ArrayList<long[]> ranges = new ArrayList<>();
        ArrayList<SubtitleCue> cues = new ArrayList<>();
        ByteBuffer buffer = ByteBuffer.wrap(data, 0, length);
        while (buffer.remaining() > 0) {
            if (buffer.remaining() < 8) throw new DateException("Incomplete Mp4Webvtt Top Level box header found.");
            int boxSize = buffer.getInt();
            int boxType = buffer.getInt();
            if (boxSize < 8 || boxSize - 8 > buffer.remaining()) throw new DateException("Invalid Mp4Webvtt box size " + boxSize);
            int end = buffer.position() + boxSize - 8;
            if (boxType == 0x76747463) { // "vttc"
                String text = null;
                while (buffer.position() < end) {
                    if (end - buffer.position() < 8) throw new DateException("Incomplete Mp4Webvtt cue box header found.");
                    int size = buffer.getInt();
                    int type = buffer.getInt();
                    int payloadSize = size - 8;
                    if (payloadSize < 0 || buffer.position() + payloadSize > end) throw new DateException("Invalid Mp4Webvtt cue box");
                    if (type == 0x7061796c) { // "payl"
                        text = new String(data, buffer.position(), payloadSize, StandardCharsets.UTF_8);
                    }
                    buffer.position(buffer.position() + payloadSize);
                }
                if (text != null) {
                    ranges.add(new long[]{0L, -1L});
                    cues.add(SubtitleCue.ofText(WebVttParser.unescape(SubripParser.TAG.matcher(text.trim()).replaceAll(""))));
                }
            }
            buffer.position(end);
        }
        return new SimpleSubtitle(ranges, cues);
    }
}
