/*
 * Static helpers grouped into a few independent families. The first is a constraint layout pass:
 * solveHorizontal and solveVertical resolve a widget's anchors and then walk the widgets attached
 * to them, and they recurse through the bias and match helpers. Each widget's n or m flag marks it
 * finished, so a widget reached from several anchors is placed only once. The other families cover
 * byte parsing (tagged fields, varints, rope rebalancing, region matching and hex output), Base64
 * with a repeating XOR key, and locale, country and percent formatting. The rest are device-brand
 * checks and purchase checks that read the app's SharedPreferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.icu.text.DecimalFormatSymbols;
import android.icu.text.NumberFormat;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.view.Display;
import android.view.RoundedCorner;
import android.view.View;

import com.android.billingclient.api.Purchase;

import java.io.UnsupportedEncodingException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public abstract class CommonUtils implements ApplicationCallback {

    public static final int zeroFlag = 0;
    public static final int zeroCount = 0;
    public static final mg emptyMeasurer = new mg();
    public static final ListenerAdapter noOpListener = new ListenerAdapter((byte) 11);
    public static final ComponentFactory noOpCallback = new ComponentFactory((byte) 13);

    public static Stream applyFilter(
            Selector predicate, Element2 basePackage, Stream receiver, Predicate predicate2) {
        // prepare() must run before enabled is read, because the flag is read right after it.
        predicate.prepare();
        boolean excludeFlag = predicate.enabled;
        // When enabled, the stream is first narrowed by a PackageRemovalFilter bound to
        // basePackage. The caller's predicate is then wrapped so the final filter also sees
        // basePackage and a fresh AtomicReference.
        if (excludeFlag) receiver = receiver.filter(new PackageRemovalFilter(basePackage, (byte) 1));
        if (excludeFlag) {
            String[] parts = FilterConstants.values;
            AtomicReference ref = new AtomicReference();
            predicate2 = new ReferencePredicate(ref, basePackage, predicate2);
        }
        return receiver.filter(predicate2);
    }

    /**
     * depth grows by one on each recursive call and is only passed along. The n flag stops a
     * second visit, so cycles between anchors end.
     */
    public static void solveHorizontal(int depth, ju field, uu component) {
        if (component.n) return;
        // A non-vu widget whose size hasResolvableSize accepts is measured through vu.V first, so
        // its width is known before peers are placed against it.
        if (!(component instanceof vu) && component.z() &&
                hasResolvableSize(component))
            vu.V(component, field, new mg());

        du left  = component.i(3);
        du right = component.i(5);
        // d() gives each anchor's resolved position; dependents are offset from these values.
        int l = left .d();
        int r = right.d();

        // dependents of the first anchor
        HashSet<du> set = left.a;
        if (set != null && left.c) {
            for (du cur : set) {
                uu peer = cur.d;
                int d = depth + 1;
                boolean same = hasResolvableSize(peer);
                du pl = peer.J, pr_ = peer.L;
                if (peer.z() && same)
                    vu.V(peer, field, new mg());
                // out is true when the peer hangs on this anchor at one end and its other end
                // targets an anchor that is already resolved (c set). Only such a peer can be
                // centred between two known positions.
                boolean out = (cur == pl && pr_.f != null && pr_.f.c) || cur == pr_ && pl.f != null && pl.f.c;

                // A peer with mode 3 in p0[1] whose size is not yet resolvable is placed by
                // applyHorizontalMatch, but only when every listed condition holds. Otherwise it
                // is left for a later pass.
                if (peer.p0[1] == 3 && !same) {
                    boolean need = peer.p0[1] == 3 && peer.y >= 0 && peer.x >= 0 && (peer.g0 == 8 || (peer.s == 0 && peer.W == 0)) && peer.y() == false && peer.F == false && out && peer.y() == false;
                    if (need) applyHorizontalMatch(d, component, field, peer);
                } else if (!peer.z()) {
                    if (cur == pl && pr_.f == null) {
                        // The peer's start is this anchor plus its margin. For example, l=100,
                        // margin 8 and width 50 give K(108, 158), after which the peer's own
                        // dependents are solved.
                        int off = pl.e() + l;
                        peer.K(off, off + peer.k());
                        solveHorizontal(d, field, peer);
                    } else if (cur == pr_ && pl.f == null) {
                        // The peer's end is pinned here instead: l=100, margin 8 and width 50 give
                        // K(42, 92).
                        int off = l - pr_.e();
                        peer.K(off - peer.k(), off);
                        solveHorizontal(d, field, peer);
                    } else if (out && !peer.y()) {
                        applyHorizontalCenterBias(d, field, peer);
                    }
                }
            }
        }
        // dependents of the second anchor
        if (!(component instanceof HelperWidget)) {
        HashSet<du> set2 = right.a;
        if (set2 != null && right.c) {
            for (du cur : set2) {
                uu peer = cur.d;
                int d = depth + 1;
                boolean same = hasResolvableSize(peer);
                du pl = peer.J, pr_ = peer.L;
                if (peer.z() && same)
                    vu.V(peer, field, new mg());
                boolean out = (cur == pl && pr_.f != null && pr_.f.c) || cur == pr_ && pl.f != null && pl.f.c;

                if (peer.p0[1] == 3 && !same) {
                    boolean need = peer.p0[1] == 3 && peer.y >= 0 && peer.x >= 0 && (peer.g0 == 8 || (peer.s == 0 && peer.W == 0)) && peer.y() == false && peer.F == false && out && peer.y() == false;
                    if (need) applyHorizontalMatch(d, component, field, peer);
                } else if (!peer.z()) {
                    if (cur == pl && pr_.f == null) {
                        int off = pl.e() + r;
                        peer.K(off, off + peer.k());
                        solveHorizontal(d, field, peer);
                    } else if (cur == pr_ && pl.f == null) {
                        int off = r - pr_.e();
                        peer.K(off - peer.k(), off);
                        solveHorizontal(d, field, peer);
                    } else if (out && !peer.y()) {
                        applyHorizontalCenterBias(d, field, peer);
                    }
                }
            }
        }
        // dependents of the third anchor
        du mid = component.i(6);
        if (mid.a != null && mid.c) {
            int m = mid.d();
            for (du cur : (HashSet<du>) mid.a) {
                uu peer = cur.d;
                int d = depth + 1;
                boolean same = hasResolvableSize(peer);
                du midA = peer.M;
                if (peer.z() && same)
                    vu.V(peer, field, new mg());
                if (peer.p0[1] == 3 && !same) continue;
                if (!peer.z() && cur == midA) {
                    int off = cur.e() + m;
                    if (peer.E) {
                        // With E set, the peer is placed around its third anchor using a0 as an
                        // offset and V as a span. For example, off=200, a0=30 and V=60 give start
                        // 170 and end 230, and all three anchors are resolved directly.
                        int startPos = off - peer.a0;
                        int endPos = peer.V + startPos;
                        peer.Z = startPos;
                        peer.J.l(startPos);
                        peer.L.l(endPos);
                        midA.l(off);
                        peer.l = true;
                    }
                    solveHorizontal(d, field, peer);
                }
            }
        }
        // The widget is marked done only after all its dependents are visited, so an early
        // re-entry during recursion still proceeds.
        component.n = true;
        }
    }

    /**
     * Pairs obj with a ViewRunnable over view inside one ViewTask; nothing runs here.
     */
    public static final ViewTask wrapClickable(final View view, final Object obj) {
        return new ViewTask(
                obj,
                new ViewRunnable(view, (byte) 14),
                (byte) 10);
    }


    public static Bundle buildBundle(Pair... pairs) {
        Bundle bundle = new Bundle();
        // Without the M2 flag the Bundle stays empty whatever pairs are passed.
        AdsFlag flag = AdsFlags.M2;
        boolean gated = (Boolean) AdsFlagStore.e.c.a(flag);

        if (gated) {
            // At least two pairs are required and only the first two are read. A pair is stored
            // only if its key is non-empty and its value is above zero; for example ("a", 0L) is
            // skipped.
            for (int i = 0; i < 2; i++) {
                Pair p = pairs[i];
                if (!TextUtils.isEmpty((CharSequence) p.first) &&
                        ((Long) p.second) > 0L) {
                    bundle.putLong((String) p.first, (Long) p.second);
                }
            }
        }
        return bundle;
    }

    public static ArrayList parseFieldList(ByteBuffer input) {
        // The read-only copy advances its own position, so the caller's buffer position is left
        // untouched.
        ByteBuffer buffer = input.asReadOnlyBuffer();
        ArrayList result = new ArrayList();

        while (buffer.hasRemaining()) {
            ByteBuffer segmentStart = buffer.duplicate();
            try {
                // header byte: tag in the upper bits, then flags for an extra byte and an explicit length
                byte header = buffer.get();
                // Example: header 0x1A (00011010) gives tag 3 and bit 2 clear, so no extra byte.
                // Bit 1 is set, so a varint length follows. Because the byte is signed, the shift
                // can go negative; the tag is masked to four bits when stored.
                int tag = header >> 3;

                boolean has1 = ((header >> 2) & 1) != 0;
                if (has1) buffer.get();

                boolean hasLen = ((header >> 1) & 1) != 0;
                int length = hasLen
                        ? readVarint(buffer)
                        : buffer.remaining();

                // A field that claims more bytes than remain ends parsing, and the fields already
                // parsed are returned.
                if (buffer.position() + length > buffer.limit()) {
                    break;
                }

                segmentStart.limit(buffer.position());
                ByteBuffer view = buffer.duplicate();
                // Each TaggedField gets a view limited to exactly its payload; the main buffer
                // then skips past it.
                view.limit(buffer.position() + length);

                result.add(new TaggedField(tag & 0xF, view));
                buffer.position(buffer.position() + length);
            } catch (BufferUnderflowException e) {
                // A header, extra byte or varint cut off mid-way also ends parsing quietly with
                // the partial list.
                return result;
            }
        }
        return result;
    }

    /**
     * Balanced pieces go onto the stack. Before a push, smaller pieces already on top are merged
     * with it so that sizes shrink from the bottom upward. Unbalanced RopeByteString nodes are split, and
     * their left and right sides are pushed in that order.
     */
    public static final void pushByteString(ImmutableByteString head, ArrayDeque stack) {
        if (head.r()) {
            int depth = head.f();
            int idx = Arrays.binarySearch(RopeByteString.C, depth);
            // When f() is not in the table, binarySearch returns -(insertion point)-1; this
            // converts it to the index of the largest entry below f(). For example, -5 becomes 3.
            if (idx < 0) idx = -(idx + 1) - 1;
            int pivot = RopeByteString.w(idx + 1);

            if (!stack.isEmpty() && ((ImmutableByteString) stack.peek()).f() < pivot) {
                int splice = RopeByteString.w(idx);
                ImmutableByteString leftmost = (ImmutableByteString) stack.pop();
                // Smaller pieces under the top are folded into one left side before head is
                // joined, which keeps pieces in the order they were pushed.
                while (!stack.isEmpty() && ((ImmutableByteString) stack.peek()).f() < splice) {
                    ImmutableByteString mid = (ImmutableByteString) stack.pop();
                    leftmost = new RopeByteString(mid, leftmost);
                }
                RopeByteString rebuilt = new RopeByteString(leftmost, head);

                while (!stack.isEmpty()) {
                    int siz = rebuilt.x;
                    int j = Arrays.binarySearch(RopeByteString.C, siz);
                    if (j < 0) j = -(j + 1) - 1;
                    j = RopeByteString.w(j + 1);
                    // Merging stops once the piece below is at least as large as the threshold for
                    // the rebuilt rope's size, restoring the shrinking-upward order.
                    if (((ImmutableByteString) stack.peek()).f() >= j) break;
                    ImmutableByteString pulled = (ImmutableByteString) stack.pop();
                    rebuilt = new RopeByteString(pulled, rebuilt);
                }
                stack.push(rebuilt);
            } else {
                stack.push(head);
            }
        } else if (head instanceof RopeByteString) {
            RopeByteString node = (RopeByteString) head;
            pushByteString(node.y, stack);
            pushByteString(node.z, stack);
        } else {
            Logger2.error("Has a new type of ByteString been created? Found " + head.getClass());
        }
    }

    /**
     * Little-endian base-128 value: each byte adds its low seven bits, and a set high bit means
     * another byte follows. For example, 0x96 0x01 gives 22 + 128 = 150. At most eight bytes are
     * read, and a truncated input throws BufferUnderflowException.
     */
    public static int readVarint(ByteBuffer buf) {
        int acc = 0;
        for (int i = 0; i < 8; i++) {
            byte b = buf.get();
            acc |= (b & 0x7F) << (7 * i);
            if ((b & 0x80) == 0) break;
        }
        return acc;
    }

    public static final byte[] asciiBytes(
            String text) {
        try {
            // keeps the checked catch clause valid
            if (false) {
                throw (UnsupportedEncodingException) null;
            }
            Charset charset = Charset.forName("ASCII");
            // getBytes(Charset) replaces characters outside ASCII with the charset's replacement
            // byte rather than failing.
            byte[] bytes = text.getBytes(charset);
            return bytes;
        } catch (UnsupportedEncodingException exception) {
            Log2.i("ASCII not found!", exception);
            return null;
        }
    }

    /**
     * Returns true when W is above zero and either axis is resolvable, or when both axes are. An
     * axis is resolvable for mode 1 or 2, when A()/B() is true, or for mode 3 when the r/s setting
     * and the t/u check agree.
     */
    public static boolean hasResolvableSize(uu widget) {
        int hm1 = widget.p0[0];
        int vm1 = widget.p0[1];
        uu parent = widget.T;
        if (parent == null) parent = null;
        if (parent != null) {
            int parentFirst = parent.p0[0];
        }
        if (parent != null) {
            int parentSecond = parent.p0[1];
        }
        boolean isHW = hm1 == 1
                || widget.A()
                || hm1 == 2
                || (hm1 == 3 && widget.r == 0 && widget.W == 0 && widget.t(0))
                || (hm1 == 3 && widget.r == 1 && widget.u(0, widget.q()));
        boolean isHH = vm1 == 1
                || widget.B()
                || vm1 == 2
                || (vm1 == 3 && widget.s == 0 && widget.W == 0 && widget.t(1))
                || (vm1 == 3 && widget.s == 1 && widget.u(1, widget.k()));
        return (widget.W > 0 && (isHW || isHH)) || (isHW && isHH);
    }

    public static String decryptBase64Xor(String input) {
        // Flag 0 is Base64.DEFAULT. An input that is not valid Base64 makes decode throw
        // IllegalArgumentException.
        byte[] ct = Base64.decode(input, 0);
        byte[] key = parseKeyBytes();
        byte[] out = new byte[ct.length];
        for (int i = 0; i < ct.length; i++) {
            // The key repeats every 20 bytes, so byte 21 (index 20) uses key[0] again. The result
            // is built with the platform default charset.
            out[i] = (byte) (ct[i] ^ key[i % key.length]);
        }
        return new String(out);
    }

    /**
     * Returns true as soon as any sku appears in any purchase's product list. A null purchase list
     * or an empty skus array gives false.
     */
    public static boolean hasAnyPurchaseSku(List purchases, String[] skus) {
        for (String sku : skus) {
            Purchase match = null;

            if (purchases != null) {
                outer:
                for (Object entry : purchases) {
                    Purchase p = (Purchase) entry;
                    List items = p.getProducts();
                    int count = items.size();
                    int j = 0;
                    while (j < count) {
                        if (sku.equals((String) items.get(j))) {
                            match = p;
                            break outer;
                        }
                        j++;
                    }
                }
            }

            if (match != null) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each index is mapped by a ByteFormatter over the array and the pieces are joined with no
     * separator, so an empty array yields "".
     */
    public static String bytesToHex(byte[] bytes) {
        return IntStream.range(0, bytes.length)
                .mapToObj(new ByteFormatter(bytes))
                .collect(Collectors.joining());
    }


    public static String detectCountry(Context ctx) {
        TelephonyManager tm = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        // The network country comes first. When it is known it is also saved under "country", so
        // later calls without a network can reuse it.
        String netCountry = tm.getNetworkCountryIso();
        SharedPreferences prefs = ctx.getSharedPreferences(AppPreferences.getFileName(ctx), 0);

        if (netCountry.isEmpty()) {
            // Fallback order: saved "country", then "ip_country", then the system locale, then
            // "us".
            String saved =
                    prefs.getString("country", prefs.getString("ip_country", ""));

            if (saved.isEmpty()) {
                Locale current =
                        Resources.getSystem().getConfiguration()
                                .getLocales().get(0);
                jx found = jx.UNDEFINED;

                if (current != null) {
                    String iso =
                            current.getCountry();
                    if (iso != null && !iso.isEmpty()) {
                        int len = iso.length();
                        // The locale's country code is looked up by its length: two letters by
                        // enum name, three or four through the L or M maps. Nine characters are
                        // accepted only as "UNDEFINED"; any other length gives no match.
                        if (len == 2) {
                            try {
                                found = jx.valueOf(jx.a(iso));
                            } catch (IllegalArgumentException e) {
                                found = null;
                            }
                        } else if (len == 3) {
                            found = (jx) jx.L.get(jx.a(iso));
                        } else if (len == 4) {
                            found = (jx) jx.M.get(jx.a(iso));
                        } else if (len != 9 || !"UNDEFINED".equals(jx.a(iso))) {
                            found = null;
                        }
                    }
                } else {
                    found = null;
                }
                // A missing or UNDEFINED match falls back to "us"; otherwise the enum name is
                // lower-cased, for example GB becomes "gb".
                saved = (found == null || found == jx.UNDEFINED)
                        ? "us"
                        : found.name().toLowerCase(Locale.US);
            }
            return saved;
        } else {
            String stored =
                    prefs.getString("country", "");
            // Writing only on change avoids a preferences commit on every call.
            if (!stored.equals(netCountry)) {
                prefs.edit()
                        .putString("country", netCountry)
                        .apply();
            }
            return netCountry;
        }
    }

    public static byte[] parseKeyBytes() {
        byte[] key = new byte[20];
        String hex = "11:96:A0:AE:46:44:A2:5E:D6:91:78:5E:B3:57:55:58:22:8E:A2:87";
        for (int i = 0; i < 20; i++) {
            // Fields sit three characters apart (two hex digits and a colon), so entry i comes
            // from characters 3i and 3i+1.
            key[i] = (byte) Integer.parseInt(hex.substring(i * 3, i * 3 + 2), 16);
        }
        return key;
    }

    public static String getLanguageCode() {
        String tag = Resources.getSystem()
                .getConfiguration()
                .getLocales()
                .get(0)
                .toLanguageTag();

        // The regional traditional-Chinese tags must be tested before the plain "zh" prefix, or
        // they would map to zh_cn. Tags outside these groups come back whole, for example "fr-FR".
        if (tag.startsWith("zh-HK")
                || tag.startsWith("zh-TW")
                || tag.startsWith("yue-Hant-HK")
                || tag.startsWith("zh-Hant-HK")
                || tag.startsWith("zh-Hant-TW")) {
            return "zh_tw";
        } else if (tag.startsWith("zh")) {
            return "zh_cn";
        } else if (tag.startsWith("en")) {
            return "en";
        } else {
            return tag;
        }
    }

    public static String formatPercent(int val) {
        // The number is formatted for the system locale and the locale's percent sign is appended,
        // so 42 in en-US gives "42%".
        return LogFormatter.startWith(
                        NumberFormat.getNumberInstance(
                                        Resources.getSystem().getConfiguration().getLocales().get(0))
                                .format(val))
                .append(DecimalFormatSymbols.getInstance(
                                Resources.getSystem().getConfiguration().getLocales().get(0))
                        .getPercent())
                .toString();
    }

    public static String formatPercentLocalized(int n) {
        String str = NumberFormat.getNumberInstance(Resources.getSystem().getConfiguration().getLocales().get(0)).format(n);
        char ch = DecimalFormatSymbols.getInstance(Resources.getSystem().getConfiguration().getLocales().get(0)).getPercent();
        // The sign goes first when it is U+066A, the Arabic percent sign, or when it is '%' and
        // locale formatting changed the digits. For example, 5 in en-US stays "5%", while 1000
        // formats as "1,000", which differs from "1000", and gives "%1,000".
        return (ch == 1642 || (ch == '%' && !str.equals(String.valueOf(n)))) ? ch + str : str + ch;
    }

    public static CornerInfo getRoundedCornerInfo(
            Display disp, int corner) {
        // RoundedCorner exists only from API 31, so older devices get null.
        if (Build.VERSION.SDK_INT < 31) return null;

        RoundedCorner rc = disp.getRoundedCorner(corner);
        if (rc == null) return null;

        int index;
        int position = rc.getPosition();
        // Positions map to indexes 0 to 3 going clockwise from the top-left corner; an unknown
        // position is logged and gives null.
        switch (position) {
            case RoundedCorner.POSITION_TOP_LEFT:
                index = 0;
                break;
            case RoundedCorner.POSITION_TOP_RIGHT:
                index = 1;
                break;
            case RoundedCorner.POSITION_BOTTOM_RIGHT:
                index = 2;
                break;
            case RoundedCorner.POSITION_BOTTOM_LEFT:
                index = 3;
                break;
            default:
                String message = StringUtils2.prefixed(position, "Invalid position: ");
                Logger2.error(message);
                return null;
        }
        int r = rc.getRadius();
        Point pt = rc.getCenter();
        return new CornerInfo(index, r, pt);
    }

    public static final QueueSegment requireSegment(Object value) {
        // bt.a marks a slot that holds no segment; any other value is cast, so it must be a
        // QueueSegment.
        if (value != bt.a) {
            return (QueueSegment) value;
        }
        Logger2.fail("Does not contain segment");
        return null;
    }

    public static final boolean regionMatches(int o, byte[] data, byte[] seg) {
        // The bounds check comes first so the loop cannot read past data. An empty seg matches at
        // any o up to data.length.
        if (o + seg.length > data.length) {
            return false;
        }

        // The progression includes both ends, covering indexes 0 through seg.length-1.
        for (int i : new IntProgression(0, seg.length - 1, 1)) {
            if (data[o + i] != seg[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * strict is only passed through to the vertical match and bias helpers. The m flag plays the
     * role that n plays horizontally.
     */
    public static void solveVertical(int step, ju ctx, uu component, boolean strict) {
        if (component.m) return;
        if (!(component instanceof vu) && component.z() &&
                hasResolvableSize(component))
            vu.V(component, ctx, new mg());

        du top    = component.i(2);
        du bottom = component.i(4);
        int T = top   .d();
        int B = bottom.d();

        // dependents of the first anchor
        HashSet<du> set = top.a;
        if (set != null && top.c) {
            for (du cur : set) {
                uu peer = cur.d;
                int d = step + 1;
                boolean same = hasResolvableSize(peer);
                du pt = peer.I, pb = peer.K;
                if (peer.z() && same)
                    vu.V(peer, ctx, new mg());
                boolean out = (cur == pt && pb.f != null && pb.f.c) || cur == pb && pt.f != null && pt.f.c;

                // Vertical dependents whose p0[0] is mode 3 and whose size is unresolved go to
                // applyVerticalMatch under the same conditions as the horizontal case, using the
                // vertical fields.
                if (peer.p0[0] == 3 && !same) {
                    boolean need = peer.p0[0] == 3 && peer.v >= 0 && peer.u >= 0 && (peer.g0 == 8 || (peer.r == 0 && peer.W == 0)) && peer.x() == false && peer.F == false && out && peer.x() == false;
                    if (need) applyVerticalMatch(d, component, ctx, peer, strict);
                } else if (!peer.z()) {
                    if (cur == pt && pb.f == null) {
                        // Example: T=40, top margin 4 and height 20 give J(44, 64).
                        int off = pt.e() + T;
                        peer.J(off, off + peer.q());
                        solveVertical(d, ctx, peer, strict);
                    } else if (cur == pb && pt.f == null) {
                        int off = T - pb.e();
                        peer.J(off - peer.q(), off);
                        solveVertical(d, ctx, peer, strict);
                    } else if (out && !peer.x()) {
                        applyVerticalCenterBias(d, ctx, peer, strict);
                    }
                }
            }
        }
        // dependents of the second anchor
        if (!(component instanceof HelperWidget)) {
            HashSet<du> set2 = bottom.a;
            if (set2 != null && bottom.c) {
                for (du cur : set2) {
                    uu peer = cur.d;
                    int d = step + 1;
                    boolean same = hasResolvableSize(peer);
                    du pt = peer.I, pb = peer.K;
                    if (peer.z() && same)
                        vu.V(peer, ctx, new mg());
                    boolean out = (cur == pt && pb.f != null && pb.f.c) || cur == pb && pt.f != null && pt.f.c;

                    if (peer.p0[0] == 3 && !same) {
                        boolean need = peer.p0[0] == 3 && peer.v >= 0 && peer.u >= 0 && (peer.g0 == 8 || (peer.r == 0 && peer.W == 0)) && peer.x() == false && peer.F == false && out && peer.x() == false;
                        if (need) applyVerticalMatch(d, component, ctx, peer, strict);
                    } else if (!peer.z()) {
                        if (cur == pt && pb.f == null) {
                            int off = pt.e() + B;
                            peer.J(off, off + peer.q());
                            solveVertical(d, ctx, peer, strict);
                        } else if (cur == pb && pt.f == null) {
                            int off = B - pb.e();
                            peer.J(off - peer.q(), off);
                            solveVertical(d, ctx, peer, strict);
                        } else if (out && !peer.x()) {
                            applyVerticalCenterBias(d, ctx, peer, strict);
                        }
                    }
                }
            }

            // As horizontally, a HelperWidget is never flagged done here.
            component.m = true;
        }
    }

    public static final boolean isSentinel(Object value) {
        return value == bt.a;
    }

    public static boolean isCjkLanguage(Locale locale) {
        return locale != null && isCjkLanguage(locale.getLanguage());
    }

    public static boolean isCjkLanguage(String code) {
        return code != null &&
                (code.startsWith("zh") ||
                        code.startsWith("yue") ||
                        code.startsWith("ja") ||
                        code.startsWith("ko"));
    }

    public static boolean isXiaomiDevice() {
        String brand = Build.BRAND;
        // The brand is compared case-insensitively. Models starting with "mi a" in any case, or
        // with one of the listed prefixes (case-sensitive), are excluded even for matching brands.
        if (!brand.toLowerCase(Locale.US).equals("xiaomi") &&
                !brand.toLowerCase(Locale.US).equals("redmi") &&
                !brand.toLowerCase(Locale.US).equals("poco")) return false;

        String model = Build.MODEL;
        return !model.toLowerCase(Locale.US).startsWith("mi a") &&
                !model.startsWith("23028RN")
                && !model.startsWith("23026RN")
                && !model.startsWith("23129RN")
                && !model.startsWith("24116RN")
                && !model.startsWith("26020RN")
                && !model.startsWith("25028RN")
                ;
    }

    public static boolean hasPurchaseToken(Context ctx) {
        // Any non-empty stored purchase_token counts as purchased; the token itself is not
        // checked.
        return AppPreferences.get(ctx).getString("purchase_token", "").isEmpty() == false;
    }

    public static boolean isRightToLeftLocale() {
        Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
        // Direction is judged from the first character of the system locale's display name,
        // counting both right-to-left classes, R and AL.
        int direction = Character.getDirectionality(locale.getDisplayName().charAt(0));
        boolean rtl = direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT
                || direction == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC;
        locale.getDisplayName();
        return rtl;
    }

    public static boolean isSamsungDevice() {
        String brand = Build.BRAND;
        return brand.toLowerCase(Locale.US).equals("samsung");
    }

    public static void applyVerticalCenterBias(int depth, ju ctx, uu component, boolean strict) {
        float b = component.d0;
        int anchorTop = component.I.f.d();
        int anchorBot = component.K.f.d();
        int startPos  = component.I.e()    + anchorTop;
        int endPos    = anchorBot          - component.K.e();

        int centerPos;
        // When both targets share one position, the bias is forced to 0.5 and margins are ignored.
        // Otherwise the margin-adjusted positions are used.
        if (anchorTop == anchorBot) b = 0.5F;
        else { anchorTop = startPos; anchorBot = endPos; }
        int h = component.q();
        int delta = anchorBot - anchorTop - h;
        // If the start target lies after the end target, free space is measured the other way and
        // the end is placed at start minus height.
        if (anchorTop > anchorBot) delta = anchorTop - anchorBot - h;
        // Positive free space is rounded half up. Example: top 10, bottom 290, height 80 and bias
        // 0.5 give delta 200 and add 100, so J(110, 190).
        int add = delta > 0 ? (int) ((delta * b) + 0.5F) : (int)(delta * b);
        centerPos = anchorTop + add;
        component.J(centerPos, anchorTop > anchorBot ? centerPos - h : centerPos + h);
        solveVertical(depth + 1, ctx, component, strict);
    }

    public static void applyVerticalMatch(int d, uu parent, ju h, uu child, boolean strict) {
        float p = child.d0;
        int i   = child.I.f.d() + child.I.e();
        int j   = child.K.f.d() - child.K.e();
        // Nothing is placed when the margins leave a negative span.
        if (j < i) return;
        int dim = child.q();
        if (child.g0 != 8) {
            // r==2 takes p*0.5 of the parent's height, or of the parent's T when the parent is not
            // a vu. r==0 fills the span. The result is then clamped to at least u and, if v>0, at
            // most v.
            if (child.r == 2)
                dim = (int)(
                        (parent instanceof vu ? parent.q() : parent.T.q())
                                * p * 0.5F);
            else if (child.r == 0)
                dim = j - i;
            dim = Math.max(child.u, dim);
            if (child.v > 0)
                dim = Math.min(child.v, dim);
        }
        // Example: i=10, j=210, dim 150 and p=0.5 give center 10 + 25 = 35, so J(35, 185).
        int center = i + (int)((j - i - dim) * p + 0.5F);
        child.J(center, center + dim);
        solveVertical(d + 1, h, child, strict);
    }

    public static void applyHorizontalCenterBias(int d, ju h, uu c) {
        float b = c.e0;
        int anchorL = c.J.f.d();
        int anchorR = c.L.f.d();
        int left    = c.J.e() + anchorL;
        int right   = anchorR - c.L.e();
        int mid, wid;
        if (anchorL == anchorR) {
            b = 0.5F;
        } else {
            anchorL = left;
            anchorR = right;
        }
        wid = c.k();
        int delta = anchorR - anchorL - wid;
        if (anchorL > anchorR) delta = anchorL - anchorR - wid;
        int add = delta > 0 ? (int)(delta * b + 0.5F) : (int)(delta * b);
        mid = anchorL + add;
        int L = mid, R = mid + wid;
        // For an inverted pair the start is moved back by add from anchorL and the end lies one
        // width before it, keeping the width positive in magnitude.
        if (anchorL > anchorR) { L = anchorL - add; R = L - wid; }
        c.K(L, R);
        solveHorizontal(d + 1, h, c);
    }

    public static void applyHorizontalMatch(int d, uu parent, ju h, uu child) {
        float p = child.e0;
        int i = child.J.f.d() + child.J.e();
        int j = child.L.f.d() - child.L.e();
        if (j < i) return;
        int dim = child.k();
        if (child.g0 != 8) {
            // Same sizing as the vertical version using s, x and y. For example, a span of 200
            // with s==0, x=50 and y=150 gives width 150.
            if (child.s == 2)
                dim = (int)(p * 0.5F *
                        (parent instanceof vu ? parent.k() : parent.T.k()));
            else if (child.s == 0)
                dim = j - i;
            dim = Math.max(child.x, dim);
            if (child.y > 0)
                dim = Math.min(child.y, dim);
        }
        int center = i + (int)((j - i - dim) * p + 0.5F);
        child.K(center, center + dim);
        solveHorizontal(d + 1, h, child);
    }

    // Names other callers use for the checks above.

    public static boolean isMiui() {
        return isXiaomiDevice();
    }

    /** MIUI keeps its own app ops (10020 show on lock screen, 10021 start in background). */
    public static boolean usesVendorAppOps() {
        return isXiaomiDevice();
    }

    public static boolean isSamsung() {
        return isSamsungDevice();
    }

    /**
     * A purchase is judged only by the stored token, the same test hasUnlockedDurations uses.
     */
    public static boolean purchased(Context ctx) {
        return hasPurchaseToken(ctx);
    }

    /** The longer display durations are a premium feature. */
    public static boolean hasUnlockedDurations(Context ctx) {
        return hasPurchaseToken(ctx);
    }

    /** The language code of the system locale (see getLanguageCode). */
    public static String getLocaleCode(Context ctx) {
        // ctx is not read; the result depends only on the system locale.
        return getLanguageCode();
    }
}
