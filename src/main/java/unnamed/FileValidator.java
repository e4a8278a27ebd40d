/*
 * A Mapper whose kind byte selects one of two checks against its owner. Kind 0 accepts a Key that
 * the owner's analytics consider valid and logs and throws otherwise. Any other kind accepts a
 * non-null DownloadedFile and logs it asynchronously. Each branch returns true or throws
 * ValidationException.
 */
package unnamed;

import android.os.Build;

import java.io.File;

public final class FileValidator implements Mapper {
    @Override
    public final Object apply(final Object o) {
        final byte kind = this.kind;
        final TouchEventProcessor owner = this.owner;
        switch (kind) {
            default: {
                final DownloadedFile downloaded = (DownloadedFile) o;
                Boolean b;
                if (downloaded != null) {
                    final File file = downloaded.file;
                    // On SDK 34 and later the downloaded file is made read-only before it is
                    // logged.
                    if (Build.VERSION.SDK_INT >= 34) {
                        file.setReadOnly();
                    }
                    owner.logger.logAsync(15002, new ReceiverDispatchTask(owner, downloaded, (byte) 13));
                    b = true;
                } else {
                    throw new ValidationException(3);
                }
                return b;
            }

            case 0: {
                final Key logger = (Key) o;
                Boolean b;
                // isValid runs before the null check, so it is also called with a null key.
                if (owner.analytics.isValid(logger) && logger != null) {
                    b = true;
                } else {
                    owner.logger.log(15003);
                    throw new ValidationException(1);
                }
                return b;
            }
        }
    }

    public FileValidator(final TouchEventProcessor diagnosticEventLoggerImpl, final byte b) {
        kind = b;
        owner = diagnosticEventLoggerImpl;
    }

    public final byte kind;
    public final TouchEventProcessor owner;
}
