/*
 * Maps an input in one of two ways, depending on mode. A nonzero mode checks that a PayloadType is
 * supported and returns 0; otherwise it logs 15204 and throws. Mode 0 takes a Key and fetches a
 * payload for the current type using the key's name and version. It then parses the payload as a
 * SignedPayload and runs checks, each of which maps a failure to its own code through
 * PayloadManager.failure. On success it builds a RegistrationResult holding the response info,
 * type, data and signature.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;

/**
 * 签名载荷获取器
 * 职责：获取签名载荷，校验其内容与签名后构建结果
 */
public final class SignedPayloadFetcher implements Mapper {
  public final byte mode;
  public final PayloadManager owner;

  public SignedPayloadFetcher(PayloadManager owner, byte mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override
  public final Object apply(Object deviceKey) {
    if (this.mode != 0) {
      PayloadType locationData = (PayloadType) deviceKey;
      if (!PayloadTypes.isSupported(locationData)) {
        this.owner.metrics.logDetail(15204, locationData.name());
        throw new UnsupportedPayloadException();
      }
      return Integer.valueOf(0);
    }

    Key key = (Key) deviceKey;
    SuppliedValueSource locationListener = this.owner.typeSupplier;
    String deviceModel = key.getInfo().getName();
    String deviceName = key.getInfo().getVersion();
    Settings2 settings = this.owner.metrics;

    FetchResult result = null;
    // The tracker is started before the fetch and finished in every case. A thrown error is
    // recorded with fail and rethrown, so the later steps run only after a normal return.
    final CallTracker protocolCall = settings.track(15203);
    try {
      protocolCall.start();
      result = NumberFormatter.fetchPayload(
          this.owner.context, (PayloadType) locationListener.get(), deviceModel, deviceName, this.owner.options);
    } catch (Throwable throwable) {
      protocolCall.fail(throwable);
      throw throwable;
    } finally {
      protocolCall.finish();
    }

    // 状态为 2 时直接返回失败
    int errorCode = result.status;
    if (errorCode == 2) {
      settings.logEvent(15208);
      return PayloadManager.failure(4);
    }

    // 验证返回数据
    byte[] resultBytes = result.body;
    if (resultBytes == null || resultBytes.length == 0) {
      settings.logEvent(5010);
      return PayloadManager.failure(8);
    }

    // 解析签名载荷
    SignedPayload signedPayload;
    try {
      // A protocol parse error gives failure 9, and a NullPointerException during parsing gives
      // failure 10.
      signedPayload = SignedPayload.parseFrom(resultBytes, dd6.a());
    } catch (xd6 invalidProtocolBufferException) {
      settings.logError(15205, invalidProtocolBufferException);
      return PayloadManager.failure(9);
    } catch (NullPointerException nullPointerException) {
      settings.logEvent(15210);
      return PayloadManager.failure(10);
    }

    // 验证签名载荷字段
    if (signedPayload.getInfo().getName().isEmpty()
        || signedPayload.getInfo().getVersion().isEmpty()
        || signedPayload.getSignature().a().length == 0) {
      settings.logEvent(15207);
      return PayloadManager.failure(11);
    }

    // 验证密钥不重复
    if (!(key.equals(Key.getDefaultInstance())
        || !TextUtils.equals(key.getInfo().getName(), signedPayload.getInfo().getName())
        || !TextUtils.equals(key.getInfo().getVersion(), signedPayload.getInfo().getVersion()))) {
      settings.logEvent(15209);
      return PayloadManager.failure(11);
    }

    // 状态为 4 时校验数据文件的签名
    int registrationState = result.status;
    // The data bytes are written to the verifier's temp file, which is checked and then deleted
    // whatever the outcome. Security or I/O errors count as a failed check and give failure 12.
    if (registrationState == 4) {
      PayloadVerifier certificateValidator = this.owner.verifier;
      byte[] certificate = signedPayload.getData().a();
      boolean validationResult;
      try {
        TempFileManager.prepare(certificateValidator.tempFile);
        TempFileManager.write(
            certificateValidator.tempFile, certificate);
        certificateValidator.signatureVerifier.getClass();
        validationResult =
            EcdsaKeyManager.verify(certificateValidator.tempFile);
      } catch (GeneralSecurityException | IOException generalSecurityException) {
        certificateValidator.metrics.logError(2027, generalSecurityException);
        validationResult = false;
      }
      try {
        certificateValidator.tempFile.delete();
      } catch (SecurityException securityException) {
        // 忽略清理错误
      }
      if (!validationResult) {
        settings.logEvent(15206);
        return PayloadManager.failure(12);
      }
    }

    // 构建最终结果
    RegistrationResultBuilder registrationResult = RegistrationResult.newBuilder();
    // Maps the response status to the result state: 3 gives 2, 4 gives 3, 6 gives 5, and any
    // unlisted status gives 1.
    int state = 1;
    if (registrationState == 2) {
      state = 4;
    } else if (registrationState == 3) {
      state = 2;
    } else if (registrationState == 4) {
      state = 3;
    } else if (registrationState == 6) {
      state = 5;
    }
    registrationResult.setStatus(state);
    id6 statusBuilder = Key.newBuilder();
    PayloadInfo proto2Data = signedPayload.getInfo();
    statusBuilder.c();
    ((Key) statusBuilder.w).setInfo(proto2Data);
    // The type is read from the supplier again here rather than reused from the fetch call.
    PayloadType data = (PayloadType) locationListener.get();
    statusBuilder.c();
    ((Key) statusBuilder.w).setType(data);
    Key registrationKey = (Key) statusBuilder.d();
    registrationResult.c();
    ((RegistrationResult) registrationResult.w).setKey(registrationKey);
    ImmutableByteString responsePayload = signedPayload.getData();
    registrationResult.c();
    ((RegistrationResult) registrationResult.w).setData(responsePayload);
    ImmutableByteString signedPayloadField = signedPayload.getSignature();
    registrationResult.c();
    ((RegistrationResult) registrationResult.w).setSignature(signedPayloadField);
    return (RegistrationResult) registrationResult.d();
  }
}
