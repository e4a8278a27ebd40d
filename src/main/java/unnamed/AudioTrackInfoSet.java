/*
 * Holds an immutable list of track groups, each with one support flag per track, and answers
 * whether any supported track has a given type. Equality and hash are based only on the list, so
 * two sets with equal lists are interchangeable, for example as map keys.
 */
package unnamed;

public final class AudioTrackInfoSet {
    public static final AudioTrackInfoSet EMPTY;
    public final ImmutableList tracks;

    static {
        ListBuilder builder = ImmutableList.w;
        Track empty = Track.EMPTY;
        // The shared empty set, built from Track.EMPTY once when the class is loaded.
        EMPTY = new AudioTrackInfoSet(empty);
        String str = Constants2.TAG;
        Integer.toString(0, 36);
    }

    public AudioTrackInfoSet(Track track) {
        ImmutableList of = ImmutableList.copyOf(track);
        this.tracks = of;
    }

    public final boolean hasTrackOfType(int i) {
        // Returns true as soon as one group of type i has at least one supported track. A group of
        // the matching type whose flags are all false doesn't count, and an empty list gives
        // false.
        for (int groupIndex = 0; groupIndex < this.tracks.size(); groupIndex++) {
            TrackGroupInfo trackGroupInfo = (TrackGroupInfo) this.tracks.get(groupIndex);
            boolean[] support = trackGroupInfo.trackSupport;
            int length = support.length;
            for (int index = 0; index < length; index++) {
                if (support[index] && trackGroupInfo.trackGroup.type == i) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, not a subclass, before comparing the lists.
        if (obj == null || AudioTrackInfoSet.class != obj.getClass()) {
            return false;
        }
        AudioTrackInfoSet audioTrackInfoSet = (AudioTrackInfoSet) obj;
        return this.tracks.equals(audioTrackInfoSet.tracks);
    }

    @Override
    public final int hashCode() {
        ImmutableList immutableList = this.tracks;
        return immutableList.hashCode();
    }
}
