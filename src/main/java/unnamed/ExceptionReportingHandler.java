/*
 * Reports each uncaught exception to an AudioRouteState reporter and then passes it on to the
 * previously installed handler, if any. When reporting throws, an error is logged; if that logging
 * throws as well, the previous handler still gets the original exception before the logging
 * failure is rethrown.
 */
package unnamed;

public final class ExceptionReportingHandler implements Thread.UncaughtExceptionHandler {

  public final byte mode;
  public final AudioRouteState reporter;
  public final Thread.UncaughtExceptionHandler previousHandler;

  public ExceptionReportingHandler(
      AudioRouteState reporter, Thread.UncaughtExceptionHandler previousHandler, byte mode) {
    this.mode = mode;
    this.previousHandler = previousHandler;
    this.reporter = reporter;
  }

  @Override
  public final void uncaughtException(Thread t, Throwable e) {
    // Both branches run identical steps, so the mode value does not change behavior.
    switch (mode) {
      case 0 -> {
        try {
          reporter.reportException(e);
        } catch (Throwable local) {
          try {
            AdLogger.logError("AdMob exception reporter failed reporting the exception.");
          } catch (Throwable logFailure) {
            if (previousHandler != null) {
              previousHandler.uncaughtException(t, e);
            }
            // Rethrown only after the previous handler has seen the original exception.
            throw logFailure;
          }
        }
        if (previousHandler != null) {
          previousHandler.uncaughtException(t, e);
        }
      }
      default -> {
        try {
          reporter.reportException(e);
        } catch (Throwable local) {
          try {
            AdLogger.logError("AdMob exception reporter failed reporting the exception.");
          } catch (Throwable logFailure) {
            if (previousHandler != null) {
              previousHandler.uncaughtException(t, e);
            }
            throw logFailure;
          }
        }
        if (previousHandler != null) {
          previousHandler.uncaughtException(t, e);
        }
      }
    }
  }
}
