package unnamed;

import java.io.IOException;

/** The data being parsed is not a valid protocol-buffer message. */
public class rz0 extends IOException {
    public rz0(String message) {
        super(message);
    }
}
