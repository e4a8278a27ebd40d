/*
 * Static helpers grouped in one abstract class, sharing only the appContext and cachedUiMode
 * fields that getUiMode uses. The URL helpers first scan a string range and build a Buffer2 copy
 * only at the first character that needs changing, so unchanged input comes back as a plain
 * substring. The other members convert between enum constants and integer codes in matched pairs,
 * check a box-structured container header, build prefix parameters from an output prefix type, and
 * do monitor-guarded compare-and-set on AtomicHolder fields. Checked GeneralSecurityExceptions in
 * the conversion methods are rethrown undeclared through sneakyThrow.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * A collection of utilities for Android.
 */
public abstract class AppUtils2 {

    /**
     * Read only by getUiMode; while it is null, getUiMode returns 3 without caching anything.
     */
    public static Context appContext;
    /**
     * 0 means not yet resolved; once getUiMode stores 1, 2 or 3 it never reads the configuration
     * again. It is volatile so the unlocked first check in getUiMode sees a value written inside
     * the lock.
     */
    public static volatile int cachedUiMode;
    public static Boolean cachedFlag;
    /**
     * Uppercase digits, so percentEncode writes escapes such as %C3, never %c3.
     */
    public static final char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    public static final CaseDispatcher caseDispatcher = new CaseDispatcher((byte) 20);

    /**
     * Bit flags in encoding: 0x1 ignores beginIndex and starts at 0, and 0x2 ignores endIndex and
     * uses s.length(). Each of the bits 0x8, 0x10, 0x20 and 0x40 enables its behaviour when clear,
     * not when set. The result covers only the range, so characters before beginIndex are dropped.
     */
    public static String percentEncode(int beginIndex, int endIndex, int encoding, String s, String encodeSet) {
        boolean defaultBegin = (encoding & 1) != 0;
        if (defaultBegin) beginIndex = 0;
        boolean defaultEnd = (encoding & 2) != 0;
        if (defaultEnd) endIndex = s.length();
        // With 0x8 clear, an existing '%' may stay as it is and tab, LF, FF and CR are left out of
        // the output; with 0x8 set, every '%' is escaped.
        boolean alreadyEncoded = (encoding & 0x8) == 0;
        // Matters only with 0x8 clear: a '%' is then kept only when two hex digits follow it, and
        // otherwise it becomes an escape.
        boolean strict = (encoding & 0x10) == 0;
        // With 0x20 clear, '+' is treated specially: it is kept as '+' when 0x8 is also clear, and
        // written as %2B otherwise.
        boolean plusIsSpace = (encoding & 0x20) == 0;
        // With 0x40 set, every code point of 128 or above is escaped.
        boolean unicodeAllowed = (encoding & 64) == 0;
        // Fails with NullPointerException on a null s before the scan starts.
        s.getClass();
        int i = beginIndex;
        while (i < endIndex) {
            int codePoint = s.codePointAt(i);
            // Fast path that advances while a code point can be copied unchanged. A code point
            // leaves this path if it is below 32, equal to 127, an excluded non-ASCII value, in
            // encodeSet, an unacceptable '%', or a special '+'.
            if (codePoint >= 32 && codePoint != 127 && (codePoint < 128 || unicodeAllowed) && !CharSetUtils.containsChar(encodeSet, (char) codePoint) && (codePoint != '%' || (alreadyEncoded && (!strict || isPercentEncoded(i, endIndex, s)))) && (codePoint != '+' || !plusIsSpace)) {
                i += Character.charCount(codePoint);
                continue;
            }
            // Slow path: copy the already-checked prefix from beginIndex up to i unchanged, then
            // rewrite the rest one code point at a time.
            int i2 = i;
            Buffer2 c = new Buffer2();
            c.writeSubstring(beginIndex, i2, s);
            Buffer2 buffer2 = null;
            while (i2 < endIndex) {
                int codePoint2 = s.codePointAt(i2);
                // When 0x8 is clear, these four control characters are skipped and nothing is
                // written for them; with 0x8 set they fall through to the escaping branch.
                if (!alreadyEncoded || (codePoint2 != 9 && codePoint2 != 10 && codePoint2 != 12 && codePoint2 != 13)) {
                    // the form encode set is compared by reference
                    if (codePoint2 == 32 && encodeSet == " !\"#$&'()+,/:;<=>?@[\\]^`{|}~") {
                        // Only a caller passing this same literal, which Java interns, gets spaces
                        // written as '+'; an equal string built at runtime does not match here.
                        c.writeString("+");
                    } else if (codePoint2 == '+' && plusIsSpace) {
                        c.writeString(alreadyEncoded ? "+" : "%2B");
                    } else if (codePoint2 < 32 || codePoint2 == 127 || ((codePoint2 >= 128 && !unicodeAllowed) || CharSetUtils.containsChar(encodeSet, (char) codePoint2) || (codePoint2 == '%' && (!alreadyEncoded || (strict && !isPercentEncoded(i2, endIndex, s)))))) {
                        // The scratch buffer is created on the first escape and then reused; each
                        // code point is written into it and fully drained, so it is empty again
                        // before the next one.
                        if (buffer2 == null) buffer2 = new Buffer2();
                        buffer2.writeCodePoint(codePoint2);
                        while (!buffer2.isExhausted()) {
                            byte b = buffer2.readByte();
                            c.writeByte('%');
                            // Each byte becomes three characters, high nibble first. Example: byte
                            // 0xC3 (b = -61) gives (0xC3 >> 4) & 15 = 12 and 0xC3 & 15 = 3, so
                            // "%C3". Masking with 0xFF first keeps the sign bits of a negative
                            // byte out of the shift.
                            c.writeByte(AppUtils2.hexDigits[((b & 0xFF) >> 4) & 15]);
                            c.writeByte(AppUtils2.hexDigits[b & 15]);
                        }
                    } else c.writeCodePoint(codePoint2);
                }
                i2 += Character.charCount(codePoint2);
            }
            // Returns from inside the outer loop, because the inner loop has already processed
            // everything up to endIndex.
            return c.readString();
        }
        // Reached when no character needed changing.
        return s.substring(beginIndex, endIndex);
    }

