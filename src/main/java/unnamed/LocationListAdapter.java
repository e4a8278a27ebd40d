/*
 * Backs a two-level expandable list. Groups come from the groups list, and each group's child
 * entries and labels are stored by putChildren under the group's colorName string, which every
 * child lookup uses as its key. Child rows show a number or star, a map button when the entry has
 * a position, and upcoming wait times or a remark. Group rows show a coloured label and a
 * word-capitalised title. A tap on a child's map button opens a maps search, and a tap on its
 * number goes to the listener with the group key and label read back from view tags.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblavel.lockscreen.R;

import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

public final class LocationListAdapter extends BaseExpandableListAdapter implements Filterable, View.OnClickListener {
    public final Context context;
    public String currentKey;
    public final ArrayList filteredGroups;
    public ArrayList groups;
    public final DialogOwner listener;
    /**
     * Copied at construction, so later changes to the groups list do not reach it.
     */
    public final ArrayList originalGroups;
    public final HashMap childrenMap = new HashMap();
    public final HashMap labelsMap = new HashMap();
    /**
     * A value of -1 in selectedGroup or selectedChild means nothing is selected; a child row shows
     * as checked only when both match its position.
     */
    public int selectedGroup = -1;
    public int selectedChild = -1;
    public final LocationFilter filter = new LocationFilter(this, (byte) 2);
    /**
     * Holds keys built by FavoriteActionHandler.favoriteKey; a child whose key is present gets the
     * star background on its number.
     */
    public final Set starred;

    public LocationListAdapter(Context context, DialogOwner dialogOwner, ArrayList groups, Set starred) {
        this.context = context;
        this.listener = dialogOwner;
        this.groups = groups;
        this.starred = starred;
        this.originalGroups = new ArrayList(groups);
        this.filteredGroups = new ArrayList();
    }

    public final String getLabel(int groupPosition, int childPosition) {
        String groupKey = ((LocationGroup) this.groups.get(groupPosition)).colorName.toString();
        // Expects putChildren to have stored this group's key already; for an unloaded group the
        // map returns null and indexing it fails.
        return ((String[]) this.labelsMap.get(groupKey))[childPosition];
    }

    /**
     * Both arrays come from one LinkedHashMap, so their orders match. currentKey becomes the last
     * loaded key.
     */
    public final void putChildren(String key, LinkedHashMap entries) {
        this.currentKey = key;
        this.childrenMap.put(key, entries.values().toArray(new LocationEntry[0]));
        this.labelsMap.put(key, (String[]) entries.keySet().toArray(new String[entries.size()]));
    }

    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        String groupKey = ((LocationGroup) this.groups.get(groupPosition)).colorName.toString();
        return ((LocationEntry[]) this.childrenMap.get(groupKey))[childPosition];
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // Example: group 2, child 3 gives 2*100 + 100 + 3 = 303; ids stay distinct only while
        // every group has fewer than 100 children, and hasStableIds reports false.
        return (groupPosition * 100) + 100 + childPosition;
    }

    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Context context = this.context;
        View row;
        // A recycled row keeps its old state, so the properties set below are set on each branch
        // to avoid showing the previous row's values.
        if (convertView == null) {
            row = ((LayoutInflater) context.getSystemService("layout_inflater"))
                    .inflate(R.layout.list_view_row2, parent, false);
        } else {
            row = convertView;
        }
        LocationEntry entry = (LocationEntry) getChild(groupPosition, childPosition);
        if (entry != null) {
            Coordinate position = entry.position;
            TextView numberView = (TextView) row.findViewById(R.id.lbl_number);
            String label = getLabel(groupPosition, childPosition);
            // Labels starting with EAL- take their number from the two characters at indexes 5 and
            // 6, parsed as an integer; other labels use the one-based position, so child 0 shows
            // 1.
            numberView.setText(NumberFormatting.toText(label.startsWith("EAL-") ? Integer.parseInt(label.substring(5, 7)) : childPosition + 1));
            String favoriteKey = FavoriteActionHandler.favoriteKey((LocationGroup) this.groups.get(groupPosition), entry);
            if (this.starred.contains(favoriteKey)) {
                numberView.setBackgroundResource(R.drawable.ic_star);
            } else {
                numberView.setBackground(null);
            }
            ImageView mapButton = (ImageView) row.findViewById(R.id.map_button);
            if (position != null) {
                // The tag holds latitude and longitude joined by a comma, which onClick appends to
                // the maps search URL.
                mapButton.setTag(position.latitude + "," + position.longitude);
                mapButton.setOnClickListener(this);
                mapButton.setVisibility(View.VISIBLE);
                if (entry.arrivalTimes != null) {
                    // -1 is opaque white as an ARGB int; rows without arrival times use the
                    // map_background colour instead.
                    mapButton.setBackgroundColor(-1);
                } else {
                    mapButton.setBackgroundColor(context.getColor(R.color.map_background));
                }
            } else {
                mapButton.setVisibility(View.INVISIBLE);
            }
            CheckedTextView nameView = (CheckedTextView) row.findViewById(R.id.checked_name);
            nameView.setChecked(groupPosition == this.selectedGroup && this.selectedChild == childPosition);
            if (this.listener instanceof FavoriteActionHandler) {
                nameView.setCheckMarkDrawable(R.drawable.sp_star);
            }
            String name = entry.name;
            String waitText;
            if (entry.arrivalTimes != null) {
                ZonedDateTime now = ZonedDateTime.now();
                String minuteUnit = context.getResources().getString(R.string.minute);
                int index = 0;
                waitText = "";
                // Only the first three arrival times are considered
                for (Object arrival : entry.arrivalTimes) {
                    if (index < 3) {
                        // until truncates to whole minutes, so an arrival less than a minute past
                        // gives 0 and is kept, while older ones are negative and skipped. Example:
                        // at 10:00 with arrivals 09:50, 10:04 and 10:15, the first is skipped but
                        // still counted, giving 4 and 15, each followed by the minute unit and
                        // joined by a comma.
                        long minutes = now.until((ZonedDateTime) arrival, ChronoUnit.MINUTES);
                        if (minutes >= 0L) {
                            if (waitText.isEmpty()) {
                                waitText = minutes + minuteUnit;
                            } else {
                                waitText = waitText + ", " + minutes + minuteUnit;
                            }
                        }
                    }
                    index++;
                }
            } else {
                waitText = "";
            }
            nameView.setText(name);
            TextView remarkView = (TextView) row.findViewById(R.id.text_remark);
            // With arrival times but none upcoming, the entry's remark is shown instead; with no
            // arrival times, only the first child shows the hint about tapping the number, and
            // only while nothing is selected.
            if (waitText.isEmpty()) {
                if (entry.arrivalTimes != null) {
                    remarkView.setText(entry.remark);
                    remarkView.setVisibility(View.VISIBLE);
                } else if (childPosition == 0 && this.selectedChild == -1) {
                    remarkView.setText("");
                    remarkView.setHint(R.string.click_on_circle_number_to_display_time);
                    remarkView.setVisibility(View.VISIBLE);
                } else {
                    remarkView.setVisibility(View.GONE);
                }
            } else {
                remarkView.setText(waitText);
                remarkView.setVisibility(View.VISIBLE);
            }
            // The label goes in the plain tag and the group key under the lbl_number id; onClick
            // reads both back to tell the listener which row was tapped.
            numberView.setTag(getLabel(groupPosition, childPosition));
            numberView.setTag(R.id.lbl_number, ((LocationGroup) this.groups.get(groupPosition)).colorName.toString());
            numberView.setOnClickListener(this);
        }
        return row;
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        String groupKey = ((LocationGroup) this.groups.get(groupPosition)).colorName.toString();
        LocationEntry[] children = (LocationEntry[]) childrenMap.get(groupKey);
        // Returns 0 for a group whose children are not loaded yet, whereas getChild and getLabel
        // need the key to be present.
        return children != null ? children.length : 0;
    }

    @Override
    public final Filter getFilter() {
        return this.filter;
    }

    @Override
    public final Object getGroup(int groupPosition) {
        return this.groups.get(groupPosition);
    }

    @Override
    public final int getGroupCount() {
        return this.groups.size();
    }

    @Override
    public final long getGroupId(int groupPosition) {
        // Group ids start at 1, so position 0 maps to id 1.
        return groupPosition + 1;
    }

    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Context context = this.context;
        if (convertView == null) {
            convertView = ((LayoutInflater) context.getSystemService("layout_inflater"))
                    .inflate(R.layout.list_view_row, parent, false);
        }
        LocationGroup group = (LocationGroup) this.groups.get(groupPosition);
        if (group != null) {
            CharSequence key = group.colorName;
            TextView numberView = (TextView) convertView.findViewById(R.id.lbl_number);
            numberView.setTypeface(numberView.getTypeface(), Typeface.BOLD);
            boolean flagged = group.flagged;
            String label = group.label;
            if (flagged) {
                // A flagged group shows its label with a trailing asterisk.
                numberView.setText(label.toString() + "*");
            } else {
                numberView.setText(label.toString());
            }
            // The colour resource is named after the part of the key before the first '/'
            int slash = key.toString().indexOf('/');
            // The key must contain a slash, or substring fails on the -1 index; hyphens become
            // underscores because Android resource names cannot contain them. Example: a key
            // red-line/east looks up the colour named red_line.
            int colorId = context.getResources()
                    .getIdentifier(key.toString().substring(0, slash).replace("-", "_"), "color", context.getPackageName());
            // When no colour matches, getIdentifier returns 0 and getColor throws; the exception
            // is printed and the text keeps its current colour, which may come from a recycled
            // row.
            try {
                numberView.setTextColor(context.getColor(colorId));
            } catch (Exception e) {
                e.printStackTrace();
            }
            TextView nameView = (TextView) convertView.findViewById(R.id.checked_name);
            String title = group.title.toString();
            if (title != null && !title.isEmpty()) {
                // Capitalise the first letter of each word, lower-case the rest
                StringBuilder builder = new StringBuilder(title.length());
                boolean capitalizeNext = true;
                for (char c : title.toCharArray()) {
                    // Any non-letter, not only a space, starts a new word, so bus STATION-north
                    // becomes Bus Station-North.
                    if (!Character.isLetter(c)) {
                        builder.append(c);
                        capitalizeNext = true;
                    } else if (capitalizeNext) {
                        builder.append(Character.toUpperCase(c));
                        capitalizeNext = false;
                    } else {
                        builder.append(Character.toLowerCase(c));
                    }
                }
                title = builder.toString();
            }
            nameView.setText(title);
        }
        return convertView;
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public final void onClick(View view) {
        // Both clickable views carry a String in their plain tag: coordinates on the map button
        // and the label on the number view.
        String tag = (String) view.getTag();
        if (view instanceof ImageView) {
            // Starts a VIEW intent for a maps search URL whose query is the stored coordinates.
            this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://www.google.com/maps/search/?api=1&query=" + tag)));
            return;
        }
        DialogOwner dialogOwner = this.listener;
        // Any listener other than SearchListPreferenceDialog is cast to FavoriteActionHandler.
        // Both listeners receive the clicked row's group key and label.
        String groupKey = (String) view.getTag(R.id.lbl_number);
        if (!(dialogOwner instanceof SearchListPreferenceDialog)) {
            ((FavoriteActionHandler) dialogOwner).onLocationSelected(groupKey, tag);
            return;
        }
        ((SearchListPreferenceDialog) dialogOwner).selectRoute(groupKey, tag);
    }
}
