package unnamed;

import com.oblavel.lockscreen.InformationDisplayActivity;

/**
 * A panel of the display: the slot position it fills (name) and the suffix that tells several
 * sources at one position apart ("" for the first). name + suffix is the key its content is
 * shown under. displayActivity is the open display, or null.
 */
public class InfoPanel {
    public static volatile InformationDisplayActivity displayActivity;

    public final String name;
    public final String suffix;

    public InfoPanel(String name, String suffix) {
        this.name = name;
        this.suffix = suffix;
    }
}
