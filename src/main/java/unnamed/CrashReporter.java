/*
 * Sends crash details to a report client as a serialized CrashReportProto. The constructor
 * schedules a StartupTask on the service executor, and report() waits on READY before reading
 * enabled and the shared reporter. Each report records the package name and timestamp, adds the
 * message and stack trace when present, then sends the bytes through the client's channel.
 */
package unnamed;

import android.os.ConditionVariable;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Random;

public final class CrashReporter {

  // Holds reference to ReportClient instance.
  public static volatile ReportClient reporter = null;
  public static volatile Random random = null;
  public final ReportService context;
  // Awaited before each report is sent.
  public static final ConditionVariable READY = new ConditionVariable();
  // Whether reporting is enabled.
  public volatile Boolean enabled;

  public CrashReporter(ReportService context) {
    this.context = context;
    // Startup work runs off the caller's thread; report() blocks until READY is opened.
    this.context.executor.execute(new StartupTask(this, (byte) 13));
  }

  // Sends the supplied crash details to the report client; any failure is ignored.
  public final void report(
      int eventCode, int subCode, long timestamp, String message, Exception throwable) {
    try {
      // Every report waits here, so no report is sent before READY is opened.
      READY.block();
      if (!enabled) {
        return;
      }
      ReportClient client = reporter;
      if (client == null) {
        return;
      }
      // Collect details about crash
      LiteWrapperBase instance =
          CrashReportProto.newBuilder();
      String packageName =
          this.context.context.getPackageName();
      // ensureWritable is called before every setter on the builder's message.
      instance.ensureWritable();
      ((CrashReportProto) instance.message).setPackageName(packageName);
      instance.ensureWritable();
      ((CrashReportProto) instance.message).setTimestamp(timestamp);
      if (message != null) {
        instance.ensureWritable();
        ((CrashReportProto) instance.message).setMessage(message);
      }
      if (throwable != null) {
        StringWriter writer = new StringWriter();
        // The full printed stack trace is captured as text together with the exception's class
        // name.
        throwable.printStackTrace(new PrintWriter(writer));
        String stackTrace = writer.toString();
        instance.ensureWritable();
        ((CrashReportProto) instance.message).setStackTrace(stackTrace);
        String exceptionName = throwable.getClass().getName();
        instance.ensureWritable();
        ((CrashReportProto) instance.message).setExceptionClass(exceptionName);
      }
      byte[] bytes = ((CrashReportProto) instance.build()).serialize();
      // A subCode of -1 is sent as 0.
      if (subCode == -1) {
        subCode = 0;
      }
      // When the client is not connected, the report is built and then dropped.
      if (client.connected) {
        ReportChannel channel = client.channel;
        channel.setPayload(bytes);
        channel.setSubCode(subCode);
        channel.setEventCode(eventCode);
        // The payload, sub code and event code are set before send(), and finish() follows it.
        channel.send();
        channel.finish();
      }
    } catch (Exception ignored) {
    }
  }
}
