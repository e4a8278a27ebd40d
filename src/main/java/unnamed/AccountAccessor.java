package unnamed;

import android.accounts.Account;

/**
 * Gives the account a client connects with.
 */
public interface AccountAccessor {
    Account getAccount();
}
