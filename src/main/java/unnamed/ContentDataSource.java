/*
 * Serves two roles, chosen by the constructor. As a stream wrapper it forwards reads to an
 * upstream StreamDataSource and, at every block boundary, pulls a length-prefixed metadata packet
 * out of the stream and hands it to a MetadataTrack. As an app descriptor it builds a JSON object
 * with the package name, label and a Base64 PNG icon. The fields are shared between both roles:
 * source is the upstream source or the Context, input is the track or the ApplicationInfo,
 * blockSize and remaining are block counters or icon width and height, and cache is a one-byte
 * header buffer or the encoded icon string.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContentDataSource implements StreamDataSource {

    /**
     * Upstream StreamDataSource in the stream role, or the Context in the app-descriptor role.
     */
    public final Object source;

    /**
     * Bytes per block between metadata packets, or the icon width in pixels.
     */
    public final int blockSize;

    /**
     * MetadataTrack that receives packets, or the ApplicationInfo being described.
     */
    public final Object input;

    /**
     * Bytes left in the current block before the next header is read, or the icon height in
     * pixels.
     */
    public int remaining;

    /**
     * One-byte header buffer in the stream role, or the encoded icon string, where empty means not
     * yet encoded.
     */
    public Serializable cache;

    /**
     * Block size must be positive, because a zero block would read a header before every data
     * byte. Starting remaining at n means the first n bytes pass through before the first header
     * is read.
     */
    public ContentDataSource(StreamDataSource upstream, int n, MetadataTrack track) {
        boolean bl = n > 0;
        Checks.checkArgument(bl);
        this.source = upstream;
        this.blockSize = n;
        this.input = track;
        this.cache = new byte[1];
        this.remaining = n;
    }

    /**
     * Icon dimensions come from configuration flags and are fixed when the object is built, so
     * changing the flags later does not resize the cached icon.
     */
    public ContentDataSource(Context context) {
        this.cache = "";
        this.source = context;
        this.input = context.getApplicationInfo();
        Flag widthFlag = FlagConstants.ICON_WIDTH_PX;
        ConfigRegistry registry = ConfigRegistry.INSTANCE;
        this.blockSize = (Integer) registry.flags.get(widthFlag);
        Flag heightFlag = FlagConstants.ICON_HEIGHT_PX;
        this.remaining = (Integer) registry.flags.get(heightFlag);
    }

    @Override
    public void addTransferListener(TransferObserver listener) {
        // Fails fast on a null listener before it reaches upstream.
        listener.getClass();
        ((StreamDataSource)this.source).addTransferListener(listener);
    }

    /**
     * The label lookup and the icon lookup each swallow NameNotFoundException, so a missing
     * package simply leaves the name, or the icon fields, out of the result.
     */
    public JSONObject toJson() throws JSONException {
        int iconHeight = this.remaining;
        ApplicationInfo applicationInfo = (ApplicationInfo)this.input;
        Context context = (Context)this.source;
        JSONObject json = new JSONObject();
        try {
            String packageName = applicationInfo.packageName;
            DeviceInfoState state = DeviceInfoUtil.STATE;
            Context wrapperContext = PackageManagerWrappers.get(context).context;
            json.put("name", wrapperContext.getPackageManager().getApplicationLabel(wrapperContext.getPackageManager().getApplicationInfo(packageName, 0)));
        }
        catch (PackageManager.NameNotFoundException nameNotFoundException) {}
        json.put("packageName", applicationInfo.packageName);
        DeviceInfoUtil deviceInfo = ServiceRegistry.INSTANCE.deviceInfo;
        Drawable drawable = null;
        String string = null;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            string = DeviceInfoUtil.readIdentifier(context);
        }
        catch (RemoteException remoteException) {}
        json.put("", string);
        boolean bl = ((String)this.cache).isEmpty();
        int iconWidth = this.blockSize;
        // The app icon is encoded once as a Base64 PNG and cached.
        if (bl) {
            try {
                PackageManagerWrapper wrapper = PackageManagerWrappers.get(context);
                String packageName = applicationInfo.packageName;
                Context wrapperContext = wrapper.context;
                ApplicationInfo applicationInfo2 = wrapperContext.getPackageManager().getApplicationInfo(packageName, 0);
                wrapperContext.getPackageManager().getApplicationLabel(applicationInfo2);
                drawable = wrapperContext.getPackageManager().getApplicationIcon(applicationInfo2);
            }
            catch (PackageManager.NameNotFoundException nameNotFoundException) {}
            String encoded;
            // With no drawable the cache stays empty, so the next call tries the lookup again and
            // the icon fields are left out.
            if (drawable == null) {
                encoded = "";
            } else {
                // The drawable is scaled to exactly iconWidth by iconHeight before it is drawn
                // onto a bitmap of the same size.
                drawable.setBounds(0, 0, iconWidth, iconHeight);
                Bitmap bitmap = Bitmap.createBitmap(iconWidth, iconHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.draw(canvas);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
                bitmap.compress(compressFormat, 100, byteArrayOutputStream);
                byte[] pngBytes = byteArrayOutputStream.toByteArray();
                // Flag value 2 is Base64.NO_WRAP, so the string has no line breaks inside the JSON
                // value.
                encoded = Base64.encodeToString(pngBytes, 2);
            }
            this.cache = encoded;
        }
        // The three icon fields are written together or not at all.
        if (!((String)this.cache).isEmpty()) {
            json.put("icon", (String)this.cache);
            json.put("iconWidthPx", iconWidth);
            json.put("iconHeightPx", iconHeight);
        }
        return json;
    }

    @Override
    public Uri getUri() {
        StreamDataSource upstream = (StreamDataSource)this.source;
        return upstream.getUri();
    }

    @Override
    public int read(int offset, byte[] buffer, int length) throws IOException {
        DataReader upstream = (StreamDataSource)this.source;
        int remaining = this.remaining;
        // At each block boundary a length-prefixed metadata packet is read and forwarded.
        if (remaining == 0) {
            byte[] header = (byte[])this.cache;
            int position = 0;
            // End of stream at a header boundary is reported as end of stream to the caller.
            if (upstream.read(0, header, 1) == -1) {
                return -1;
            }
            // The header byte counts 16-byte units. For example, header 0x03 gives 48 packet
            // bytes, and header 0 means no packet for this block.
            int size = (header[0] & 0xff) << 4;
            if (size != 0) {
                byte[] data = new byte[size];
                int count;
                // Upstream reads may return fewer bytes than asked, so this loop keeps reading
                // until the whole packet is in. An end of stream part way through ends the read
                // with -1.
                for (int left = size; left > 0; left -= count) {
                    count = upstream.read(position, data, left);
                    if (count == -1) {
                        return -1;
                    }
                    position += count;
                }
                // Trailing zero bytes are padding.
                int last;
                // Scans back from the end, dropping zero bytes. For example, a 48-byte packet
                // whose last 10 bytes are zero gives size 38, and a packet of all zeros gives 0
                // and is not sent.
                for (; size > 0; size = last) {
                    last = size - 1;
                    if (data[last] != 0) {
                        break;
                    }
                }
                if (size > 0) {
                    MetadataTrack track = (MetadataTrack)this.input;
                    PacketBuffer packet = new PacketBuffer(data, size);
                    // The first sample uses the track start time. Later samples use the clock
                    // time, but never earlier than the start time.
                    long timeUs = !track.hasOutputSample ? track.startTimeUs : Math.max(track.clock.currentTimeUs(true), track.startTimeUs);
                    int packetSize = packet.bytesLeft();
                    SampleSink output = track.output;
                    output.getClass();
                    output.appendData(packetSize, packet);
                    output.sampleMetadata(timeUs, 1, packetSize, 0, null);
                    // Once set, this switches later packets to clock-based timestamps.
                    track.hasOutputSample = true;
                }
            }
            // Starts a new block of blockSize bytes after the header and packet are consumed.
            remaining = this.blockSize;
            this.remaining = remaining;
        }
        // Caps the read at the end of the block so the next header is found at the right position.
        int read = upstream.read(offset, buffer, Math.min(remaining, length));
        // A -1 result leaves the counter untouched.
        if (read != -1) {
            this.remaining -= read;
        }
        return read;
    }

    @Override
    public Map getResponseHeaders() {
        StreamDataSource upstream = (StreamDataSource)this.source;
        return upstream.getResponseHeaders();
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException();
    }

    @Override
    public long open(DataRequestSpec spec) {
        throw new UnsupportedOperationException();
    }
}
