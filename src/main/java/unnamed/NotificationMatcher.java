/*
 * Predicate over pairs whose first element is a StatusBarNotification, matched against the stored
 * notification. Type 1 matches by id, and every other type compares notification keys.
 */
package unnamed;

import android.service.notification.StatusBarNotification;
import android.util.Pair;

import com.oblavel.lockscreen.NotificationListener;

import java.util.HashSet;
import java.util.function.Predicate;

public final class NotificationMatcher implements Predicate {
	public final StatusBarNotification notification;
	public final byte type;

	public NotificationMatcher(StatusBarNotification notification, byte type) {
		this.type = type;
		this.notification = notification;
	}

	@Override
	public final boolean test(Object o) {
		byte type = this.type;
		StatusBarNotification notification = this.notification;
		Pair<StatusBarNotification, ?> pair = (Pair<StatusBarNotification, ?>) o;
		HashSet ignoredMediaPackages = NotificationListener.ignoredMediaPackages;
		switch (type) {
			case 0:
			case 2:
			case 3:
			case 4:
			case 5:
			default:
				return pair.first.getKey().equals(notification.getKey());
			case 1:
				// Ids must match and then one of: id above 2, both ticker texts non-null, or both
				// null with equal when times. && binds tighter, so when is only checked in the
				// both-null case. Ids 1 and 1, null tickers and different when times give false.
				return pair.first.getId() == notification.getId() && (notification.getId() > 2
						|| notification.getNotification().tickerText != null && pair.first.getNotification().tickerText != null
						|| notification.getNotification().tickerText == null && pair.first.getNotification().tickerText == null
						&& notification.getNotification().when == pair.first.getNotification().when);
		}
	}
}
