package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Single-choice rows of a list preference dialog. Each row shows entries[i]; a row whose value
 * is in lockedValues (or, with lockInverted, one that is not) gets the prefix in front, e.g. a
 * lock mark. With wrapText long entries wrap, otherwise they are cut with an ellipsis. With
 * showDescriptionAsHint, text after the first line break is drawn smaller and grey.
 */
public class BaseListAdapter extends BaseAdapter {

    public final Context context;
    public final int resource;
    public final CharSequence[] entries;
    public final CharSequence[] entryValues;
    public final List lockedValues;
    public final boolean lockInverted;
    public final String prefix;
    public final boolean wrapText;
    public final boolean showDescriptionAsHint;

    public BaseListAdapter(Context context, int resource, CharSequence[] entries, CharSequence[] entryValues, List lockedValues,
                           boolean lockInverted, String prefix, boolean wrapText, boolean showDescriptionAsHint) {
        this.context = context;
        this.resource = resource;
        this.entries = entries;
        this.entryValues = entryValues;
        this.lockedValues = lockedValues;
        this.lockInverted = lockInverted;
        this.prefix = prefix == null ? "" : prefix;
        this.wrapText = wrapText;
        this.showDescriptionAsHint = showDescriptionAsHint;
    }

    @Override
    public int getCount() {
        return this.entries == null ? 0 : this.entries.length;
    }

    @Override
    public Object getItem(int position) {
        return this.entries[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /** Whether the row's value is marked with the prefix. */
    public boolean isMarked(int position) {
        boolean locked = this.lockedValues != null && this.entryValues != null && position < this.entryValues.length
                && this.lockedValues.contains(this.entryValues[position].toString());
        return locked != this.lockInverted;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(this.resource, parent, false);
        }
        CheckedTextView textView = (CheckedTextView) view.findViewById(android.R.id.text1);
        String text = this.entries[position].toString();
        if (isMarked(position)) {
            text = this.prefix + text;
        }
        if (this.wrapText) {
            textView.setSingleLine(false);
            textView.setEllipsize(null);
        } else {
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        int lineBreak = text.indexOf('\n');
        if (this.showDescriptionAsHint && lineBreak >= 0) {
            SpannableString span = new SpannableString(text);
            span.setSpan(new RelativeSizeSpan(0.8f), lineBreak + 1, text.length(), 0);
            span.setSpan(new ForegroundColorSpan(Color.GRAY), lineBreak + 1, text.length(), 0);
            textView.setText(span);
        } else {
            textView.setText(text);
        }
        return view;
    }
}
