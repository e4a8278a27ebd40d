package unnamed;

/**
 * Holds the components of one ad.
 */
public class ViewHolder {
    public AdComponentHolder components = new AdComponentHolder();
}
