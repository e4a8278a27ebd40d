package unnamed;

import android.text.Spannable;

import com.oblavel.lockscreen.FadingTextView;

/**
 * A small object whose kind byte selects what it stands for:
 * kind 20, a solar term of the Chinese calendar (its name and date);
 * kind 19, the dismiss action of a text balloon, which puts the original text back on the view;
 * kind 26, the dismiss action of a notification balloon, which puts the original text back (while
 * the view still shows it) and forgets the selected notification.
 */
public final class CalendarTerm implements Runnable {
    public final byte kind;
    public final boolean flag;
    public final Object first;
    public final Object second;
    public String name;
    public SolarDate date;
    public Object movementMethod;

    public CalendarTerm(byte kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.first = null;
        this.second = null;
    }

    public CalendarTerm(Spannable text, FadingTextView view, byte kind) {
        this.kind = kind;
        this.flag = false;
        this.first = text;
        this.second = view;
    }

    public CalendarTerm(NotificationDismisser dismisser, Spannable text, byte kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
        this.first = dismisser;
        this.second = text;
        this.movementMethod = dismisser;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public void run() {
        switch (kind) {
            case 19:
                ((FadingTextView) second).setText((Spannable) first);
                return;
            case 26:
                NotificationDismisser dismisser = (NotificationDismisser) first;
                // the text the slot had when the popup opened goes back only while the slot still shows it
                if (dismisser.textView.getText().toString().equals(second.toString())) {
                    dismisser.textView.setText((Spannable) second);
                }
                dismisser.lastSelectedPackage = null;
                dismisser.popup = null;
                return;
            default:
        }
    }

    @Override
    public String toString() {
        return name != null ? name : super.toString();
    }
}
