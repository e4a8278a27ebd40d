/*
 * Twelve single-method interfaces are implemented by one class. The static instances differ only
 * in kind, which getValue and parseKey switch on; the int constructor gives kind 19, and every
 * other method ignores kind. getValue reads a configuration flag from one of several static
 * holders. The remaining methods convert key material and parameters to and from serialized form,
 * selected by type URL and output-prefix variant, and turn keys into AEAD wrappers. They also look
 * up a registered primitive wrapper, forward "attest" messages from a JavaScript bridge to
 * attestation, choose between a remote and a local version, create a splitting iterator, and turn
 * an ad request/response pair into JSON.
 */
package unnamed;

import android.content.Context;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

public final class MultiTypeSerializer implements ValueProvider, JsonMapper, FlagValueSource, JsMessageListener, SessionFactory, SplitStrategy, PrimitiveFactory, KeySerializer, KeyParser, KeyCreator, TypeConverter, ParametersSerializer {
    public static final MultiTypeSerializer LONG_SETTING = new MultiTypeSerializer((byte) 0);
    public static final MultiTypeSerializer INT_SETTING = new MultiTypeSerializer((byte) 2);
    public static final MultiTypeSerializer BOOLEAN_SETTING = new MultiTypeSerializer((byte) 3);
    public static final MultiTypeSerializer ROLLOUT_ENABLED = new MultiTypeSerializer((byte) 4);
    public static final MultiTypeSerializer LIMIT_SETTING = new MultiTypeSerializer((byte) 5);
    public static final MultiTypeSerializer EXPERIMENT_ENABLED = new MultiTypeSerializer((byte) 6);
    public static final MultiTypeSerializer LIMIT_VALUE = new MultiTypeSerializer((byte) 7);
    public static final MultiTypeSerializer FEATURE_ENABLED = new MultiTypeSerializer((byte) 9);
    public static final MultiTypeSerializer METADATA_ENABLED = new MultiTypeSerializer((byte) 10);
    public static final MultiTypeSerializer METADATA_EXTENDED_ENABLED = new MultiTypeSerializer((byte) 11);
    public static final MultiTypeSerializer METADATA_STRICT_ENABLED = new MultiTypeSerializer((byte) 12);
    public static final MultiTypeSerializer TOGGLE_ENABLED = new MultiTypeSerializer((byte) 13);
    public static final MultiTypeSerializer THRESHOLD_SETTING = new MultiTypeSerializer((byte) 14);
    public static final MultiTypeSerializer OPTION_ENABLED = new MultiTypeSerializer((byte) 15);
    public static final MultiTypeSerializer LEGACY_KEY_PRIMITIVE = new MultiTypeSerializer((byte) 22);
    public static final MultiTypeSerializer RAW_KEY_PRIMITIVE = new MultiTypeSerializer((byte) 23);
    public static final MultiTypeSerializer KMS_KEY_PRIMITIVE = new MultiTypeSerializer((byte) 24);
    public static final MultiTypeSerializer CIPHER_KEY_PRIMITIVE = new MultiTypeSerializer((byte) 25);
    public static final MultiTypeSerializer KIND_26 = new MultiTypeSerializer((byte) 26);
    public static final MultiTypeSerializer KIND_27 = new MultiTypeSerializer((byte) 27);
    public static final MultiTypeSerializer KIND_28 = new MultiTypeSerializer((byte) 28);
    public static final MultiTypeSerializer KIND_29 = new MultiTypeSerializer((byte) 29);
    public final byte kind;

    public MultiTypeSerializer(byte b) {
        this.kind = b;
    }

    public MultiTypeSerializer(int unused) {
        this.kind = 19;
    }

    @Override
    public final ProcessorHub serializeKmsAeadKey(BaseModel key) throws GeneralSecurityException {
        KmsAeadKey kmsKey = (KmsAeadKey) key;
        TypeAdapterEntry entry = KmsAeadSerialization.KEY_SERIALIZER;
        String str = kmsKey.parameters.keyUri;
        LiteWrapperBase builder = KmsAeadKeyProto.newBuilder();
        LiteWrapperBase formatBuilder = TextMessage.newBuilder();
        formatBuilder.ensureMutable();
        ((TextMessage) formatBuilder.message).setText(str);
        TextMessage textMessage = (TextMessage) formatBuilder.build();
        builder.ensureMutable();
        ((KmsAeadKeyProto) builder.message).setParams(textMessage);
        // Only the key URI is serialized. The key material type is REMOTE, so no secret bytes
        // leave this object, and the output prefix type and id requirement are taken from the key.
        return ProcessorHub.create("type.googleapis.com/google.crypto.tink.KmsAeadKey", ((KmsAeadKeyProto) builder.build()).toByteBlob(), KeyMaterialType.REMOTE, KmsAeadSerialization.toOutputPrefixType(kmsKey.parameters.variant), kmsKey.idRequirement);
    }

