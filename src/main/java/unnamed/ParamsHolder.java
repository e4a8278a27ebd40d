/*
 * Holds four untyped slots whose meaning depends on the constructor used and on the type code. As
 * a key-parameter builder, the setters fill key, IV and tag sizes, the slots can also hold
 * signature encoding, curve and hash type, and each build method checks the slots it needs before
 * creating GCM, AES, HMAC or ECDSA parameters with the variant from extra. Other constructors put
 * serialization maps, an audio routing subscription, launch data or a frame into the same slots.
 * parseResponse applies a consent server response, writeJson emits request parameters, and get
 * assembles a consent manager from four providers.
 */
package unnamed;

import android.content.Context;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public final class ParamsHolder implements JsonWritable, Factory {
    /**
     * Decides which setter checks apply: type 0 limits key and IV sizes, type 1 limits key size,
     * and every other type stores values unchecked.
     */
    public final byte type;
    /**
     * The slots are cast when they are read, so each method works only on an instance whose slots
     * hold the types it casts to; anything else fails with a ClassCastException.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object extra;

    /**
     * Types 1, 3 and 4 start with empty slots and the AES, HMAC or ECDSA default variant in extra,
     * type 2 starts with four empty maps, and every other type, 0 included, gets the GCM default
     * variant.
     */
    public ParamsHolder(byte type) {
        this.type = type;
        switch (type) {
            case 1:
                primary = null;
                secondary = null;
                tertiary = null;
                extra = AesVariant.DEFAULT;
                break;
            case 2:
                primary = new HashMap<>();
                secondary = new HashMap<>();
                tertiary = new HashMap<>();
                extra = new HashMap<>();
                break;
            case 3:
                primary = null;
                secondary = null;
                tertiary = null;
                extra = HmacVariant.DEFAULT;
                break;
            case 4:
                primary = null;
                secondary = null;
                tertiary = null;
                extra = EcdsaVariant.DEFAULT;
                break;
            default:
                primary = null;
                secondary = null;
                tertiary = null;
                extra = GcmVariant.DEFAULT;
                break;
        }
    }

    public ParamsHolder(SerializationMaps holder) {
        this.type = 2;
        // Each registry is copied into a new HashMap, so later changes to the source maps do not
        // show up in this holder.
        this.primary = new HashMap<>(holder.serializers);
        this.secondary = new HashMap<>(holder.parsers);
        this.tertiary = new HashMap<>(holder.paramSerializers);
        this.extra = new HashMap<>(holder.paramParsers);
    }

    /**
     * Type 9 keeps the track, the listener, a handler and a relay that wraps this holder. The
     * handler is created before registration because routing callbacks are delivered on it.
     */
    public ParamsHolder(AudioTrack audioTrack, RoutingListener listener) {
        this.type = 9;
        this.primary = audioTrack;
        this.secondary = listener;
        Handler handler = Constants2.newHandler();
        this.tertiary = handler;
        this.extra = new RoutingChangeRelay(this);
        audioTrack.addOnRoutingChangedListener((RoutingChangeRelay) this.extra, handler);
    }

    /**
     * Type 7 keeps the launch config, options bundle, context and URI in slot order.
     */
    public ParamsHolder(IntentLauncher launcher, LaunchConfig params, Bundle options, Context context, Uri uri) {
        this.type = 7;
        this.primary = params;
        this.secondary = options;
        this.tertiary = context;
        this.extra = uri;
    }

    /**
     * Type 8 keeps the frame, and tertiary starts as the empty value rather than null.
     */
    public ParamsHolder(Frame frame) {
        this.type = 8;
        this.primary = frame;
        this.secondary = null;
        this.tertiary = EmptyValue.INSTANCE;
        this.extra = null;
    }

    /**
     * Stores the four slots and the type code exactly as given, with no checks.
     */
    public ParamsHolder(Object primary, Object secondary, Object tertiary, Object extra, byte type) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.extra = extra;
    }

    /**
     * Expects primary to hold a StorageWriter, secondary an AppStorageTarget, tertiary a
     * ConsentStore and extra a ConsentInfoHolder. It saves the misconfiguration flag, maps the two
     * statuses, saves consent info and stored-info keys, queues write or clear actions, and
     * returns the combined result.
     */
    public ConsentResult parseResponse(ConsentResponse params) {
        try {
            int resultStatus;
            FormInfo formInfo;
            int optionsStatus;
            ConsentStore store = (ConsentStore) tertiary;
            ConsentInfoHolder infoHolder = (ConsentInfoHolder) extra;
            // The flag is saved before the statuses are mapped, so a raw status of 8 is still
            // recorded even though the switch below then throws for it.
            store.preferences.edit().putBoolean("is_pub_misconfigured", params.consentStatus == 8).commit();
            // Raw statuses are shifted down by one: raw 2, 3 or 4 give 3, raw 5 gives 2, raw 6
            // gives 1, raw 7 and 8 throw with the server detail, and anything else, raw 1
            // included, throws a generic error.
            switch (params.consentStatus - 1) {
                case 1:
                case 2:
                case 3:
                    resultStatus = 3;
                    break;
                case 4:
                    resultStatus = 2;
                    break;
                case 5:
                    resultStatus = 1;
                    break;
                case 6:
                    throw new ConsentException(1, "Invalid response from server: ".concat(String.valueOf((String) params.detail)));
                case 7:
                    throw new ConsentException(3, "Publisher misconfiguration: ".concat(String.valueOf((String) params.detail)));
                default:
                    throw new ConsentException(1, "Invalid response from server.");
            }
            // Raw privacy-options status 2 maps to 3 and raw 3 maps to 2, and every other value
            // throws.
            switch (params.privacyOptionsStatus - 1) {
                case 1:
                    optionsStatus = 3;
                    break;
                case 2:
                    optionsStatus = 2;
                    break;
                default:
                    throw new ConsentException(1, "Invalid response from server.");
            }
            String formPayload = (String) params.formPayload;
            // A form is described only when a payload is present; a name without a payload gives
            // no form.
            if (formPayload == null) {
                formInfo = null;
            } else {
                formInfo = new FormInfo((String) params.formName, formPayload);
            }
            infoHolder.consentInfo.set((String) params.consentInfo);
            // The stored-info list goes into a set, so duplicate keys are saved once.
            HashSet<String> hashSet = new HashSet<>((List<String>) params.storedInfo);
            store.preferences.edit().putStringSet("stored_info", hashSet).commit();
            for (StorageAction action : (List<StorageAction>) params.storageActions) {
                String operation;
                // Operation codes are shifted down by one: raw 1 means no action, raw 2 write, raw
                // 3 clear, and anything else throws.
                switch (action.operation - 1) {
                    case 0:
                        operation = null;
                        break;
                    case 1:
                        operation = "write";
                        break;
                    case 2:
                        operation = "clear";
                        break;
                    default:
                        throw new RuntimeException((String) null, null);
                }
                if (operation != null) {
                    StorageWriter writer = (StorageWriter) primary;
                    // Each action is handed to the writer's executor with the single app storage
                    // target, so the change may still be pending when this method returns.
                    writer.executor.execute(new ActionRunnable(operation, action.key, new StorageTarget[]{(AppStorageTarget) secondary}, (byte) 19, false));
                }
            }
            return new ConsentResult(resultStatus, optionsStatus, formInfo, (byte) 4);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, propagates unchanged; sneakyThrow always throws, so
            // the throw statement here never receives a value.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Expects primary to be the URI, secondary the verb, tertiary a header map and extra an
     * optional body. It writes a params object holding a firstline object with the URI and verb,
     * then the headers, then the body.
     */
    @Override
    public void writeJson(JsonWriter w) throws IOException {
        String uri = (String) this.primary;
        String verb = (String) this.secondary;
        Map headers = (Map) this.tertiary;
        byte[] body = (byte[]) this.extra;
        w.name("params").beginObject();
        w.name("firstline").beginObject();
        w.name("uri").value(uri);
        w.name("verb").value(verb);
        w.endObject();
        JsonHelper.writeHeaders(w, headers);
        if (body != null) {
            // The body is written only when present; flag 0 is Base64.DEFAULT, which breaks long
            // output into lines.
            w.name("body").value(Base64.encodeToString(body, 0));
        }
        w.endObject();
    }

    /**
     * Key size comes from primary, IV size from secondary and the variant from extra; the tag size
     * in tertiary must also be set before parameters are built.
     */
    public GcmKeyParams buildKeyParams() {
        GcmKeyParams parameters;
        if ((Integer) this.primary == null) {
            // Whenever raise returns instead of throwing, the builder returns null.
            SecurityErrors.raise("Key size is not set");
            return null;
        }
        if ((Integer) this.secondary == null) {
            SecurityErrors.raise("IV size is not set");
            return null;
        }
        if ((Integer) this.tertiary == null) {
            SecurityErrors.raise("Tag size is not set");
            return null;
        }
        int intValue = ((Integer) this.primary).intValue();
        int intValue2 = ((Integer) this.secondary).intValue();
        GcmVariant variant = (GcmVariant) this.extra;
        parameters = new GcmKeyParams(intValue, intValue2, variant);
        return parameters;
    }

    /**
     * Only the key size and the variant are passed on, but the IV and tag sizes must also be set
     * before building.
     */
    public AesKeyParams buildSignParams() {
        AesKeyParams parameters;
        if ((Integer) this.primary == null) {
            SecurityErrors.raise("Key size is not set");
            return null;
        }
        if ((Integer) this.secondary == null) {
            SecurityErrors.raise("IV size is not set");
            return null;
        }
        if ((Integer) this.tertiary == null) {
            SecurityErrors.raise("Tag size is not set");
            return null;
        }
        int intValue = ((Integer) this.primary).intValue();
        AesVariant variant = (AesVariant) this.extra;
        parameters = new AesKeyParams(intValue, variant);
        return parameters;
    }

    /**
     * Key size must be at least 16 bytes. Tag size must be at least 10 bytes and no more than the
     * digest length: 20 for SHA1, 28 for SHA224, 32 for SHA256, 48 for SHA384 and 64 for SHA512.
     * For example, a 33-byte tag with SHA256 throws, while 32 passes.
     */
    public HmacKeyParams buildHmacParams() throws GeneralSecurityException {
        HmacKeyParams parameters;
        if ((Integer) this.primary == null) {
            SecurityErrors.raise("key size is not set");
            return null;
        }
        if ((Integer) this.secondary == null) {
            SecurityErrors.raise("tag size is not set");
            return null;
        }
        if ((HmacHashType) this.tertiary == null) {
            SecurityErrors.raise("hash type is not set");
            return null;
        }
        if (((Integer) this.primary).intValue() < 16) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; must be at least 16 bytes", (Integer) this.primary));
        }
        int intValue = ((Integer) this.secondary).intValue();
        HmacHashType hashType = (HmacHashType) this.tertiary;
        if (intValue < 10) {
            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", Integer.valueOf(intValue)));
        }
        if (hashType == HmacHashType.SHA1) {
            if (intValue > 20) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", Integer.valueOf(intValue)));
            }
        } else if (hashType == HmacHashType.SHA224) {
            if (intValue > 28) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", Integer.valueOf(intValue)));
            }
        } else if (hashType == HmacHashType.SHA256) {
            if (intValue > 32) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", Integer.valueOf(intValue)));
            }
        } else if (hashType == HmacHashType.SHA384) {
            if (intValue > 48) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", Integer.valueOf(intValue)));
            }
        } else {
            // A hash type outside the five listed is rejected.
            if (hashType != HmacHashType.SHA512) {
                SecurityErrors.raise("unknown hash type; must be SHA256, SHA384 or SHA512");
                return null;
            }
            if (intValue > 64) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", Integer.valueOf(intValue)));
            }
        }
        parameters = new HmacKeyParams(((Integer) this.primary).intValue(), ((Integer) this.secondary).intValue(), (HmacVariant) this.extra, (HmacHashType) this.tertiary);
        return parameters;
    }

    /**
     * Types 0 and 1 accept only 16, 24 or 32. Other types store any value, so an HMAC key size is
     * checked only later in buildHmacParams.
     */
    public void setKeySize(int i) throws InvalidAlgorithmParameterException {
        switch (this.type) {
            case 0:
                if (i != 16 && i != 24 && i != 32) {
                    throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(i)));
                }
                this.primary = Integer.valueOf(i);
                break;
            case 1:
                if (i != 16 && i != 24 && i != 32) {
                    throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(i)));
                }
                this.primary = Integer.valueOf(i);
                break;
            default:
                this.primary = Integer.valueOf(i);
                break;
        }
    }

    public void setDefaultIvSize() {
        // Sets 12 bytes, one of the two sizes that setIvSize accepts for type 0.
        this.secondary = 12;
    }

    public void setIvSize(int i) throws GeneralSecurityException {
        // Only type 0 limits the IV to 12 or 16 bytes; other types store any value.
        switch (this.type) {
            case 0:
                if (i != 12 && i != 16) {
                    throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; acceptable values have 12 or 16 bytes", Integer.valueOf(i)));
                }
                this.secondary = Integer.valueOf(i);
                break;
            default:
                this.secondary = Integer.valueOf(i);
                break;
        }
    }

    public void setDefaultTagSize() {
        // Every type gets a 16-byte tag.
        switch (this.type) {
            case 0:
                this.tertiary = 16;
                break;
            default:
                this.tertiary = 16;
                break;
        }
    }

    /**
     * Encoding comes from primary, curve from secondary and hash type from tertiary, and each must
     * be set. P256 must pair with SHA256, P384 with SHA384 or SHA512, and P521 with SHA512; other
     * curves are not checked against the hash.
     */
    public EcdsaKeyParams buildEcdsaParams() {
        EcdsaKeyParams parameters;
        SignatureEncoding encoding = (SignatureEncoding) this.primary;
        if (encoding == null) {
            SecurityErrors.raise("signature encoding is not set");
            return null;
        }
        CurveType curve = (CurveType) this.secondary;
        if (curve == null) {
            SecurityErrors.raise("EC curve type is not set");
            return null;
        }
        EcdsaHashType hashType = (EcdsaHashType) this.tertiary;
        if (hashType == null) {
            SecurityErrors.raise("hash type is not set");
            return null;
        }
        EcdsaVariant variant = (EcdsaVariant) this.extra;
        if (curve == CurveType.NIST_P256 && hashType != EcdsaHashType.SHA256) {
            SecurityErrors.raise("NIST_P256 requires SHA256");
            return null;
        }
        if (curve == CurveType.NIST_P384 && hashType != EcdsaHashType.SHA384 && hashType != EcdsaHashType.SHA512) {
            SecurityErrors.raise("NIST_P384 requires SHA384 or SHA512");
            return null;
        }
        if (curve == CurveType.NIST_P521 && hashType != EcdsaHashType.SHA512) {
            SecurityErrors.raise("NIST_P521 requires SHA512");
            return null;
        }
        parameters = new EcdsaKeyParams(encoding, curve, hashType, variant);
        return parameters;
    }

    /**
     * Each slot must hold a provider, and each provider is asked once per call, so every call
     * builds a new ConsentManager from whatever the providers return.
     */
    @Override
    public Object get() {
        ConsentStore store = (ConsentStore) ((Provider) this.primary).get();
        ConsentRequester requester = ((ConsentRequesterProvider) this.secondary).get();
        ConsentFormSource formSource = (ConsentFormSource) ((Provider) this.tertiary).get();
        ConsentInfoHolder infoHolder = (ConsentInfoHolder) ((Provider) this.extra).get();
        return new ConsentManager(store, requester, formSource, infoHolder);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
