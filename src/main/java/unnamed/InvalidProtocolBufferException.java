package unnamed;

import java.io.IOException;

/** The data being parsed is not a valid protocol-buffer message. */
public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