    @Override
    public final Object getValue() {
        // Kinds with no case of their own, including OPTION_ENABLED (15), fall to the default
        // branch.
        switch (this.kind) {
            case 0: {
                List keys = Keys.ALL;
                ConfigStore.INSTANCE.get();
                // getClass() on the boxed value throws NullPointerException if the flag yields
                // null, so callers never receive null from these branches.
                Long l = (Long) FlagKeys.longSetting.value();
                l.getClass();
                return l;
            }
            case 2: {
                List keys = Keys.ALL;
                ConfigStore.INSTANCE.get();
                // The long flag is narrowed by a cast, so values beyond int range wrap. For
                // example, 2^32 + 5 becomes 5.
                return Integer.valueOf((int) ((Long) FlagKeys.intSetting.value()).longValue());
            }
            case 3: {
                List keys = Keys.ALL;
                ConfigStore.INSTANCE.get();
                Boolean bool = (Boolean) FlagKeys.booleanSetting.value();
                bool.getClass();
                return bool;
            }
            case 4: {
                List keys = Keys.ALL;
                RolloutFlags flags = (RolloutFlags) RolloutFlagsSupplier.INSTANCE.supplier.value;
                Boolean bool = (Boolean) RolloutFlags.enabled.value();
                bool.getClass();
                return bool;
            }
            case 5: {
                List keys = Keys.ALL;
                ConfigStore.INSTANCE.get();
                return Integer.valueOf((int) ((Long) FlagKeys.limitSetting.value()).longValue());
            }
            case 6: {
                List keys = Keys.ALL;
                ExperimentFlags flags = (ExperimentFlags) ExperimentFlagsSupplier.INSTANCE.supplier.value;
                Boolean bool = (Boolean) ExperimentFlags.enabled.value();
                bool.getClass();
                return bool;
            }
            case 7: {
                List keys = Keys.ALL;
                LimitFlags flags = (LimitFlags) LimitFlagsSupplier.INSTANCE.supplier.value;
                return Integer.valueOf((int) ((Long) LimitFlags.value.value()).longValue());
            }
            case 9: {
                List keys = Keys.ALL;
                FeatureFlags flags = (FeatureFlags) FeatureFlagsSupplier.INSTANCE.supplier.value;
                Boolean bool = (Boolean) FeatureFlags.enabled.value();
                bool.getClass();
                return bool;
            }
            case 10: {
                List keys = Keys.ALL;
                LazyHolder.INSTANCE.get();
                Boolean bool = (Boolean) MetadataValue.enabled.value();
                bool.getClass();
                return bool;
            }
            case 11: {
                List keys = Keys.ALL;
                LazyHolder.INSTANCE.get();
                Boolean bool = (Boolean) MetadataValue.extendedEnabled.value();
                bool.getClass();
                return bool;
            }
            case 12: {
                List keys = Keys.ALL;
                LazyHolder.INSTANCE.get();
                Boolean bool = (Boolean) MetadataValue.strictEnabled.value();
                bool.getClass();
                return bool;
            }
            case 13: {
                List keys = Keys.ALL;
                ToggleFlags flags = (ToggleFlags) ToggleFlagsSupplier.INSTANCE.supplier.value;
                Boolean bool = (Boolean) ToggleFlags.enabled.value();
                bool.getClass();
                return bool;
            }
            case 14: {
                List keys = Keys.ALL;
                ConfigStore.INSTANCE.get();
                return Integer.valueOf((int) ((Long) FlagKeys.thresholdSetting.value()).longValue());
            }
            default: {
                OptionFlags flags = (OptionFlags) OptionFlagsSupplier.INSTANCE.supplier.value;
                boolean booleanValue = ((Boolean) OptionFlags.enabled.value()).booleanValue();
                // Unboxing then reboxing still throws NullPointerException on a null flag, like
                // the getClass() checks above.
                return new Boolean(booleanValue);
            }
        }
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void handleMessage(String type, JSONObject message) {
        // Other message types are ignored.
        if ("attest".equals(type)) {
            try {
                // A missing "mechanism", "version" or "attestationArgs" makes getString or
                // getJSONObject throw JSONException, which the outer catch swallows.
                String mechanism = message.getString("mechanism");
                String version = message.getString("version");
                JSONObject attestationArgs = message.getJSONObject("attestationArgs");
                ExecutorService executor = BackgroundExecutors.EXECUTOR;
                HashMap<String, String> map;
                try {
                    map = new HashMap<>();
                    Iterator<String> iterator = attestationArgs.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        Object value = attestationArgs.get(key);
                        // Only string-valued arguments are kept. For {"a":"x","b":2}, the map
                        // holds only a=x.
                        if (value instanceof String) {
                            map.put(key, (String) value);
                        }
                    }
                } catch (Exception e) {
                    // This RuntimeException is also caught by the outer catch (Exception), so a
                    // parse failure ends the call silently rather than propagating.
                    throw new RuntimeException("Failed to parse JSON to Map", e);
                }
                // "version" is put after the copied arguments, so it overwrites any argument of
                // the same name.
                map.put("version", version);
                AttestationHelper.requestAttestation(AppContextHolder.INSTANCE.context.getApplicationContext(), mechanism, new AttestationRequest(map));
                return;
            } catch (Exception e) {
                // attestation errors are ignored
            }
        }
    }

