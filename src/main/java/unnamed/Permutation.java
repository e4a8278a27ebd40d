/*
 * Permutation of indices stored with its inverse, plus a Random used to grow it by inserting new
 * elements at random positions.
 */
package unnamed;

import java.util.Arrays;
import java.util.Random;

public final class Permutation {

    public final int[] inverse;
    public final int[] order;
    public final Random random;

    public Permutation() {
        this(new Random());
    }

    public Permutation(Random random) {
        this(new int[]{}, random);
    }

    public Permutation(int[] order, Random random) {
        this.order = order;
        this.random = random;
        this.inverse = new int[this.order.length];

        // Every value must lie in 0 to length minus 1, or this store throws.
        for (int i = 0; i < this.order.length; i++) {
            this.inverse[this.order[i]] = i;
        }
    }

    public final Permutation insertRandomElements(int newElements) {
        int[] insertionPoints = new int[newElements];
        int[] permutedIndices = new int[newElements];

        // Shuffles 0 to newElements minus 1 inside-out and draws an insertion point in 0 to
        // order.length for each. After sorting, equal points place new elements side by side.
        for (int permutedIndex = 0; permutedIndex < newElements; ++permutedIndex) {
            insertionPoints[permutedIndex] = this.random.nextInt(this.order.length + 1);
            int swapIndex = this.random.nextInt(permutedIndex + 1);
            permutedIndices[permutedIndex] = permutedIndices[swapIndex];
            permutedIndices[swapIndex] = permutedIndex;
        }

        Arrays.sort(insertionPoints);

        int insertedCount = 0;
        int oldOrderIndex = 0;
        int[] out = new int[order.length + newElements];

        for (int newOrderIndex = 0; newOrderIndex < (order.length + newElements); newOrderIndex++) {
            if (insertedCount < newElements && oldOrderIndex == insertionPoints[insertedCount]) {
                out[newOrderIndex] = permutedIndices[insertedCount++];
            } else {
                int previousValue = order[oldOrderIndex++];
                // Old values shift up by newElements, so new elements take the lowest indices.
                // Example: order [0,1] with one new element at point 1 gives [1,0,2].
                out[newOrderIndex] = previousValue >= 0 ? previousValue + newElements : previousValue;
            }
        }

        // The child's Random is seeded from this one, so a fixed starting seed reproduces the
        // whole sequence.
        return new Permutation(out, new Random(this.random.nextLong()));
    }
}
