package unnamed;

/** Finds a connection for a call, trying the planner's plans. */
public interface ConnectionFinder {
    PooledConnection find();

    ConnectPlanner getPlanner();
}
