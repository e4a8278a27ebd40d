/*
 * Joins and normalizes file paths held as byte sources, accepting slash and backslash separators,
 * drive letters and double-backslash roots. resolve returns an already-rooted child unchanged.
 * Otherwise it joins base and child with a separator found in either path, or taken from
 * FsPath.SEPARATOR, and hands the buffer to normalize. normalize keeps the root, drops empty and
 * dot segments, optionally folds dot-dot into earlier segments, and rejoins the rest with one
 * separator style.
 */
package unnamed;

import java.util.ArrayList;

public abstract class PathUtil {
    public static final Source backslash;

    public static final Source dot;

    public static final Source dotDot;

    public static final Source separators;

    public static final Source slash;

    static {
        Source empty = Source.EMPTY;
        slash = ListOptionsRegistry.fromString("/");
        backslash = ListOptionsRegistry.fromString("\\");
        separators = ListOptionsRegistry.fromString("/\\");
        dot = ListOptionsRegistry.fromString(".");
        dotDot = ListOptionsRegistry.fromString("..");
    }

    /**
     * For example, base a/b and child ../c give the buffer a/b/../c, which normalizes to a/c when
     * resolveParents is true and stays a/b/../c when it is false.
     */
    public static final FsPath resolve(FsPath base, FsPath child, boolean resolveParents) {
        if (rootLength(child) != -1 || child.root() != null) {
            return child;
        }
        Source findSeparator = findSeparator(base);
        if (findSeparator == null && (findSeparator = findSeparator(child)) == null) {
            findSeparator = separatorOfString(FsPath.SEPARATOR);
        }
        PathBuffer buffer = new PathBuffer();
        buffer.write(base.bytes);
        // After an empty base no separator is added, so the child is not turned into an absolute
        // path.
        if (buffer.size > 0) {
            buffer.write(findSeparator);
        }
        buffer.write(child.bytes);
        return normalize(buffer, resolveParents);
    }

    public static final Source findSeparator(FsPath path) {
        if (Source.indexOfSource(path.bytes, slash) != -1) {
            return slash;
        }
        if (Source.indexOfSource(path.bytes, backslash) != -1) {
            return backslash;
        }
        return null;
    }

    /**
     * Returns the root length, or -1 when there is no root. A leading / or a single leading
     * backslash gives 1, and so does a bare two-byte double backslash. A drive root such as C:\
     * gives 3, while C:/ gives -1 because only a backslash after the colon counts. Longer
     * double-backslash paths give the index of the first backslash after position 2, or the full
     * length if there is none; for example, \\srv\x gives 5.
     */
    public static final int rootLength(FsPath path) {
        Source source = path.bytes;
        if (source.size() == 0) {
            return -1;
        }
        if (source.getByte(0) == 47) {
            return 1;
        }
        if (source.getByte(0) == 92) {
            if (source.size() <= 2 || source.getByte(1) != 92) {
                return 1;
            }
            Source other = backslash;
            int f = source.indexOf(other.toByteArray(), 2);
            return f == -1 ? source.size() : f;
        }
        if (source.size() <= 2 || source.getByte(1) != 58 || source.getByte(2) != 92) {
            return -1;
        }
        char i = (char) source.getByte(0);
        // Only a to z and A to Z qualify; '{' and '[' are the characters right after z and Z.
        if (i < 'a' || i >= '{') {
            return (i < 'A' || i >= '[') ? -1 : 3;
        }
        return 3;
    }

    /**
     * Consumes buffer. Leading separators are counted and the separator style is taken from the
     * first one. Without leading separators, the style comes from the first separator in the path
     * or from FsPath.SEPARATOR. With backslash style, a leading drive letter and colon, plus the
     * separator when it sits at index 2, are written to the result ahead of the segments.
     */
    public static final FsPath normalize(PathBuffer buffer, boolean resolveParents) {
        PathBuffer result = new PathBuffer();
        Source separator = null;
        int leadingSeparators = 0;
        while (buffer.startsWith(slash) || buffer.startsWith(backslash)) {
            byte v = buffer.readByte();
            if (separator == null) {
                separator = separatorOfByte(v);
            }
            leadingSeparators++;
        }
        // Two leading backslashes mark a UNC path.
        boolean uncPath = leadingSeparators >= 2 && BaseConfig.areEqual(separator, backslash);
        // Two or more leading slashes collapse to one, so //a becomes /a.
        if (uncPath) {
            result.write(separator);
            result.write(separator);
        } else if (leadingSeparators > 0) {
            result.write(separator);
        } else {
            long s = buffer.indexOfAny(separators);
            if (separator == null) {
                if (s == -1) {
                    separator = separatorOfString(FsPath.SEPARATOR);
                } else {
                    separator = separatorOfByte(buffer.byteAt(s));
                }
            }
            if (BaseConfig.areEqual(separator, backslash) && buffer.size >= 2 && buffer.byteAt(1L) == 58) {
                char r = (char) buffer.byteAt(0L);
                if ('a' <= r && r < '{' || 'A' <= r && r < '[') {
                    if (s == 2) {
                        result.writeFrom(3L, buffer);
                    } else {
                        result.writeFrom(2L, buffer);
                    }
                }
            }
        }
        // Absolute means a root was written, and that changes how dot-dot is handled below.
        boolean absolute = result.size > 0;
        ArrayList arrayList = new ArrayList();
        while (!buffer.exhausted()) {
            long s2 = buffer.indexOfAny(separators);
            Source segment;
            if (s2 == -1) {
                segment = buffer.readSource(buffer.size);
            } else {
                segment = buffer.readSource(s2);
                buffer.readByte();
            }
            // At the root of an absolute path, dot-dot is dropped. With resolveParents, it removes
            // the previous segment when the path is absolute or that segment is not itself
            // dot-dot, but the first segment after a double-backslash root is never removed. In
            // every other case dot-dot is kept, so a relative ../../a stays as is.
            if (BaseConfig.areEqual(segment, dotDot)) {
                if (absolute && arrayList.isEmpty()) {
                    continue;
                }
                if (resolveParents && (absolute || !arrayList.isEmpty() && !BaseConfig.areEqual(ListQueries.last(arrayList), dotDot))) {
                    if (uncPath && arrayList.size() == 1) {
                        continue;
                    }
                    ListMutations.removeLast(arrayList);
                    continue;
                }
                arrayList.add(segment);
                continue;
            }
            // Empty segments come from repeated or trailing separators and are dropped along with
            // dot.
            if (!BaseConfig.areEqual(segment, dot) && !BaseConfig.areEqual(segment, Source.EMPTY)) {
                arrayList.add(segment);
            }
        }
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            if (i2 > 0) {
                result.write(separator);
            }
            result.write((Source) arrayList.get(i2));
        }
        // A path that folds away completely, such as a/.., becomes '.'.
        if (result.size == 0) {
            result.write(dot);
        }
        return new FsPath(result.readSource(result.size));
    }

    /**
     * Returns the shared slash or backslash source; any other byte is logged as an error and gives
     * null, as does any other string in separatorOfString.
     */
    public static final Source separatorOfByte(byte b) {
        if (b != 47) {
            if (b != 92) {
                Logger2.error(StringUtils2.concat(b, "not a directory separator: "));
                return null;
            }
            return backslash;
        }
        return slash;
    }

    public static final Source separatorOfString(String str) {
        if (BaseConfig.areEqual(str, "/")) {
            return slash;
        }
        if (BaseConfig.areEqual(str, "\\")) {
            return backslash;
        }
        Logger2.error(StringUtil.concat("not a directory separator: ", str));
        return null;
    }
}