    public static boolean isMediaUri(Uri uri) {
        return (uri != null
                && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                && MediaStore.AUTHORITY.equals(uri.getAuthority()));
    }

    /**
     * True when str has '%' at i followed by two hex digits, all before i2. Example: "%4a" with i
     * = 0 and i2 = 3 passes because 0 + 2 < 3. "%4" with i2 = 2 fails the bound before any charAt
     * call, so no index at or past i2 is read.
     */
    public static final boolean isPercentEncoded(int i, int i2, String str) {
        str.getClass();
        return i + 2 < i2 && str.charAt(i) == '%' && HexUtils.digitValue(str.charAt(i + 1)) != -1 && HexUtils.digitValue(str.charAt(i + 2)) != -1;
    }

    /**
     * Returns true unless the file-name part of request.source ends with ".class". Example:
     * "lib/Foo.class" gives the name "Foo.class" and false, while "lib/Foo.java" gives true.
     */
    public static boolean isNotClassPath(UrlRequest request) {
        int i;
        Source path = request.source;
        if((i = Source.lastIndexOf(path, PathUtil.slash)) == -1) { // 查找最后的 / 或 \ ，以便获取文件名
            // The backslash is searched only when there is no slash, so when both are present the
            // last slash wins even if a backslash comes after it.
            i = Source.lastIndexOf(request.source, PathUtil.backslash);
        }
        if (i != -1) {
            path = Source.substring(path, i + 1, 0, 2);// 过滤前置路径
        } else if(request.driveLetter() != null && path.size() == 2) {
            // With no separator, a two-unit source that has a drive letter is treated as having an
            // empty file name, so the method returns true.
            path = Source.EMPTY;
        }
        return !StringUtils.endsWith(path.asString(), ".class", true);
    }

