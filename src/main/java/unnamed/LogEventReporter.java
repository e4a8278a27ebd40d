/*
 * Api31InsetsImpl subclass whose logEvent converts type with InsetsTypeMapper.a and passes
 * insets.e() on to WindowInsetsHelper.setInset.
 */
package unnamed;

public class LogEventReporter extends Api31InsetsImpl {
    public LogEventReporter(WindowInsets2 windowInsets) {
        super(windowInsets);
    }

    public LogEventReporter() {
    }

    @Override
    public void logEvent(int type, Insets2 insets) {
        WindowInsetsHelper.setInset(this.e, InsetsTypeMapper.a(type), insets.e());
    }
}
