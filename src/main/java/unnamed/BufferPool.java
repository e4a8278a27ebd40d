/*
 * Reuses byte[] and int[] arrays keyed by class name and exact length, for example "[B:1024". get
 * takes a pooled array or allocates one, and put hands one back; both lock the pool.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;

/** A pool of primitive arrays, reused by size to avoid garbage. */
public final class BufferPool {
    private static final int MAX_PER_SIZE = 4;
    private final HashMap<String, ArrayDeque<Object>> pools = new HashMap<>();

    /** An array of the given class (byte[] or int[]) with at least size elements. */
    public synchronized Object get(int size, Class<?> arrayClass) {
        // Only an array of exactly this size matches, so a larger pooled array is not handed out.
        ArrayDeque<Object> pool = pools.get(key(arrayClass, size));
        Object array = pool == null ? null : pool.poll();
        if (array != null) {
            return array;
        }
        if (arrayClass == int[].class) {
            return new int[size];
        }
        // Any class other than int[] is served as a byte array.
        return new byte[size];
    }

    public synchronized void put(Object array) {
        int length = array instanceof int[] ? ((int[]) array).length : ((byte[]) array).length;
        String key = key(array.getClass(), length);
        ArrayDeque<Object> pool = pools.get(key);
        if (pool == null) {
            pool = new ArrayDeque<>();
            pools.put(key, pool);
        }
        // At most four arrays are kept per class and size; any more are dropped and left to the
        // garbage collector.
        if (pool.size() < MAX_PER_SIZE) {
            pool.offer(array);
        }
    }

    public Object acquire(int size, Class<?> arrayClass) {
        return get(size, arrayClass);
    }

    public void release(Object array) {
        put(array);
    }

    private static String key(Class<?> arrayClass, int size) {
        return arrayClass.getName() + ':' + size;
    }
}