    /**
     * Uses the same range flags 0x1 and 0x2 as percentEncode; with 0x4 clear, '+' decodes to a
     * space. Escaped bytes go raw into Buffer2 and become text only in the final readString, so
     * consecutive escapes form one byte sequence before conversion.
     */
    public static String percentDecode(int beginIndex, int endIndex, int encoding, String s) {
        boolean defaultBegin = (encoding & 1) != 0;
        if (defaultBegin) beginIndex = 0;
        boolean defaultEnd = (encoding & 2) != 0;
        if (defaultEnd) endIndex = s.length();
        boolean plusIsSpace = (encoding & 4) == 0;
        s.getClass();
        int i = beginIndex;
        int codePoint;
        while (i < endIndex) {
            char c = s.charAt(i);
            // Fast scan: only '%' and, when enabled, '+' can change the output.
            if (c != '%' && (c != '+' || !plusIsSpace)) {
                i++;
                continue;
            }
            int i2 = i;
            Buffer2 c2 = new Buffer2();
            c2.writeSubstring(beginIndex, i2, s);
            while (i2 < endIndex) {
                codePoint = s.codePointAt(i2);
                // Needs two characters after '%' inside the range. Example: "%41" gives d = 4 and
                // d2 = 1, writes byte (4 << 4) + 1 = 0x41, and advances 3. A trailing "%4" or an
                // invalid "%zz" falls through, the '%' is copied as it is, and the following
                // characters are handled normally.
                if (codePoint == '%' && i2 + 2 < endIndex) {
                    int d = HexUtils.digitValue(s.charAt(i2 + 1));
                    int d2 = HexUtils.digitValue(s.charAt(i2 + 2));
                    if (d != -1 && d2 != -1) {
                        c2.writeByte((d << 4) + d2);
                        i2 += 2;
                        i2 += Character.charCount(codePoint);
                        continue;
                    }
                } else if (codePoint == '+' && plusIsSpace) {
                    c2.writeByte(' ');
                    i2++;
                    continue;
                }
                c2.writeCodePoint(codePoint);
                i2 += Character.charCount(codePoint);
            }
            return c2.readString();
        }
        return s.substring(beginIndex, endIndex);
    }

    /**
     * A CompletedExceptionally wrapper becomes Futures.failure of its cause; any other object,
     * null included, is returned unchanged.
     */
    public static final Object unwrapValue(Object obj) {
        return obj instanceof CompletedExceptionally ? Futures.failure(((CompletedExceptionally) obj).cause) : obj;
    }

    /**
     * Reads attribute i from the style resource android.R.style.Animation_Activity rather than
     * from the current theme, and returns -1 when that style does not set it. recycle returns the
     * pooled TypedArray, so it must not be used afterwards.
     */
    public static int getResourceIdFromAttr(Context context, int i) {
        TypedArray ta = context.obtainStyledAttributes(android.R.style.Animation_Activity, new int[] { i });
        int result = ta.getResourceId(0, -1);
        ta.recycle();
        return result;
    }

    /**
     * Returns index + 1 for indexes 0 to 2; any other value, such as -1 or 3, gives 1, the same
     * result as index 0.
     */
    public static int mapIndexToSlot(int index) {
        for (int value : new int[]{1, 2, 3}) {
            if (value - 1 == index) {
                return value;
            }
        }
        return 1;
    }

