/*
 * List adapter with two modes fixed by the type byte. In mode 0, items and subtitles are parallel
 * String arrays shown in a CheckedTextView as a title with a smaller subtitle below. Other modes
 * hold an ArrayList of TextHolder rows, each showing its text and two check boxes whose enabled
 * and checked states come from bits of the holder's count. The public context, layoutRes, items
 * and subtitles must be set before the list asks for views or counts.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.oblavel.lockscreen.R;

import java.util.ArrayList;

public final class OptionsAdapter extends BaseAdapter {
    public int layoutRes;
    public Context context;
    public Object items;
    public Object subtitles;
    public final byte type;

    @Override
    public boolean areAllItemsEnabled() {
        // Mode 0 declares every row enabled. Other modes use BaseAdapter's answer.
        switch(this.type) {
            case 0: return true;
            default: return super.areAllItemsEnabled();
        }
    }

    public OptionsAdapter(byte b) {
        this.type = b;
    }

    @Override
    public final int getCount() {
        switch(this.type) {
            // The count comes from items alone, so in mode 0 subtitles must be at least as long as
            // items.
            case 0: return ((String[])this.items).length;
            default: return ((ArrayList)this.items).size();
        }
    }

    @Override
    public final Object getItem(int position) {
        switch(this.type) {
            case 0: return ((String[])this.items)[position];
            default: return ((ArrayList)this.items).get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        switch(this.type) {
            // Both modes use the position as the stable id.
            case 0: return (long)position;
            default: return (long)position;
        }
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        switch(this.type) {
            case 0: {
                if(view == null) {
                    // The row is inflated against the parent for layout params but not attached,
                    // because the list attaches it.
                    view = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(this.layoutRes, viewGroup, false);
                    CheckedTextView inflatedText = (CheckedTextView)view.findViewById(android.R.id.text1);
                }

                CheckedTextView checkedTextView = (CheckedTextView)view.findViewById(android.R.id.text1);
                String title = ((String[])this.items)[position];
                String subtitle = ((String[])this.subtitles)[position];
                // Example: title "Clock" and subtitle "Top" give "Clock\nTop". The span covers
                // indexes 6 to 9, which is just "Top".
                SpannableString text = new SpannableString(StringUtils.concat(title, "\n", subtitle));
                // the subtitle line is drawn at half size
                text.setSpan(new RelativeSizeSpan(0.5f), title.length() + 1, title.length() + 1 + subtitle.length(), 0);
                checkedTextView.setText(text);
                return view;
            }
            default: {
                if(view == null) {
                    // A recycled view is reused as is, and only a missing one is inflated.
                    view = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(this.layoutRes, viewGroup, false);
                }

                if(view != null) {
                    TextView txtPath = (TextView)view.findViewById(R.id.path_value_text);
                    CheckBox cRounding = (CheckBox)view.findViewById(R.id.checkbox_rounding);
                    CheckBox cInverse = (CheckBox)view.findViewById(R.id.checkbox_inverse);
                    TextHolder holder = (TextHolder)((ArrayList)this.items).get(position);
                    // Fresh listeners carrying this row's holder and position (kind 0 for
                    // rounding, 1 for inverse) are set before setChecked below. Any change that
                    // rebinding fires therefore reaches this row rather than the row the recycled
                    // view showed before.
                    cRounding.setOnCheckedChangeListener(new CheckedChangeListener(this, holder, position, ((byte)0)));
                    cInverse.setOnCheckedChangeListener(new CheckedChangeListener(this, holder, position, ((byte)1)));
                    txtPath.setText(holder.text);
                    int value = holder.count;
                    // Bit 16 disables both boxes and takes precedence. Otherwise bit 32 disables
                    // only rounding. Example: count 48 disables both, and count 32 leaves only
                    // inverse usable.
                    if((value & 16) != 0) {
                        cRounding.setEnabled(false);
                        cInverse.setEnabled(false);
                    }
                    else if((value & 32) != 0) {
                        cRounding.setEnabled(false);
                        cInverse.setEnabled(true);
                    }
                    else {
                        cRounding.setEnabled(true);
                        cInverse.setEnabled(true);
                    }

                    // Bit 1 checks rounding and bit 2 checks inverse. Example: count 3 checks
                    // both, and count 18 checks only inverse.
                    if((value & 1) == 1) {
                        cRounding.setChecked(true);
                    }
                    else {
                        cRounding.setChecked(false);
                    }

                    if((value & 2) == 2) {
                        cInverse.setChecked(true);
                    }
                    else {
                        cInverse.setChecked(false);
                    }
                }

                return view;
            }
        }
    }

    @Override
    public boolean isEnabled(int position) {
        switch(this.type) {
            case 1: {
                // In mode 1, a row whose count has bit 16 set cannot be selected.
                return (((TextHolder)((ArrayList)this.items).get(position)).count.intValue() & 16) == 0 ? true : false;
            }
            default: {
                return super.isEnabled(position);
            }
        }
    }

    /**
     * Bits 4-7 (mask 240) of the old count are kept and the given flags are ORed in, which
     * replaces the check bits. Example: old 18 with flags 1 gives 17, keeping the disable bit,
     * setting rounding and clearing inverse. The list is then redrawn.
     */
    public void setFlags(int position, int flags) {
        ((TextHolder)((ArrayList)this.items).get(position)).count = flags | (((TextHolder)((ArrayList)this.items).get(position)).count.intValue() & 240);
        this.notifyDataSetChanged();
    }
}
