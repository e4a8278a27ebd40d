package unnamed;

/** Builds an API call: d is the remote call to run, c the method key. */
public final class ApiCallBuilder {
    public Object d;
    public int c;

    public static ApiCallBuilder b() {
        return new ApiCallBuilder();
    }

    public Call a() {
        if (d == null) {
            throw new IllegalArgumentException("execute parameter required");
        }
        return new Call(d, c);
    }

    /** A built API call. */
    public static final class Call {
        public final Object remoteCall;
        public final int methodKey;

        Call(Object remoteCall, int methodKey) {
            this.remoteCall = remoteCall;
            this.methodKey = methodKey;
        }
    }
}
