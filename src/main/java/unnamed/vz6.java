package unnamed;

/** The schema of a generated message: its default instance, the encoded field info and objects. */
public final class vz6 {
    public final nx6 defaultInstance;
    public final String info;
    public final Object[] objects;

    public vz6(nx6 defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
