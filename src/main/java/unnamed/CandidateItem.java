package unnamed;

/**
 * A candidate with two scores. comparePrimary orders by the primary score, compareSecondary by
 * the secondary one; ties fall back to the other score.
 */
public class CandidateItem implements Comparable<CandidateItem> {
    public final int primaryScore;
    public final int secondaryScore;

    public CandidateItem(int primaryScore, int secondaryScore) {
        this.primaryScore = primaryScore;
        this.secondaryScore = secondaryScore;
    }

    public static int comparePrimary(CandidateItem a, CandidateItem b) {
        int result = Integer.compare(a.primaryScore, b.primaryScore);
        return result != 0 ? result : Integer.compare(a.secondaryScore, b.secondaryScore);
    }

    public static int compareSecondary(CandidateItem a, CandidateItem b) {
        int result = Integer.compare(a.secondaryScore, b.secondaryScore);
        return result != 0 ? result : Integer.compare(a.primaryScore, b.primaryScore);
    }

    @Override
    public int compareTo(CandidateItem other) {
        return comparePrimary(this, other);
    }
}
