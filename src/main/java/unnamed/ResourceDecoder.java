package unnamed;

/** Turns a model into the data to load: says whether it handles it and builds its load data. */
public interface ResourceDecoder extends DataLoader {
    @Override
    boolean handles(Object model);

    LoadData buildLoadData(Object model, int width, int height, Options options);
}