    /**
     * For RAW, num must be null and the empty prefix is returned; a RAW type with an id is logged
     * and yields null instead of throwing. Every other type needs a non-null num: TINK maps to
     * tinkPrefix, LEGACY and CRUNCHY share legacyPrefix, and all remaining types throw.
     */
    public static PrefixParams buildPrefixParams(OutputPrefixType outputPrefixType, Integer num) {
        try {
            String label = outputPrefixType.label;
            if (outputPrefixType == OutputPrefixType.RAW) {
                if (num == null) {
                    return PrefixFactory.EMPTY;
                }
                LogUtils.i("RAW output prefix type cannot have an id requirement");
                return null;
            } else if (num == null) {
                // The capacity is the label length plus room for the fixed text.
                throw new GeneralSecurityException(StringConcat.appendAll(new StringBuilder(label.length() + 40), "idRequirement must be non-null for ", label, " type"));
            } else if (outputPrefixType == OutputPrefixType.TINK) {
                return PrefixFactory.tinkPrefix(num);
            } else {
                if (outputPrefixType == OutputPrefixType.LEGACY || outputPrefixType == OutputPrefixType.CRUNCHY) {
                    return PrefixFactory.legacyPrefix(num);
                }
                throw new GeneralSecurityException("Unknown OutputPrefixType: ".concat(label));
            }
        } catch (Throwable thrown) {
            // This catch also takes the GeneralSecurityExceptions thrown above, so callers receive
            // them undeclared rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Walks boxes with 8-byte headers made of a 32-bit size and a 4-byte type. The first box must
     * pass the type and brand checks below, and with scanAfterBrand false that alone gives true.
     * Otherwise later boxes are skipped until one of the target type appears. Returns false at the
     * end of input or when a size is smaller than its header.
     */
    public static boolean isMp4Container(ExtractorInputReader extractorInputReader, boolean scanAfterBrand) throws IOException {
        // 16 bytes is room for a header plus the 64-bit size extension.
        ByteReader scratch = new ByteReader(16);
        boolean firstBox = true;
        while (true) {
            scratch.reset(8);
            if (!extractorInputReader.readFully(scratch.data, 0, 8, true)) {
                return false;
            }
            long boxSize = scratch.readUnsignedInt();
            int boxType = scratch.readInt();
            int headerSize;
            // A size of 1 means the real size is in the next 8 bytes. The limit is widened so
            // readUnsignedLong reads them from offset 8, and the header then counts as 16 bytes.
            if (boxSize == 1L) {
                if (!extractorInputReader.readFully(scratch.data, 8, 8, true)) {
                    return false;
                }
                scratch.setLimit(16);
                boxSize = scratch.readUnsignedLong();
                headerSize = 16;
            } else {
                headerSize = 8;
            }
            // Covers size 0 and any size below the header, which would leave a negative body; the
            // loop then ends with false.
            if (boxSize < (long) headerSize) {
                break;
            }
            int bodySize = (int) (boxSize - (long) headerSize);
            // The body must hold the 4-byte brand read next plus at least 4 more bytes.
            if (firstBox) {
                // 'ftyp'
                if (boxType != 1718909296 || bodySize < 8) {
                    return false;
                }
                scratch.reset(4);
                extractorInputReader.readInto(0, scratch.data, 4);
                // 'heic'
                if (scratch.readInt() != 1751476579) {
                    return false;
                }
                if (!scanAfterBrand) {
                    return true;
                }
                // Example: for a 16-byte body, the 4 brand bytes are read and the remaining 12
                // skipped, so the next header read starts at the following box.
                bodySize -= 4;
                extractorInputReader.skipFully(bodySize);
            } else {
                // 'mpvd'
                if (boxType == 1836086884) {
                    return true;
                }
                // A zero-length body needs no skip.
                if (bodySize != 0) {
                    extractorInputReader.skipFully(bodySize);
                }
            }
            // Only the first box gets the type and brand checks.
            firstBox = false;
        }
        return false;
    }

    /**
     * Maps 0 to 4 onto 1 to 5; any other value gives 0.
     */
    public static int mapIndexToFlag(int value) {
        switch (value) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
        }
        return 0;
    }

    /**
     * Caches a mode taken from the low four bits of the configuration uiMode: 1 gives 2, 4 gives
     * 1, and anything else gives 3. Example: uiMode 0x21 has low bits 1, so the result is 2.
     * Returns 3 while appContext is null or if the lookup threw, and because 0 stays cached in
     * those cases, a later call tries again.
     */
    public static int getUiMode() {
        if (cachedUiMode == 0 && appContext != null) {
            // Double-checked: the lock makes concurrent first calls resolve the mode once, and the
            // recheck skips work that another thread finished while this one waited.
            synchronized (AppUtils2.class) {
                if (!(appContext == null || cachedUiMode != 0)) {
                    try {
                        int uiMode = appContext.getResources().getConfiguration().uiMode & 15;
                        int mode = 1;
                        if (uiMode != 1) {
                            if (uiMode != 4) {
                                mode = 3;
                            }
                        } else {
                            mode = 2;
                        }
                        cachedUiMode = mode;
                    } catch (RuntimeException ignored) {
                        // keep the default mode
                    }
                }
            }
        }
        return cachedUiMode != 0 ? cachedUiMode : 3;
    }

    /**
     * Codes 2 to 6 follow the order of the checks; intToKeyMaterialType maps them back, so each
     * listed type round-trips. Any other type throws.
     */
    public static int keyMaterialTypeToInt(KeyMaterialType keyMaterialType) throws GeneralSecurityException {
        if (keyMaterialType == KeyMaterialType.UNKNOWN_KEYMATERIAL) {
            return 2;
        }
        if (keyMaterialType == KeyMaterialType.SYMMETRIC) {
            return 3;
        }
        if (keyMaterialType == KeyMaterialType.ASYMMETRIC_PRIVATE) {
            return 4;
        }
        if (keyMaterialType == KeyMaterialType.ASYMMETRIC_PUBLIC) {
            return 5;
        }
        if (keyMaterialType == KeyMaterialType.REMOTE) {
            return 6;
        }
        throw new GeneralSecurityException("Unknown KeyMaterialType: ".concat(keyMaterialType.label));
    }

    /**
     * Subtracts 2 first, so codes 2 to 6 are accepted; the error message shows the shifted value,
     * so input 9 reports 7.
     */
    public static KeyMaterialType intToKeyMaterialType(int i) {
        try {
            switch (i - 2) {
                case 0:
                    return KeyMaterialType.UNKNOWN_KEYMATERIAL;
                case 1:
                    return KeyMaterialType.SYMMETRIC;
                case 2:
                    return KeyMaterialType.ASYMMETRIC_PRIVATE;
                case 3:
                    return KeyMaterialType.ASYMMETRIC_PUBLIC;
                case 4:
                    return KeyMaterialType.REMOTE;
                default:
                    throw new GeneralSecurityException("Unknown KeyMaterialType: ".concat(Integer.toString(i - 2)));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Maps the codes 2 to 7 that outputPrefixTypeToInt produces back to their types; other codes
     * throw GeneralSecurityException, passed on undeclared through sneakyThrow.
     */
    public static OutputPrefixType intToOutputPrefixType(int i) {
        try {
            switch (i - 2) {
                case 0:
                    return OutputPrefixType.UNKNOWN_PREFIX;
                case 1:
                    return OutputPrefixType.TINK;
                case 2:
                    return OutputPrefixType.LEGACY;
                case 3:
                    return OutputPrefixType.RAW;
                case 4:
                    return OutputPrefixType.CRUNCHY;
                case 5:
                    return OutputPrefixType.WITH_ID_REQUIREMENT;
                default:
                    throw new GeneralSecurityException("Unknown OutputPrefixType: ".concat(Integer.toString(i - 2)));
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static int outputPrefixTypeToInt(OutputPrefixType outputPrefixType) throws GeneralSecurityException {
        if (outputPrefixType == OutputPrefixType.UNKNOWN_PREFIX) {
            return 2;
        }
        if (outputPrefixType == OutputPrefixType.TINK) {
            return 3;
        }
        if (outputPrefixType == OutputPrefixType.LEGACY) {
            return 4;
        }
        if (outputPrefixType == OutputPrefixType.RAW) {
            return 5;
        }
        if (outputPrefixType == OutputPrefixType.CRUNCHY) {
            return 6;
        }
        if (outputPrefixType == OutputPrefixType.WITH_ID_REQUIREMENT) {
            return 7;
        }
        throw new GeneralSecurityException("Unknown OutputPrefixType: ".concat(outputPrefixType.label));
    }

    /**
     * Compare-and-set under the holder's monitor, comparing by reference identity. It is atomic
     * only against other writers that lock the same holder; casValue and casWaiters follow the
     * same pattern for their own fields.
     */
    public boolean casListeners(AtomicHolder holder, Callback callback, Callback callback2) {
        synchronized (holder) {
            if (holder.listeners != callback) {
                return false;
            }
            holder.listeners = callback2;
            return true;
        }
    }


    public boolean casValue(AtomicHolder holder, Object obj, Object obj2) {
        synchronized (holder) {
            if (holder.value != obj) {
                return false;
            }
            holder.value = obj2;
            return true;
        }
    }

    public boolean casWaiters(AtomicHolder holder, Waiter2 waiter2, Waiter2 waiter3) {
        synchronized (holder) {
            if (holder.waiters != waiter2) {
                return false;
            }
            holder.waiters = waiter3;
            return true;
        }
    }

    /**
     * A plain field write, made without taking the holder lock.
     */
    public void putNext(Waiter2 waiter2, Waiter2 next) {
        waiter2.next = next;
    }

    public void putThread(Waiter2 waiter2, Thread thread) {
        waiter2.thread = thread;
    }

    /**
     * Rethrows any throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked exception gets past the compiler.
        // The RuntimeException return type lets callers write throw sneakyThrow(t) so the path
        // visibly ends, although this line always throws first.
        throw (T) thrown;
    }

}
