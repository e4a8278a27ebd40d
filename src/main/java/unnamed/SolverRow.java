/*
 * A solver variable that keeps a growable list of the rows using it and sorts by rank. Once its
 * value is fixed, or a row redefines it, it tells each registered row to update and then empties
 * the list. reset returns the object to a blank state so it can be reused.
 */
package unnamed;

import java.util.Arrays;

public final class SolverRow implements Comparable {
    public boolean resolved;
    public float constant;
    public int rank = -1;
    public int groupIndex = -1;
    public int mode = 0;
    public boolean constantSet = false;
    public final float[] startMatrix = new float[9];
    public final float[] tempMatrix = new float[9];
    
    /**
     * Holds the registered rows; only the first size slots are meaningful.
     */
    public ArrayRow[] entries = new ArrayRow[16];
    
    public int size = 0;
    
    public int flags = 0;
    public int kind;
    
    /**
     * Rows are compared by identity, so adding one twice has no effect. When the array is full it
     * doubles in size: for example, a 17th row grows 16 slots to 32.
     */
    public final void addEntry(ArrayRow row) {
        for (int i = 0; i < this.size; i++) {
            if (this.entries[i] == row) {
                return;
            }
        }
        ArrayRow[] parentEntries = this.entries;
        if (size >= parentEntries.length) {
            this.entries = Arrays.copyOf(parentEntries, parentEntries.length * 2);
        }
        parentEntries = this.entries;
        int i = this.size;
        parentEntries[i] = row;
        this.size = i + 1;
    }
    
    /**
     * Removes only the first identical row and shifts later rows left to keep their order. A row
     * that is not present leaves the list unchanged.
     */
    public final void removeEntry(ArrayRow row) {
        for (int i = 0; i < size; i++) {
            if (entries[i] == row) {
                for (int j = i; j < size - 1; j++) {
                    entries[j] = entries[j + 1];
                }
                this.size--;
                return;
            }
        }
    }
    
    public SolverRow(int i) {
        kind = i;
    }
    
    /**
     * Sets kind to 5 and nulls each used slot so no row stays referenced. It also zeroes
     * tempMatrix, while startMatrix keeps its contents.
     */
    public final void reset() {
        this.kind = 5;
        this.mode = 0;
        rank = -1;
        this.groupIndex = -1;
        this.constant = 0.0f;
        this.constantSet = false;
        for (int i = 0; i < this.size; i++) {
            this.entries[i] = null;
        }
        this.size = 0;
        flags = 0;
        this.resolved = false;
        Arrays.fill(this.tempMatrix, 0.0f);
    }
    
    @Override
    public final int compareTo(Object o) {
        SolverRow row = (SolverRow) o;
        return rank - row.rank;
    }
    
    // Fixes the value and lets every row that uses this entry update itself
    public final void updateFromSystem(LinearSystem system, float value) {
        this.constant = value;
        this.constantSet = true;
        // The count is read once before notifying. After every row has seen the fixed value, the
        // list is emptied.
        int n = this.size;
        this.groupIndex = -1;
        for (int i = 0; i < n; i++) {
            this.entries[i].updateFromFinalVariable(system, this, false);
        }
        this.size = 0;
    }
    
    /**
     * Each registered row is handed the new definition row, and then the list is cleared.
     */
    public final void updateReferences(LinearSystem system, ArrayRow definition) {
        int n = this.size;
        for (int i = 0; i < n; i++) {
            this.entries[i].updateReferencesWithNewDefinition(system, definition, false);
        }
        this.size = 0;
    }
    
    @Override
    public final String toString() {
        return "" + rank;
    }
}
