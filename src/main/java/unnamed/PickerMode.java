package unnamed;

/** What the color sheet shows first: the template palette or the custom color view. */
public enum PickerMode {
    TEMPLATE,
    CUSTOM
}
