/*
 * Checks the app's own package by name and version code, retrying on failure. Mode 0 only moves
 * the work onto the owner's executor as a mode 1 copy. Mode 1 runs the check and passes the result
 * to the callback, unless the result reports error 32768 or the check throws. In either of those
 * cases it schedules another mode 0 task with attempt plus one.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 包检查任务
 * 职责：在后台线程检查当前包信息，尝试次数未达 3 时按递增间隔重试
 */
public final class UpdateCheckTask implements Runnable {
  public final byte mode;
  public final SyncHelper owner;
  public final long delay;
  public final int attempt;
  public final ResultCallback callback;

  public UpdateCheckTask(SyncHelper owner, ResultCallback callback, int attempt, long delay, byte mode) {
    this.mode = mode;
    this.owner = owner;
    this.callback = callback;
    this.attempt = attempt;
    this.delay = delay;
  }

  @Override
  public final void run() {
    SyncHelper owner;
    byte mode = this.mode;
    switch (mode) {
      case 0:
        UpdateCheckTask task =
            new UpdateCheckTask(
                this.owner, this.callback, this.attempt, this.delay, (byte) 1);

        this.owner.executor.execute(task);

        break;

      default:
        owner = this.owner;

        final ResultCallback callback = this.callback;

        try {

          Context context = owner.context;

          final PackageInfo packageInfo = context.getPackageManager()
              .getPackageInfo(context.getPackageName(), 0);

          PackageCheckResult packageLabel =
              PackageChecker.check(
                  context,
                  context.getPackageName(),
                  Integer.toString(packageInfo.versionCode));

          if (!packageLabel.hasError() || packageLabel.getErrorCode() != 32768L) {
            callback.complete(packageLabel);
            return;
          }

        } catch (Throwable t) {

          // Silently fail.
        }

        // Attempt 3 is the last, after which the callback receives null.
        if (this.attempt >= 3) {

          callback.complete(null);

        } else {

          // Attempt 1 waits 100 ms, and later attempts double the delay. Starting at attempt 1,
          // the checks run at attempts 1, 2 and 3, with waits of 100 and 200 ms between them.
          long delayMillis =
              this.attempt != 1 ? this.delay + this.delay : 100L;

          final UpdateCheckTask cycleTask =
              new UpdateCheckTask(
                  owner, callback, this.attempt + 1, delayMillis, (byte) 0);

          if (delayMillis > 0) {
            owner.scheduler.schedule(cycleTask, delayMillis);
          } else {
            cycleTask.run();
          }
        }
    }
  }
}