    @Override
    public final BaseModel parseAesCtrHmacKey(ProcessorHub serialized) throws GeneralSecurityException {
        TypeAdapterEntry entry = AesCtrHmacSerialization.KEY_SERIALIZER;
        // The type URL must match exactly. For any other URL, ErrorHelper.fail is called and null
        // is returned.
        if (((String) serialized.first).equals("type.googleapis.com/google.crypto.tink.AesCtrHmacAeadKey")) {
            try {
                if (false) {
                    throw (ProtoParseException) null;
                }
                ByteBlob bytes = (ByteBlob) serialized.second;
                ExtensionRegistry registry = ExtensionRegistry.DEFAULT;
                int flags = ProtoSupport.FLAGS;
                AesCtrHmacAeadKeyProto parsed = AesCtrHmacAeadKeyProto.parseFrom(bytes, ExtensionRegistry.EMPTY);
                // The outer key and both inner keys must be version 0; a non-zero version is
                // rejected before any parameters are built.
                if (parsed.getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys are accepted");
                }
                if (parsed.getAesCtrKey().getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys inner AES CTR keys are accepted");
                }
                if (parsed.getHmacKey().getVersion() != 0) {
                    throw new GeneralSecurityException("Only version 0 keys inner HMAC keys are accepted");
                }
                ParametersBuilder paramsBuilder = new ParametersBuilder((byte) 6);
                // The AES and HMAC key sizes come from the actual key byte lengths rather than a
                // stored field, so a 16-byte AES key yields size 16. The IV size, tag size and
                // hash come from the inner params.
                paramsBuilder.setAesKeySize(parsed.getAesCtrKey().getKeyValue().size());
                paramsBuilder.setHmacKeySize(parsed.getHmacKey().getKeyValue().size());
                paramsBuilder.setIvSize(parsed.getAesCtrKey().getParams().getIvSize());
                paramsBuilder.setTagSize(parsed.getHmacKey().getParams().getTagSize());
                paramsBuilder.hashType = AesCtrHmacSerialization.toHashType(parsed.getHmacKey().getParams().getHash());
                // The variant comes from the output prefix (third) and the id requirement from
                // fifth, the same positions serializeKmsAeadKey fills.
                paramsBuilder.variant = AesCtrHmacSerialization.toVariant((AcknowledgeParams) serialized.third);
                AeadParameters parameters = paramsBuilder.build();
                KeyBuilder keyBuilder = new KeyBuilder((byte) 29);
                keyBuilder.parameters = parameters;
                byte[] aesKeyBytes = parsed.getAesCtrKey().getKeyValue().toByteArray();
                // Both key byte arrays are copied into ByteSequences before being wrapped, so the
                // builder does not share the parsed arrays.
                keyBuilder.firstKey = new WrappedValue(ByteSequence.copyFrom(aesKeyBytes), (byte) 18);
                byte[] hmacKeyBytes = parsed.getHmacKey().getKeyValue().toByteArray();
                keyBuilder.secondKey = new WrappedValue(ByteSequence.copyFrom(hmacKeyBytes), (byte) 18);
                keyBuilder.idRequirement = (Integer) serialized.fifth;
                return keyBuilder.build();
            } catch (ProtoParseException e) {
                // A malformed protocol buffer reports through ParseErrors.fail and yields null,
                // unlike createKey, which wraps the parse error in a GeneralSecurityException.
                ParseErrors.fail("Parsing AesCtrHmacAeadKey failed");
                return null;
            }
        } else {
            ErrorHelper.fail("Wrong type URL in call to AesCtrHmacAeadProtoSerialization.parseKey");
            return null;
        }
    }

