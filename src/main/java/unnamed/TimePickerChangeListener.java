/*
 * Keeps the range dialog's positive button disabled while the start and end pickers show the same
 * hour and minute. For example, start 9:30 and end 9:30 disable it, and changing either picker to
 * 9:45 enables it again.
 */
package unnamed;

import android.app.AlertDialog;
import android.widget.TimePicker;

public final class TimePickerChangeListener implements TimePicker.OnTimeChangedListener {
	/**
	 * `kind` 0 belongs on the start picker and is compared against the end picker; any other value
	 * is compared against the start picker.
	 */
	public TimePickerChangeListener(TimeRangeDialog dialog, byte type) {
		kind = type;
		fragment = dialog;
	}
	
	public final byte kind;
	public final TimeRangeDialog fragment;
	
	@Override
	public final void onTimeChanged(TimePicker view, int hour, int minute) {
		switch(kind) {
			case 0 -> {
				// The new time arrives as arguments while the other picker is read live, because
				// this picker's own value is the one that just changed.
				if(hour==fragment.endTimePicker.getHour() && minute==fragment.endTimePicker.getMinute()) {
					((AlertDialog2)fragment.dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
				}else {
					((AlertDialog2)fragment.dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
				}
			}
			default -> {
				if(hour==fragment.startTimePicker.getHour() && minute==fragment.startTimePicker.getMinute()) {
					((AlertDialog2)fragment.dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
				}else {
					((AlertDialog2)fragment.dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
				}
			}
		}
	}
}
