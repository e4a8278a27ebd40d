package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/** Reads theme attributes; also consumes the closed-caption SEI messages of video samples. */
public final class ViewVisibilityUtil {

    private ViewVisibilityUtil() {
    }

    /** The attribute's value in the theme, or null when the theme does not set it. */
    public static TypedValue resolve(Resources.Theme theme, int attr) {
        TypedValue value = new TypedValue();
        if (theme.resolveAttribute(attr, value, true)) {
            return value;
        }
        return null;
    }

    private static TypedValue resolveTypedValueOrThrow(int attr, Context context, String errorName) {
        TypedValue value = resolve(context.getTheme(), attr);
        if (value == null) {
            throw new IllegalArgumentException(String.format(
                    "%1$s requires a value for the %2$s attribute to be set in your app theme. "
                            + "You can either set the attribute in your theme or update your theme to inherit from "
                            + "Theme.MaterialComponents (or a descendant).",
                    errorName, context.getResources().getResourceName(attr)));
        }
        return value;
    }

    /** The attribute's data; throws IllegalArgumentException when the theme does not set it. */
    public static int resolveOrThrow(int attr, Context context, String errorName) {
        return resolveTypedValueOrThrow(attr, context, errorName).data;
    }

    /**
     * The attribute's resource id when it refers to a resource, else its data (e.g. a color);
     * throws IllegalArgumentException when the theme does not set it.
     */
    public static int resolveAttribute(int attr, Context context, String errorName) {
        TypedValue value = resolveTypedValueOrThrow(attr, context, errorName);
        return value.resourceId != 0 ? value.resourceId : value.data;
    }

    public static int getAttrValue(int attr, Context context, String errorName) {
        return resolveAttribute(attr, context, errorName);
    }

    /** The integer the theme gives attr, or defaultValue. */
    public static int getInt(Context context, int attr, int defaultValue) {
        TypedValue value = resolve(context.getTheme(), attr);
        return value != null && value.type == TypedValue.TYPE_INT_DEC ? value.data : defaultValue;
    }

    /** SEI payload type of user data registered by ITU-T T.35, which carries CEA-608/708 data. */
    private static final int PAYLOAD_TYPE_CC = 4;
    private static final int COUNTRY_CODE_USA = 181;
    private static final int PROVIDER_CODE_ATSC = 49;
    private static final int PROVIDER_CODE_DIRECTV = 47;
    /** "GA94", the ATSC user identifier. */
    private static final int USER_ID_GA94 = 0x47413934;
    private static final int USER_DATA_TYPE_CC = 3;
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;
    private static final int FLAG_KEY_FRAME = 1;

    /**
     * Consumes the SEI messages of seiBuffer: the cc_data of each CEA-608/708 closed-caption
     * message (ATSC "GA94" or DirecTV) goes to every output as one key-frame sample at
     * presentationTimeUs (no sample metadata when the time is unset). Other messages are skipped.
     */
    public static void x(long presentationTimeUs, Buffer2 seiBuffer, TrackOutput[] outputs) {
        while (seiBuffer.bytesLeft() > 1) {
            int payloadType = readNon255TerminatedValue(seiBuffer);
            int payloadSize = readNon255TerminatedValue(seiBuffer);
            int nextPayloadPosition = seiBuffer.getPosition() + payloadSize;
            if (payloadSize == -1 || payloadSize > seiBuffer.bytesLeft()) {
                // A malformed message: the rest of the buffer is skipped.
                nextPayloadPosition = seiBuffer.limit();
            } else if (payloadType == PAYLOAD_TYPE_CC && payloadSize >= 8) {
                int countryCode = seiBuffer.readUnsignedByte();
                int providerCode = seiBuffer.readUnsignedShort();
                int userIdentifier = 0;
                if (providerCode == PROVIDER_CODE_ATSC) {
                    userIdentifier = seiBuffer.readInt();
                }
                int userDataTypeCode = seiBuffer.readUnsignedByte();
                if (providerCode == PROVIDER_CODE_DIRECTV) {
                    seiBuffer.skip(1);
                }
                boolean isCaption = countryCode == COUNTRY_CODE_USA
                        && (providerCode == PROVIDER_CODE_ATSC || providerCode == PROVIDER_CODE_DIRECTV)
                        && userDataTypeCode == USER_DATA_TYPE_CC;
                if (providerCode == PROVIDER_CODE_ATSC) {
                    isCaption &= userIdentifier == USER_ID_GA94;
                }
                if (isCaption) {
                    consumeCcData(presentationTimeUs, seiBuffer, outputs);
                }
            }
            seiBuffer.setPosition(nextPayloadPosition);
        }
    }

    private static void consumeCcData(long presentationTimeUs, Buffer2 ccDataBuffer, TrackOutput[] outputs) {
        int firstByte = ccDataBuffer.readUnsignedByte();
        if ((firstByte & 0x40) == 0) {
            // process_cc_data_flag is off
            return;
        }
        int ccCount = firstByte & 0x1F;
        // em_data
        ccDataBuffer.skip(1);
        int sampleLength = ccCount * 3;
        int sampleStart = ccDataBuffer.getPosition();
        for (TrackOutput output : outputs) {
            ccDataBuffer.setPosition(sampleStart);
            output.appendData(sampleLength, ccDataBuffer);
            if (presentationTimeUs != TIME_UNSET) {
                output.sampleMetadata(presentationTimeUs, FLAG_KEY_FRAME, sampleLength, 0, null);
            }
        }
    }

    /** Sums bytes up to and including the first that is not 0xFF; -1 when the buffer ends first. */
    private static int readNon255TerminatedValue(Buffer2 buffer) {
        int value = 0;
        int b;
        do {
            if (buffer.bytesLeft() == 0) {
                return -1;
            }
            b = buffer.readUnsignedByte();
            value += b;
        } while (b == 0xFF);
        return value;
    }
}