    @Override
    public final Object buildDefault() {
        DefaultValue value = Defaults.VALUE;
        // Defaults.VALUE must be non-null before it is wrapped.
        Checks.checkNotNull(value);
        return new DefaultWrapper(value);
    }

    @Override
    public final String getJsInterfaceName() {
        return "omidJsAttestationListener";
    }

    @Override
    public final Object parseKey(BaseModel key) {
        switch (this.kind) {
            case 22: {
                LegacyProtoKey legacyKey = (LegacyProtoKey) key;
                ProcessorHub serialization = legacyKey.serialization;
                // The AEAD key manager is chosen by the serialized type URL (first) and builds the
                // primitive from the serialized bytes (second).
                AeadPrimitive aead = (AeadPrimitive) KeyManagerRegistry.INSTANCE.getKeyManager(AeadPrimitive.class, (String) serialization.first).getPrimitive((ByteBlob) serialization.second);
                // The ciphertext prefix is derived from the output prefix type and the id
                // requirement. This AeadWrapper takes the built primitive and that prefix.
                byte[] prefix = OutputPrefixes.forPrefixType((AcknowledgeParams) serialization.third, (Integer) legacyKey.serialization.fifth).toBytes();
                return new AeadWrapper(aead, prefix);
            }
            case 23: {
                RawAeadKey rawKey = (RawAeadKey) key;
                RawAeadParameters parameters = rawKey.parameters;
                // The raw key bytes and the key's own prefix are used directly, with no registry
                // lookup.
                return new AeadWrapper(((ByteSequence) rawKey.keyBytes.value).toBytes(), rawKey.prefix);
            }
            case 24: {
                KmsAeadKey kmsKey = (KmsAeadKey) key;
                PrimitiveConstructorEntry entry = KmsAeadPrimitiveSupport.CONSTRUCTOR;
                KmsClientLookup.find(kmsKey.parameters.keyUri);
                throw null;
            }
            default: {
                CipherAeadKey cipherKey = (CipherAeadKey) key;
                PrimitiveConstructorEntry entry = CipherAeadPrimitiveSupport.CONSTRUCTOR;
                try {
                    if (false) {
                        throw (GeneralSecurityException) null;
                    }
                    // This probe decides between the two primitives. If obtaining the cipher fails
                    // with GeneralSecurityException, a plain AeadWrapper (kind 3) over the key
                    // bytes and prefix is returned.
                    CipherSupplier.get();
                } catch (GeneralSecurityException e) {
                    return new AeadWrapper(((ByteSequence) cipherKey.keyBytes.value).toBytes(), cipherKey.prefix.toBytes(), (byte) 3);
                }
                Cipher cipher = CipherSupplier.get();
                // Otherwise the cipher is fetched again, and the primitive is bound to that
                // cipher's security provider.
                return new ProviderBoundAead(((ByteSequence) cipherKey.keyBytes.value).toBytes(), cipherKey.prefix.toBytes(), cipher.getProvider());
            }
        }
    }

    @Override
    public final RgbColor createSession(Context context, String str, AdRequestConfig versions) {
        RgbColor rgbColor = new RgbColor();
        // The remote version is tried first. A non-zero result sets blue to 1, and the local
        // version is then never queried, so localVersion is left unset.
        if ((rgbColor.remoteVersion = versions.getRemoteVersion(context, str, true)) != 0) {
            rgbColor.blue = 1;
        } else if ((rgbColor.localVersion = versions.getLocalVersion(context, str)) != 0) {
            rgbColor.blue = -1;
        }
        return rgbColor;
    }

