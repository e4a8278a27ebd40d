package unnamed;

/**
 * The home-screen widget kinds: slot n of the widget section is widgetTypes[n - 1] (provider
 * ClockAppWidget, ClockAppWidget2, ... ClockAppWidget10), and maxInstances[n - 1] widgets of that
 * kind can be configured (the slot plus its sub-slots ".1", ".2", ...; at most 12).
 */
public final class WidgetCatalog {
    public static final String[] widgetTypes = {"Clock", "Battery", "Image", "Text", "Step Counter", "Weather", "JSON", "Quotes", "Web Site", "Transport"};
    public static final int[] maxInstances = {4, 4, 4, 4, 4, 4, 4, 4, 4, 4};

    private WidgetCatalog() {
    }
}
