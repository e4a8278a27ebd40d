/*
 * Mutable red, green and blue integers; the no-argument and single-int constructors leave all
 * three at zero.
 */
package unnamed;

public final class RgbColor {
    public int r;
    public int g;
    public int b;

    public RgbColor(int r, int g, int b) {
        this.r = r;
        this.g = g;
        this.b = b;
    }

    public RgbColor() {
    }

    public RgbColor(int ignored) {
    }
}
