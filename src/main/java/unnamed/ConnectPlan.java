package unnamed;

import java.io.IOException;

/** One attempt to connect: TCP first, then TLS, then handing over the connection. */
public interface ConnectPlan {
    /** True when the plan already holds a usable connection and needs no connect step. */
    boolean isReady();

    ConnectOutcome connectTcp();

    ConnectOutcome connectTls();

    PooledConnection handleSuccess() throws IOException;
}
