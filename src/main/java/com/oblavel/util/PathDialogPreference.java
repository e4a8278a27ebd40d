/*
 * An EditTextPreference that stores a list of strings as its text. setEntries keeps a copy of the
 * list and stores it as a JSON array, then a comma and a flag. setEntryTag changes one kept entry
 * by wrapping a tag between "(:" and ":)", replacing any earlier tag. The constructors that take
 * attributes install one shared summary provider created on first use, and the bound summary is
 * kept to one line.
 */
package com.oblavel.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.EditTextPreference;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;

import unnamed.JsonEncoder;
import androidx.preference.PreferenceViewHolder;
import unnamed.StringUtils;
import unnamed.TagDispatcher;

public class PathDialogPreference extends EditTextPreference {

    /**
     * Null until setEntries runs, and setEntryTag needs it set.
     */
    public ArrayList entries = null;
    public ArrayList savedEntries = new ArrayList();
    public boolean valueFlag;
    public String basePath;
    public String labelPath;

    public PathDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Created once and kept in a static field, so every instance built through these
        // constructors shares one provider.
        TagDispatcher provider = TagDispatcher.fourthInstance;
        if (provider == null) {
            provider = new TagDispatcher((byte) 4);
            TagDispatcher.fourthInstance = provider;
        }
        setSummaryProvider(provider);
    }

    public PathDialogPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TagDispatcher provider = TagDispatcher.fourthInstance;
        if (provider == null) {
            provider = new TagDispatcher((byte) 4);
            TagDispatcher.fourthInstance = provider;
        }
        setSummaryProvider(provider);
    }

    public PathDialogPreference(Context context) {
        this(context, null);
    }

    public PathDialogPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public final void setEntryTag(int position, String tag) {
        String entry = (String) entries.get((position));
        // Cuts everything from the first "(:" before StringUtils.wrapEntry adds the new tag, so
        // calling this again replaces the tag instead of stacking it.
        int i = entry.indexOf("(:");
        if (i >= 0)
            entry = entry.substring(0, i);
        String entry2 = StringUtils.wrapEntry(entry, "(:", tag, ":)");
        // Only the in-memory list changes here; the stored text is written only by setEntries.
        entries.set(position, entry2);
    }

    public final void setEntries(ArrayList value, boolean flag) {
        // Copies the list so later changes to the caller's list do not reach entries.
        entries = new ArrayList();
        entries.addAll(value);
        valueFlag = flag;

        StringWriter out = new StringWriter();
        JsonEncoder builder = new JsonEncoder(out);
        Writer writer = builder.out;
        try {
            // open a JSON array
            builder.beforeValue();
            // Opens the array by hand. The encoder's nesting stack is doubled when full so the
            // push of 1 stays in bounds, and then '[' is written.
            int depth = builder.stackSize;
            int[] stack = builder.stack;
            if (depth == stack.length) {
                stack = Arrays.copyOf(stack, depth * 2);
                builder.stack = stack;
            }
            stack[builder.stackSize++] = 1;
            writer.write('[');
            int size = value.size();
            for (int i = 0; i < size; i++) {
                String entry = (String) value.get(i);
                // Null entries are written as the JSON literal null, not as a string.
                if (entry == null) {
                    builder.beforeValue();
                    writer.write("null");
                    continue;
                }
                builder.beforeValue();
                builder.writeString(entry);
            }
            builder.endArray();
            builder.close();
        } catch (IOException e) { e.printStackTrace(); }
        out.toString();
        // A non-empty list is stored as the JSON text, a comma, and "true" or "false". An empty
        // list is stored as an empty string, so the flag is not kept.
        if (value.size() > 0) {
            setText(out.toString() + "," + flag);
        } else {
            setText("");
        }
    }

    public final void setPaths(String base, String label) {
        basePath = base;
        labelPath = label;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView summary = (TextView) holder.findViewById(android.R.id.summary);
        // Keeps a long summary on a single line.
        if (summary != null)
            summary.setSingleLine();
    }
}
