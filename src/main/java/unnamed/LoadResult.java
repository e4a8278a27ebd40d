package unnamed;

/** The outcome of a load: a status code (0 success, negative values errors) and the data. */
public final class LoadResult {
    public final int code;
    public final Object data;

    public LoadResult(int code) {
        this(code, null);
    }

    public LoadResult(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
