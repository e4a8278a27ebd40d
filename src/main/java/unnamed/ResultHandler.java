package unnamed;

/**
 * Continues an execution step according to mode: mode 0 treats the result as a delete flag, and
 * any other mode treats it as a key request.
 */
public final class ResultHandler implements ResultTransform {

  public final byte mode;
  public final ExecutionContext context;

  public ResultHandler(ExecutionContext context, byte mode) {
    this.mode = mode;
    this.context = context;
  }

  @Override
  public final ExecutableFuture handleResult(Object result) {
    switch (mode) {
      case 0 -> {
        boolean deleteResult = (boolean) result;
        ExecutionContext builder = context;
        // A false flag logs event 1003 and completes at once with the no-op result, while true
        // proceeds to step 0.
        if (!deleteResult) {
          EventLogger logger = builder.logger;
          logger.emit(1003);
          return BaseService.completed(ResultCode.RESULT_NOOP_LOCAL_PROGRAM_STILL_VALID);
        } else {
          return builder.runStep(0);
        }
      }
      default -> {
        KeyRequest request = (KeyRequest) result;
        ExecutionContext builder = context;
        KeyProvider provider = builder.keyProvider;
        // Operation 2 wraps the payload bytes under the key, and operation 3 derives with the salt
        // and payload bytes; any other operation raises AssertionError.
        if (request.getOperation() == 2) {
          return provider.wrapKey(request.getKey(), request.getPayload().toBytes());
        }
        if (request.getOperation() != 3) {
          throw new AssertionError("Unreachable");
        }
        return provider.deriveKey(
            request.getKey(),
            request.getSalt().toBytes(),
            request.getPayload().toBytes());
      }
    }
  }
}
