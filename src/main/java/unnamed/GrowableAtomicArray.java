/*
 * A reference array that grows on demand. get returns null for any index past the current length.
 * set writes in place when the index fits, and otherwise copies the contents into a larger array
 * and publishes it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class GrowableAtomicArray {
    /**
     * The array is volatile so a replacement made in set is visible to later reads of the field.
     * Each method copies the field to a local so it works on one array throughout.
     */
    private volatile AtomicReferenceArray array;

    public GrowableAtomicArray(int defaultSize) {
        this.array = new AtomicReferenceArray(defaultSize);
    }

    public final int size() {
        return this.array.length();
    }

    public final Object get(int index) {
        AtomicReferenceArray atomicReferenceArray = this.array;
        if (index < atomicReferenceArray.length()) {
            return atomicReferenceArray.get(index);
        }
        return null;
    }

    public final void set(int index, Object element) {
        AtomicReferenceArray atomicReferenceArray = this.array;
        int length = atomicReferenceArray.length();
        if (index < length) {
            atomicReferenceArray.set(index, element);
            return;
        }
        // The new length is the larger of index+1 and double the old length. For length 4, set(5)
        // grows to 8 and set(10) grows to 11.
        AtomicReferenceArray atomicReferenceArray2 = new AtomicReferenceArray(Math.max(index + 1, length * 2));
        for (int i = 0; i < length; i++) {
            atomicReferenceArray2.set(i, atomicReferenceArray.get(i));
        }
        atomicReferenceArray2.set(index, element);
        this.array = atomicReferenceArray2;
    }
}
