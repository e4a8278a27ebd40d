/*
 * Immutable description of a failed ad operation. Its three fields are set once in the constructor
 * and only read afterwards.
 */
package unnamed;

/**
 * An ad failure: code, message and the domain that raised it.
 */
public class AdError {
    public final int code;
    public final String message;
    public final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }

    @Override
    public String toString() {
        // For example, code 3, message "No fill" and domain "ads" give "AdError{code=3, message=No
        // fill, domain=ads}". A null message prints as null.
        return "AdError{code=" + code + ", message=" + message + ", domain=" + domain + "}";
    }
}