    @Override
    public final Config createKey(SerializedParameters serialized) throws GeneralSecurityException {
        TypeAdapterEntry entry = KmsEnvelopeSerialization.PARAMETERS_SERIALIZER;
        String typeUrl = (String) serialized.typeUrl;
        if (typeUrl.equals("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey")) {
            KmsEnvelopeKeyFormat format;
            try {
                if (false) {
                    throw (ProtoParseException) null;
                }
                ByteBlob bytes = (ByteBlob) serialized.value;
                ExtensionRegistry registry = ExtensionRegistry.DEFAULT;
                int flags = ProtoSupport.FLAGS;
                format = KmsEnvelopeKeyFormat.parseFrom(bytes, ExtensionRegistry.EMPTY);
            } catch (ProtoParseException e) {
                // Parse failures surface as GeneralSecurityException with the parse error as the
                // cause.
                throw new GeneralSecurityException("Parsing KmsEnvelopeAeadKeyFormat failed: ", e);
            }
            // The output prefix of the serialized form becomes the parameters' variant inside
            // parseParameters.
            return KmsEnvelopeSerialization.parseParameters(format, (AcknowledgeParams) serialized.outputPrefix);
        } else {
            ErrorHelper.fail("Wrong type URL in call to LegacyKmsEnvelopeAeadProtoSerialization.parseParameters: ".concat(String.valueOf(typeUrl)));
            return null;
        }
    }

    @Override
    public final Object getWrapper(KeysetPrimitives primitives, Class cls) throws GeneralSecurityException {
        // The registry map is read once, so the membership check, the lookup and the ServiceTask
        // all see the same snapshot even if the registry is replaced concurrently.
        WrapperMap wrapperMap = (WrapperMap) MutableWrapperRegistry.INSTANCE.registryRef.get();
        HashMap map = wrapperMap.wrappers;
        if (map.containsKey(cls)) {
            PrimitiveWrapper wrapper = (PrimitiveWrapper) map.get(cls);
            return wrapper.wrap(primitives, new ServiceTask(wrapperMap, wrapper, (byte) 24));
        }
        // A primitive class with no registered wrapper is an error rather than a null result.
        throw new GeneralSecurityException("No wrapper found for ".concat(cls.toString()));
    }

    @Override
    public final SerializedParameters serializeLegacyKmsEnvelope(Config config) throws GeneralSecurityException {
        KmsEnvelopeParameters parameters = (KmsEnvelopeParameters) config;
        TypeAdapterEntry entry = KmsEnvelopeSerialization.PARAMETERS_SERIALIZER;
        ConsumeParams variant = parameters.variant;
        AcknowledgeParams outputPrefix;
        // Only the two variants map to output prefixes: WITH_PREFIX to PREFIXED and NO_PREFIX to
        // UNPREFIXED. Any other variant, including null, throws.
        if (ConsumeParams.WITH_PREFIX == variant) {
            outputPrefix = AcknowledgeParams.PREFIXED;
        } else if (ConsumeParams.NO_PREFIX == variant) {
            outputPrefix = AcknowledgeParams.UNPREFIXED;
        } else {
            throw new GeneralSecurityException("Unable to serialize variant: ".concat(String.valueOf(variant)));
        }
        return SerializedParameters.create("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey", outputPrefix, KmsEnvelopeSerialization.toKeyFormat(parameters).toByteBlob());
    }

    @Override
    public final Iterator iterateMatches(ConnectivityMonitor monitor, CharSequence sequence) {
        // Each call returns a fresh iterator over the sequence, so iterations do not share
        // position.
        return new SplittingIterator(monitor, sequence);
    }

    @Override
    public final JSONObject toJson(Object obj) throws JSONException {
        ResponseHolder responseHolder = (ResponseHolder) obj;
        JSONObject json = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject responseJson = new JSONObject();
        FlagKey flag = FlagConstants.INCLUDE_REQUEST_DETAILS;
        // The request URL and POST body are included only when the INCLUDE_REQUEST_DETAILS flag is
        // true. The base URL and signals below are always included.
        if (((Boolean) ServiceRegistry.INSTANCE.logger.get(flag)).booleanValue()) {
            AdRequestInfo request = responseHolder.request;
            requestJson.put("ad_request_url", request.adRequestUrl);
            requestJson.put("ad_request_post_body", request.postBody);
        }
        AdRequestInfo request = responseHolder.request;
        requestJson.put("base_url", request.baseUrl);
        requestJson.put("signals", responseHolder.signals);
        AdResponseInfo response = responseHolder.response;
        // org.json's put removes the key when the value is null, so a null body, header map result
        // or URL simply leaves that key out.
        responseJson.put("body", response.body);
        responseJson.put("headers", AdServices.INSTANCE.jsonUtils.mapToJson(response.headers));
        responseJson.put("response_code", response.responseCode);
        responseJson.put("latency", response.latency);
        json.put("request", requestJson);
        json.put("response", responseJson);
        // "flags" is taken from the request and placed at the top level, beside "request" and
        // "response", not inside the request object.
        json.put("flags", request.flags);
        return json;
    }
}
