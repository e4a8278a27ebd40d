package unnamed;

import android.os.IBinder;

/**
 * Told when the bound service's process dies; runs onDeath.
 */
public class DeathHandler implements IBinder.DeathRecipient {
    public final Runnable onDeath;

    public DeathHandler(Runnable onDeath) {
        this.onDeath = onDeath;
    }

    @Override
    public void binderDied() {
        if (onDeath != null) {
            onDeath.run();
        }
    }
}
