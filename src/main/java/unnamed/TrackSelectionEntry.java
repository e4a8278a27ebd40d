package unnamed;

/** One track of a group, with its renderer, the selection parameters and its support flags. */
public final class TrackSelectionEntry {
    public final int rendererIndex;
    public final TrackRequest trackGroup;
    public final int trackIndex;
    public final TrackOutputFactory parameters;
    public final int support;
    public final Object format;

    public TrackSelectionEntry(int rendererIndex, TrackRequest trackGroup, int trackIndex, TrackOutputFactory parameters, int support) {
        this.rendererIndex = rendererIndex;
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
        this.parameters = parameters;
        this.support = support;
        this.format = trackGroup.getFormat(trackIndex);
    }
}
