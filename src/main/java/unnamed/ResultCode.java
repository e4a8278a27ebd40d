package unnamed;

/** Results of a program run. */
public enum ResultCode {
    RESULT_OK,
    RESULT_NOOP_LOCAL_PROGRAM_STILL_VALID,
    RESULT_FAILED
}
