package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Names read from a key or a file.
 *
 * <p>{@link #parse(String)} splits a nearby-stop row key "label/routeId/bound[/type]#company/stopId":
 * prefix is the label, routeId the route id, suffix the bound, targetBound the type (if any),
 * company the operator and previousStop the stop id; {@link #toString()} rebuilds the key with the current previousStop.
 *
 * <p>{@link #parse(InputStream)} reads the family and style name of a TrueType/OpenType font
 * from its "name" table.
 */
public final class BalloonViews {

    public Object route = "";
    public Object prefix = "";
    public Object routeId = "";
    public Object suffix = "";
    public Object company = "";
    public Object previousStop = "";
    public Object targetBound;
    public Object familyName = "";
    public Object styleName = "";

    public static BalloonViews parse(String key) {
        BalloonViews v = new BalloonViews();
        int hash = key.indexOf('#');
        String route = hash >= 0 ? key.substring(0, hash) : key;
        String stop = hash >= 0 ? key.substring(hash + 1) : "";
        v.route = route;
        String[] r = route.split("/");
        v.prefix = r.length > 0 ? r[0] : "";
        v.routeId = r.length > 1 ? r[1] : "";
        v.suffix = r.length > 2 ? r[2] : "";
        v.targetBound = r.length > 3 ? r[3] : null;
        String[] s = stop.split("/");
        v.company = s.length > 0 ? s[0] : "";
        v.previousStop = s.length > 1 ? s[1] : "";
        return v;
    }

    /** Reads the font's family (name id 1) and subfamily (name id 2); the stream is closed. */
    public static BalloonViews parse(InputStream in) throws IOException {
        BalloonViews v = new BalloonViews();
        byte[] data;
        try {
            data = StreamUtil.readBytes(in);
        } finally {
            in.close();
        }
        int numTables = u16(data, 4);
        for (int i = 0; i < numTables; i++) {
            int rec = 12 + 16 * i;
            String tag = new String(data, rec, 4, StandardCharsets.US_ASCII);
            if (!"name".equals(tag)) {
                continue;
            }
            int offset = (int) u32(data, rec + 8);
            int count = u16(data, offset + 2);
            int strings = offset + u16(data, offset + 4);
            for (int j = 0; j < count; j++) {
                int nr = offset + 6 + 12 * j;
                int platform = u16(data, nr);
                int nameId = u16(data, nr + 6);
                int length = u16(data, nr + 8);
                int start = strings + u16(data, nr + 10);
                if ((nameId != 1 && nameId != 2) || start + length > data.length) {
                    continue;
                }
                String text = platform == 1
                        ? new String(data, start, length, StandardCharsets.ISO_8859_1)
                        : new String(data, start, length, StandardCharsets.UTF_16BE);
                if (nameId == 1 && (platform == 3 || "".equals(v.familyName))) {
                    v.familyName = text;
                } else if (nameId == 2 && (platform == 3 || "".equals(v.styleName))) {
                    v.styleName = text;
                }
            }
            break;
        }
        return v;
    }

    private static int u16(byte[] b, int i) {
        return ((b[i] & 0xff) << 8) | (b[i + 1] & 0xff);
    }

    private static long u32(byte[] b, int i) {
        return ((long) u16(b, i) << 16) | u16(b, i + 2);
    }

    @Override
    public String toString() {
        return this.route + "#" + this.company + "/" + this.previousStop;
    }
}
