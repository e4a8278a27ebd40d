/*
 * Expandable list adapter whose groups are route keys and whose children are the stops on each
 * route. getChildrenCount loads the stops: for three company codes it queries the "stop4" database
 * and stores a fresh RouteCache in childCache. getChild and getChildView only read that cache, so
 * a group's count must be taken before its children are drawn. getGroupView reads the stop name
 * from "stop4" and the route text from "route4", and shows up to two upcoming arrival times from
 * groupStates. Favorites stars rows, and map buttons open a map search for a stop's coordinates.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.TransportationFragment;

import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BusStopListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    /**
     * Used to inflate rows, resolve database paths and colours, and start the map activity.
     */
    public Context context;
    /**
     * One key per group, indexed by group position. Each key has the form
     * number/route_id/bound[/type]#company/stopId, e.g. "7/7A/outbound/1#BUS/S01".
     */
    public List keys;
    /**
     * Holds group keys, and per-stop keys built in getChildView; a row is starred when its key is
     * present.
     */
    public Set favorites;
    /**
     * Maps a group key to the EtaCacheEntry whose arrivals drive the duration label.
     */
    public Map groupStates;
    /**
     * Maps a group key to its RouteCache. A missing, empty or stale entry means the group has no
     * children to show.
     */
    public Map childCache;
    /**
     * Appended after each minute count in getGroupView as the time unit.
     */
    public String highlightedKey;

    @Override
    public final boolean isChildSelectable(int g, int p) {
        return true;
    }

    @Override
    public final boolean hasStableIds() {
        return true;
    }

    @Override
    public final boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public final Object getChild(int g, int p) {
        String key = (String) keys.get(g);
        RouteCache to = (RouteCache) childCache.get(key);
        // Returns null unless the group has a cached list that is not stale; getChildView then
        // leaves the row as it is.
        return to == null || to.entries == null || to.stale ? null : to.entries.get(p);
    }

    @Override
    public final long getChildId(int g, int p) {
        return (long) p;
    }

    @Override
    public final View getChildView(int g, int p, boolean isLastChild, View view, ViewGroup parent) {
        // Recycled rows are reused; a new row is inflated only when none is supplied.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_view_row_image_text, parent, false);
        }

        LocationEntry entry = (LocationEntry) getChild(g, p);
        if (entry != null) {
            Vector2D v = entry.location;
            String stopId = entry.stopId;

            TextView lbl_number = (TextView) view.findViewById(R.id.lbl_number);
            // For stop ids that pass the prefix test, the number comes from characters 5 and 6 of
            // the id: an id whose substring(5, 7) is "03" shows 3. Any other stop shows its
            // 1-based position p + 1.
            lbl_number.setText(NumberFormatter.format(
                    (stopId.startsWith("") || stopId.startsWith("")) ? Integer.parseInt(stopId.substring(5, 7)) : (p + 1)
            ));

            // The group key is parsed, its previousStop is replaced with this stop's id, and it is
            // serialized again. This gives the per-stop key that is looked up in favorites.
            BalloonViews tag = BalloonViews.parse((String) keys.get(g));
            // The group's own stop is kept so the row for that stop can be highlighted below.
            String previousStopId = (String) tag.previousStop;
            tag.previousStop = stopId;

            String key = tag.toString();

            if (favorites.contains(key))
                lbl_number.setBackgroundResource(R.drawable.ic_star);
            else
                lbl_number.setBackgroundResource(0);

            ImageView btn_map = (ImageView) view.findViewById(R.id.map_button);
            if (v != null) {
                // The coordinates are stored as "x,y" on the button so that onClick can build the
                // map query from them.
                btn_map.setTag(v.x + "," + v.y);
                btn_map.setOnClickListener(this);
                btn_map.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so rows without coordinates
                // stay aligned.
                btn_map.setVisibility(View.INVISIBLE);
            }

            TextView lbl_name = (TextView) view.findViewById(R.id.text_name);
            lbl_name.setText(entry.name);

            // Only the row for the stop named in the group key gets the highlight colour. Every
            // other row is reset, because recycled views may still carry it.
            if (stopId.equals(previousStopId)) {
                view.setBackgroundColor(parent.getContext().getColor(R.color.highlight_background_color));
            } else {
                view.setBackgroundColor(0);
            }
        }

        return view;
    }

    @Override
    public final int getChildrenCount(int g) {
        // A new list is built on every call, so each count query re-reads the database for these
        // companies and replaces the cache entry.
        List stops = new ArrayList();
        Context context = this.context;
        Map childCache = this.childCache;
        List keys = this.keys;
        BalloonViews tag = BalloonViews.parse((String) keys.get(g));

        // Three company codes rebuild their stop lists here. Any other company falls through and
        // counts whatever childCache already holds.
        switch ((String) tag.company) {
            case "MTR-BUS":
            case "MTR-LR":
                int i;
                // Flag 1 opens the stop database read-only.
                SQLiteDatabase db3 = SQLiteDatabase.openDatabase(context.getDatabasePath("stop4").getPath(), (SQLiteDatabase.CursorFactory) null, 1);
                // Joins route stops to their locations, filtered by company, route id and bound,
                // and ordered by seq so children follow the route's order.
                Cursor cur3 = db3.rawQuery("SELECT stop_location.stop_id, name_en, name_tc, name_sc, latitude, longitude, seq FROM route_stops INNER JOIN stop_location ON route_stops.company = stop_location.company and route_stops.stop_id = stop_location.stop_id WHERE route_stops.company = ? and route_id = ? and bound= ? ORDER BY seq", new String[]{(String) tag.company, (String) tag.routeId, (String) tag.suffix});
                if (cur3.moveToFirst()) {
                    do {
                        String stopId = cur3.getString(0);
                        // Selects the name column by TransportationFragment.language, falling back
                        // to name_en in column 1.
                        i = "".equals(TransportationFragment.language) ? 2 : "".equals(TransportationFragment.language) ? 3 : 1;
                        String name = cur3.getString(i);
                        // Latitude becomes x and longitude becomes y, which is the "lat,lng" order
                        // onClick sends to the map search.
                        Vector2D point = new Vector2D(cur3.getDouble(4), cur3.getDouble(5));
                        stops.add(new LocationEntry(stopId, name, point));
                    } while (cur3.moveToNext());
                }
                cur3.close();
                db3.close();
                RouteCache rc = new RouteCache();
                // A cache that is not stale is what lets getChild return these entries.
                rc.stale = false;
                rc.entries = stops;
                long currentTimeMillis = System.currentTimeMillis();

                childCache.put(keys.get(g), rc);
                return stops.size();

            case "MTR":
                int j = 0;
                // Builds the LIKE pattern prefix-suffix% used to select stop ids for this line.
                String concat = StringUtils.concatBuilder(new StringBuilder().append((String) tag.prefix).append("-"), (String) tag.suffix, "%");
                SQLiteDatabase db2 = SQLiteDatabase.openDatabase(context.getDatabasePath("stop4").getPath(), (SQLiteDatabase.CursorFactory) null, 1);
                Cursor cur2;
                if (concat.equals("")) {
                    cur2 = db2.query("stop_location", new String[]{"stop_id", "name_en", "name_tc", "name_sc", "latitude", "longitude"}, StringUtils.concatBuilder(new StringBuilder("company = '"), (String) tag.company, ""), (String[]) null, (String) null, (String) null, "stop_id");
                } else {
                    cur2 = concat.equals("") ? db2.query("stop_location", new String[]{"stop_id", "name_en", "name_tc", "name_sc", "latitude", "longitude"}, StringUtils.concat("company = '", (String) tag.company, ""), (String[]) null, (String) null, (String) null, "stop_id") : db2.query("stop_location", new String[]{"stop_id", "name_en", "name_tc", "name_sc", "latitude", "longitude"}, StringUtils.concatAll("company = '", (String) tag.company, "' and stop_id LIKE '", concat, ""), (String[]) null, (String) null, (String) null, "stop_id");
                }
                // j holds the sequence number of the last stop accepted, and the next stop is
                // expected at j + 1. Example: with j = 4, seq 5 is accepted and j becomes 5. Seq 7
                // is skipped unless it is 1 or one of the listed ids; seq 1 restarts the count at
                // j = 1.
                if (cur2.moveToFirst()) {
                    do {
                        String stopId2 = cur2.getString(0);
                        String name2 = "".equals(TransportationFragment.language) ? cur2.getString(2) : "".equals(TransportationFragment.language) ? cur2.getString(3) : cur2.getString(1);
                        Vector2D point2 = new Vector2D(cur2.getDouble(4), cur2.getDouble(5));
                        int nextSeq = j + 1;
                        if (stopId2.startsWith("") ||
                                (stopId2.startsWith("") &&
                                        ((String) tag.suffix).length() == 1)) {
                            int seq = Integer.parseInt(stopId2.substring(5, 7));
                            // The third dash-separated part of the stop id is compared with the
                            // tag's targetBound to detect the last stop.
                            String[] parts = stopId2.split("-");
                            String targetBound = (String) tag.targetBound;
                            if (targetBound != null && targetBound.equals(parts[2])) {
                                // Target stop reached: replace an entry with the same sequence and stop reading
                                if (Integer.parseInt(((LocationEntry) StringUtils.itemAt(1, stops)).stopId.substring(5, 7)) == seq) {
                                    stops.remove(stops.size() - 1);
                                }
                                stops.add(new LocationEntry(stopId2, name2, point2));
                                // Exits the row loop, so rows after the target stop are never
                                // added.
                                break;
                            }
                            if (seq != nextSeq) {
                                // Out-of-sequence stops are skipped unless they restart the sequence
                                if (seq != 1 && !stopId2.equals("")
                                        && !stopId2.equals("")
                                        && !stopId2.equals("")
                                        && !stopId2.equals("")) {
                                    // In a do-while, continue goes straight to moveToNext, so the
                                    // row is skipped without being added.
                                    continue;
                                }
                                j = seq;
                            } else {
                                j = nextSeq;
                            }
                        } else {
                            j = nextSeq;
                        }
                        stops.add(new LocationEntry(stopId2, name2, point2));
                    } while (cur2.moveToNext());
                }
                cur2.close();
                db2.close();
                RouteCache rc2 = new RouteCache();
                rc2.stale = false;
                rc2.entries = stops;
                long currentTimeMillis2 = System.currentTimeMillis();

                childCache.put(keys.get(g), rc2);
                return stops.size();
        }
        // For other companies the count comes only from the existing cache, and is 0 when that
        // cache is missing or stale.
        RouteCache obj = (RouteCache) childCache.get(keys.get(g));
        return (obj == null || obj.entries == null || obj.stale) ? 0 : obj.entries.size();
    }

    @Override
    public final Object getGroup(int g) {
        return keys.get(g);
    }

    @Override
    public final int getGroupCount() {
        return keys.size();
    }

    @Override
    public final long getGroupId(int g) {
        return (long) g;
    }

    @Override
    public final View getGroupView(int g, boolean isExpanded, View view, ViewGroup parent) {
        Context ctx = this.context;
        String unit = highlightedKey;
        if (view == null) {
            LayoutInflater layout = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layout.inflate(R.layout.list_view_col3_row2, parent, false);
        }

        String key = (String) keys.get(g);
        // The part before '#' gives number, route id, bound and optional type; the part after
        // gives company and stop id.
        String[] routeDescr = key.split("#");
        String[] companyInfo = routeDescr[0].split("/");
        String[] priceInfo = routeDescr[1].split("/");

        TextView lbl_number = (TextView) view.findViewById(R.id.lbl_number);
        lbl_number.setTypeface(lbl_number.getTypeface(), Typeface.BOLD);

        // Looks up a colour resource named after the company code with '-' replaced by '_', so
        // "A-B" looks for colour A_B. A result of 0 means no such colour, and the label turns
        // black.
        int company_color = ctx.getResources().getIdentifier(priceInfo[0].replace("-", "_"), "color", ctx.getPackageName());
        // A failed colour lookup is only logged, so the row is still drawn.
        try {
            if (company_color != 0) {
                lbl_number.setTextColor(ctx.getColor(company_color));
            } else {
                lbl_number.setTextColor(0xff000000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (favorites.contains(key))
            lbl_number.setBackgroundResource(R.drawable.ic_star);
        else
            lbl_number.setBackgroundResource(0);

        lbl_number.setText(companyInfo[0]);
        TextView lbl_duration = (TextView) view.findViewById(R.id.lbl_duration);
        TextView lbl_name = (TextView) view.findViewById(R.id.lbl_name);
        String company = priceInfo[0];
        String stopId = priceInfo[1];

        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("stop4").getPath(), (SQLiteDatabase.CursorFactory) null, 1);
        Cursor cur3 = db.query("stop_location", new String[]{"name_en", "name_tc", "name_sc"}, StringUtils.concatAll("company = '", company, "' and stop_id = '", stopId, "'"), (String[]) null, (String) null, (String) null, (String) null);
        // The stop name comes from the language-specific column, or is empty when the stop is not
        // found.
        String stopName = cur3.moveToFirst() ? "".equals(TransportationFragment.language) ? cur3.getString(1) : "".equals(TransportationFragment.language) ? cur3.getString(2) : cur3.getString(0) : "";

        cur3.close();
        db.close();
        // Maps companyInfo[2] to the bound value stored in route4; unrecognised values pass
        // through unchanged.
        String bound = "inbound".equals(companyInfo[2]) ? "" :
                "".equals(companyInfo[2]) ? "" :
                        "outbound".equals(companyInfo[2]) ? "" :
                                "".equals(companyInfo[2]) ? "" :
                                        companyInfo[2];
        // The type is present only when the number part has a fourth '/' field.
        String type = companyInfo.length == 4 ? companyInfo[3] : "";
        String routeCompany = priceInfo[0];
        String routeName = companyInfo[1];

        SQLiteDatabase db2 = SQLiteDatabase.openDatabase(context.getDatabasePath("route4").getPath(), (SQLiteDatabase.CursorFactory) null, 1);
        Cursor cur2;
        if (routeCompany.equals("")) {
            cur2 = db2.query("bus_route", new String[]{"route", "bound", "route_id", "orig_tc", "dest_tc", "desc_tc", "orig_sc", "dest_sc",
                    "desc_sc", "orig_en", "dest_en", "desc_en"}, StringUtils.concatAll("", routeName, "' AND bound='", bound, "'"), (String[]) null, (String) null, (String) null, (String) null);
        } else {
            cur2 = db2.query("bus_route", new String[]{"route", "bound", "route_id", "orig_tc", "dest_tc", "desc_tc", "orig_sc", "dest_sc",
                    "desc_sc", "orig_en", "dest_en", "desc_en"}, StringUtils.concatBuilder(StringUtil.prefixed("company = '", routeCompany, "' AND route_id='", routeName, "' AND bound='"), bound, "'"), (String[]) null, (String) null, (String) null, (String) null);
        }
        SpannableString routeText;
        // Columns 3–5, 6–8 and 9–11 hold the origin, destination and description in three
        // languages. Origin is read but not used; only destination and description are kept.
        if (cur2.moveToFirst()) {
            String dest;
            String into;
            if ("".equals(TransportationFragment.language)) {
                cur2.getString(3);
                dest = cur2.getString(4);
                into = cur2.getString(5);
            } else if ("".equals(TransportationFragment.language)) {
                cur2.getString(6);
                dest = cur2.getString(7);
                into = cur2.getString(8);
            } else {
                cur2.getString(9);
                dest = cur2.getString(10);
                // English destinations are shown in title case
                if (dest != null && !dest.isEmpty()) {
                    // Title-cases the English destination: any non-letter re-enables
                    // capitalisation, so "CITY CENTRE (NORTH)" becomes "City Centre (North)".
                    StringBuilder descr = new StringBuilder(dest.length());
                    boolean capitalize = true;
                    for (char c : dest.toCharArray()) {
                        if (!Character.isLetter(c)) {
                            descr.append(c);
                            capitalize = true;
                        } else if (capitalize) {
                            descr.append(Character.toUpperCase(c));
                            capitalize = false;
                        } else {
                            descr.append(Character.toLowerCase(c));
                        }
                    }
                    dest = descr.toString();
                }
                into = cur2.getString(11);
            }
            if (type.equals("") || type.equals("")) {
                // For the route types handled here, the destination holds two '/'-separated halves
                // and only one of them is kept.
                String[] splitted_destination = dest.split("/");
                if (type.equals("")) {
                    dest = splitted_destination[0];
                } else if (type.equals("")) {
                    dest = splitted_destination[1];
                }
            }
            if (into != null && !into.isEmpty()) {
                routeText = new SpannableString(stopName + "" + dest + " (" + into + ")");
                RelativeSizeSpan smaller2 = new RelativeSizeSpan(0.8f);
                // The description in parentheses is shrunk to 80%.
                routeText.setSpan(smaller2, stopName.length() + 3 + dest.length(), into.length() + StringUtil.indexAfter(stopName.length() + 3, 3, dest), 0);
            } else {
                routeText = new SpannableString(StringUtils.concatParts(stopName, "", dest));
            }


            // The stop name is drawn at 80%. The range from the end of the name to three
            // characters past the destination is drawn at 120% and bold.
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
            routeText.setSpan(sizeSpan, 0, stopName.length(), 0);

            RelativeSizeSpan span2 = new RelativeSizeSpan(1.2f);
            routeText.setSpan(span2, stopName.length(), stopName.length() + 3 + dest.length(), 0);

            StyleSpan style = new StyleSpan(Typeface.BOLD);
            routeText.setSpan(style, stopName.length(), stopName.length() + 3 + dest.length(), 0);
        } else {
            // When no route row matches, the name label is cleared.
            routeText = null;
        }
        cur2.close();
        db2.close();
        lbl_name.setText(routeText);

        EtaCacheEntry arrival = (EtaCacheEntry) groupStates.get(key);
        if (arrival != null && arrival.arrivals != null) {
            ZonedDateTime now = ZonedDateTime.now();
            Long first = null;
            Long second = null;
            // Converts each arrival to whole minutes from now, truncated, skips past arrivals, and
            // keeps the first two remaining in list order. Example: at 10:00 with arrivals 09:58,
            // 10:03 and 10:12, first = 3 and second = 12.
            for (Object next : arrival.arrivals) {
                long eta = now.until((ZonedDateTime) next, ChronoUnit.MINUTES);
                if (eta < 0) continue;
                if (first == null) {
                    first = eta;
                } else if (second == null) {
                    second = eta;
                    break;
                }
            }
            SpannableString time;
            if (first == null) {
                // An underscore shows that arrival data exists but no arrival is still upcoming.
                time = new SpannableString("_\n");
            } else if (second == null) {
                time = new SpannableString(first + unit + "\n");
                // The unit after the minute count is drawn at half size.
                RelativeSizeSpan small = new RelativeSizeSpan(0.5f);
                time.setSpan(small, first.toString().length(), first.toString().length() + unit.length(), 0);
            } else {
                time = new SpannableString(first + unit + "\n" + second + unit);
                RelativeSizeSpan small = new RelativeSizeSpan(0.5f);
                time.setSpan(small, first.toString().length(), first.toString().length() + unit.length(), 0);
                RelativeSizeSpan small2 = new RelativeSizeSpan(0.5f);
                // For two arrivals, part of the second line is shrunk and the text from the second
                // count onward is greyed; both offsets come from StringUtil.indexAfter.
                time.setSpan(small2, second.toString().length() + StringUtil.indexAfter(first.toString().length(), 1, unit), time.length(), 0);
                ForegroundColorSpan graySpan2 = new ForegroundColorSpan(Color.GRAY);
                time.setSpan(graySpan2, StringUtil.indexAfter(first.toString().length(), 1, unit), time.length(), 0);
            }
            lbl_duration.setText(time);
        } else {
            // A group with no arrival data gets a blank label.
            lbl_duration.setText("\n");
        }
        return view;
    }

    @Override
    public final void onClick(View v) {
        // The tag is the "x,y" coordinate string set in getChildView. It is sent as the query of a
        // map search opened with ACTION_VIEW.
        String destinationAddress = (String) v.getTag();
        Uri gmmIntentUri = Uri.parse("https://www.google.com/maps/search/?api=1&query=" + destinationAddress);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        context.startActivity(mapIntent);
    }
}
