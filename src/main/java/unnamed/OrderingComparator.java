/*
 * A single Comparator whose behaviour is chosen by the kind byte passed to its constructor.
 * compare switches on that byte across many unrelated orderings of strings, views, notifications,
 * tasks, map entries and lists. The shared instances below fix kinds 16 to 29. Several list
 * orderings pick maxima using other shared instances, so changing one kind's branch can change
 * another's result.
 */
package unnamed;

import android.service.notification.StatusBarNotification;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class OrderingComparator implements Comparator {
    /**
     * Selects the branch in compare: values 0 to 28 each have a case, and any other value uses the
     * default branch.
     */
    public final byte kind;
    
    public OrderingComparator(byte id) {
        kind = id;
    }
    
    /**
     * Shared instances: kinds 16 to 28 run the cases with the same numbers, and kind 29 falls to
     * the default branch.
     */
    public static final OrderingComparator BY_PRIORITY = new OrderingComparator((byte) 16);
    public static final OrderingComparator BY_NAME = new OrderingComparator((byte) 17);
    public static final OrderingComparator BY_PACKAGE = new OrderingComparator((byte) 18);
    public static final OrderingComparator BY_Z_ORDER = new OrderingComparator((byte) 19);
    public static final OrderingComparator BY_SCORE = new OrderingComparator((byte) 20);
    public static final OrderingComparator BY_INDEX = new OrderingComparator((byte) 21);
    public static final OrderingComparator BY_TOP = new OrderingComparator((byte) 22);
    public static final OrderingComparator BY_RANK = new OrderingComparator((byte) 23);
    public static final OrderingComparator BY_GROUP = new OrderingComparator((byte) 24);
    public static final OrderingComparator BY_SECTION = new OrderingComparator((byte) 25);
    public static final OrderingComparator BY_ROW = new OrderingComparator((byte) 26);
    public static final OrderingComparator BY_COLUMN = new OrderingComparator((byte) 27);
    public static final OrderingComparator BY_DATE = new OrderingComparator((byte) 28);
    public static final OrderingComparator BY_SIZE = new OrderingComparator((byte) 29);
    
    @Override
    public final int compare(final Object o, final Object o2) {
        switch (kind) {
            case 0: {
                final String str = (String) o;
                final String str2 = (String) o2;
                // These getClass() calls throw a NullPointerException for a null string before any
                // comparison.
                str.getClass();
                str2.getClass();
                // Compares character by character up to the shorter length using
                // BaseConfig.compare. If all those characters match, the shorter string sorts
                // first. Because the first four characters are skipped, "abcdX" and "wxyzX"
                // compare as equal.
                final int min = Math.min(str.length(), str2.length());
                // The first four characters are not compared
                for (int index = 4; index < min; index++) {
                    final char char1 = str.charAt(index);
                    final char char2 = str2.charAt(index);
                    if (char1 != char2) {
                        if (BaseConfig.compare(char1, char2) < 0) {
                            return -1;
                        }
                        return 1;
                    }
                }
                final int length = str.length();
                final int length2 = str2.length();
                if (length == length2) {
                    return 0;
                }
                if (length < length2) {
                    return -1;
                }
                return 1;
            }
            case 1:
                // Subtracts o's weight from o2's, so the higher weight sorts first.
                return ((WeightedItem) o2).weight() - ((WeightedItem) o).weight();
            case 2: {
                return ((String) o).compareToIgnoreCase((String) o2);
            }
            case 3: {
                final View view = (View) o;
                final View view2 = (View) o2;
                WeakHashMap weakHashMap = ViewUtils.viewCache;
                // The higher getZ() sorts first; equal Z values return 0.
                final float z = view.getZ();
                final float z2 = view2.getZ();
                int result;
                if (z > z2) {
                    result = -1;
                } else {
                    if (z < z2) {
                        result = 1;
                    } else {
                        result = 0;
                    }
                }
                return result;
            }
            case 4: {
                // Tasks with a view sort before tasks without one. When both have a view or both
                // lack one, immediate tasks come first, then higher velocity, then smaller
                // distance.
                final PrefetchTask task = (PrefetchTask) o;
                final PrefetchTask task2 = (PrefetchTask) o2;
                final RecyclerView view = task.view;
                final boolean noView = view == null;
                final boolean noView2 = task2.view == null;
                if (noView != noView2) {
                    if (view != null) {
                        return -1;
                    }
                } else {
                    final boolean immediate = task.immediate;
                    if (immediate == task2.immediate) {
                        int result = task2.velocity - task.velocity;
                        if (result != 0) {
                            return result;
                        }
                        result = task.distance - task2.distance;
                        if (result != 0) {
                            return result;
                        }
                        return 0;
                    }
                    if (immediate) {
                        return -1;
                    }
                }
                return 1;
            }
            case 5: {
                // Compares the second path segments first, in natural order. If they are equal, it
                // compares the COMPANY_CODES values of the first segments, then the third
                // segments, then the whole path. Each path needs at least two segments, and three
                // when the second segments and the mapped codes match. A first segment missing
                // from COMPANY_CODES gives a null code, which fails at equals when the second
                // segments match.
                final String path = (String) o;
                final String path2 = (String) o2;
                final String[] split = path.split("/");
                final String[] split2 = path2.split("/");
                final String s = split[1];
                final String s2 = split2[1];
                final String s3 = split[0];
                final HashMap companyCodes = RouteListLoader.COMPANY_CODES;
                final String s4 = (String) companyCodes.get(s3);
                final String s5 = (String) companyCodes.get(split2[0]);
                if (!s.equals(s2)) {
                    // Natural ordering: runs of digits are compared by numeric value
                    final int length3 = s.length();
                    final int length4 = s2.length();
                    int pos = 0;
                    int pos2 = 0;
                    while (pos < length3 && pos2 < length4) {
                        final char char1 = s.charAt(pos);
                        final char char2 = s2.charAt(pos2);
                        if (Character.isDigit(char1) && Character.isDigit(char2)) {
                            int end = pos;
                            while (end < length3 && Character.isDigit(s.charAt(end))) {
                                end++;
                            }
                            int end2 = pos2;
                            while (end2 < length4 && Character.isDigit(s2.charAt(end2))) {
                                end2++;
                            }
                            final int runLength = end - pos;
                            final int runLength2 = end2 - pos2;
                            // Skips leading zeros but keeps the last digit of a run, so "007"
                            // compares as "7" and "000" as "0".
                            while (pos < end - 1 && s.charAt(pos) == '0') {
                                pos++;
                            }
                            while (pos2 < end2 - 1 && s2.charAt(pos2) == '0') {
                                pos2++;
                            }
                            final int digits = end - pos;
                            final int digits2 = end2 - pos2;
                            int result;
                            // When the significant lengths are equal, the digits decide; only if
                            // all digits match does the raw run length break the tie, so "07"
                            // sorts after "7".
                            if (digits == digits2) {
                                result = Integer.compare(runLength, runLength2);
                                for (int offset = 0; offset < digits; offset++) {
                                    final char digit = s.charAt(pos + offset);
                                    final char digit2 = s2.charAt(pos2 + offset);
                                    if (digit != digit2) {
                                        result = Character.compare(digit, digit2);
                                        break;
                                    }
                                }
                            } else {
                                // The run with more significant digits is the larger number, so
                                // "12" sorts after "9".
                                result = Integer.compare(digits, digits2);
                            }
                            if (result != 0) {
                                return result;
                            }
                            pos = end;
                            pos2 = end2;
                        } else {
                            // Non-digit characters compare by char code, so case matters.
                            if (char1 != char2) {
                                return Character.compare(char1, char2);
                            }
                            pos++;
                            pos2++;
                        }
                    }
                    // When one side runs out, the side with fewer characters left sorts first:
                    // "A1" sorts before "A1b".
                    return Integer.compare(length3 - pos, length4 - pos2);
                }
                if (s4.equals(s5)) {
                    if (split[2].equals(split2[2])) {
                        return path.compareTo(path2);
                    }
                    return split[2].compareTo(split2[2]);
                }
                return s4.compareTo(s5);
            }
            case 6: {
                final StatusBarNotification sbn = (StatusBarNotification) o;
                final StatusBarNotification sbn2 = (StatusBarNotification) o2;
                // Uses the notification's when time, falls back to the post time when when is 0,
                // and orders newest first.
                long when = sbn.getNotification().when;
                if (when == 0L) {
                    when = sbn.getPostTime();
                }
                long when2 = sbn2.getNotification().when;
                if (when2 == 0L) {
                    when2 = sbn2.getPostTime();
                }
                int result;
                if (when < when2) {
                    result = 1;
                }
                else if (when == when2) {
                    result = 0;
                }
                else {
                    result = -1;
                }
                return result;
            }
            case 7:
                return ((OrderedEntry) o).order - ((OrderedEntry) o2).order;
            case 8:
                // Cases 8 and 9 behave the same: ascending by the Integer key of a Map.Entry,
                // through Comparisons.compareValues.
                return Comparisons.compareValues((Integer) ((Map.Entry) o).getKey(), (Integer) ((Map.Entry) o2).getKey());
            case 9:
                return Comparisons.compareValues((Integer) ((Map.Entry) o).getKey(), (Integer) ((Map.Entry) o2).getKey());
            case 10:
                return Comparisons.compareValues(((KeyedEntry) o).key, ((KeyedEntry) o2).key);
            case 11:
                return Comparisons.compareValues(((KeyedRecord) o).key, ((KeyedRecord) o2).key);
            case 12: {
                final View view3 = (View) o;
                final View view4 = (View) o2;
                // Ascending by top edge, so views higher on screen come first.
                return view3.getTop() - view4.getTop();
            }
            case 13:
                return ((PositionedItem) o).position - ((PositionedItem) o2).position;
            case 14: {
                final View view5 = (View) o;
                final View view6 = (View) o2;
                // Unpinned views sort before pinned ones; views with the same pinned state are
                // ordered by ascending slotIndex.
                final SlotLayoutParams params = (SlotLayoutParams) view5.getLayoutParams();
                final SlotLayoutParams params2 = (SlotLayoutParams) view6.getLayoutParams();
                final boolean pinned = params.pinned;
                int result = -1;
                if (pinned != params2.pinned) {
                    if (pinned) {
                        result = 1;
                    }
                }
                else {
                    result = params.slotIndex - params2.slotIndex;
                }
                return result;
            }
            case 15:
                return Comparisons.compareValues(((KeyedNode) o).key, ((KeyedNode) o2).key);
            case 16: {
                // The arguments are swapped, so frames sort by descending priority.
                final Frame frame = (Frame) o2;
                final Frame frame2 = (Frame) o;
                return Integer.compare(frame.priority, frame2.priority);
            }
            case 17: {
                final List list = (List) o2;
                // Reduces each list to its maximum under natural ordering and compares o's maximum
                // against o2's; an empty list makes Collections.max throw NoSuchElementException.
                return ((ScoredItem) Collections.max((List) o)).compareAgainst((ScoredItem) Collections.max(list));
            }
            case 18: {
                final List list2 = (List) o2;
                final List list3 = (List) o;
                // Ascending by the rank of each list's first element; an empty list throws at
                // get(0).
                return Integer.compare(((IndexedItem) list3.get(0)).rank, ((IndexedItem) list2.get(0)).rank);
            }
            case 19: {
                final List list4 = (List) o2;
                return ((ComparableItem) ((List) o).get(0)).compareAgainst((ComparableItem) list4.get(0));
            }
            case 20: {
                final List list5 = (List) o2;
                final List list6 = (List) o;
                // Decides in three steps: comparePrimary on each list's maximum under BY_ROW and
                // BY_TOP (kinds 26 and 22, both comparePrimary), then the list sizes, then each
                // list's maximum under BY_RANK and BY_GROUP, compared with BY_SECTION. Kinds 23,
                // 24 and 25 all use compareSecondary.
                return CompareChain.start(CandidateItem.comparePrimary((CandidateItem) Collections.max(list6, BY_ROW), (CandidateItem) Collections.max(list5, BY_TOP))).compareInts(list6.size(), list5.size()).compareWith((CandidateItem) Collections.max(list6, BY_RANK), (CandidateItem) Collections.max(list5, BY_GROUP), BY_SECTION).result();
            }
            case 21: {
                final Integer value = (Integer) o2;
                final Integer value2 = (Integer) o;
                // A value of -1 counts as absent and sorts first; two -1 values are equal, and all
                // other values are in ascending order.
                if (value2.intValue() == -1)
                {
                    if (value.intValue() == -1)
                    {
                        return 0;
                    }
                    return -1;
                }
                else {
                    if (value.intValue() == -1)
                    {
                        return 1;
                    }
                    return value2.intValue() - value.intValue();
                }
            }
            case 22:
                // Cases 22 and 26 use comparePrimary, and cases 23, 24 and 25 use
                // compareSecondary, so several shared instances produce the same order.
                return CandidateItem.comparePrimary((CandidateItem) o, (CandidateItem) o2);
            case 23:
                return CandidateItem.compareSecondary((CandidateItem) o, (CandidateItem) o2);
            case 24:
                return CandidateItem.compareSecondary((CandidateItem) o, (CandidateItem) o2);
            case 25:
                return CandidateItem.compareSecondary((CandidateItem) o, (CandidateItem) o2);
            case 26:
                return CandidateItem.comparePrimary((CandidateItem) o, (CandidateItem) o2);
            case 27:
                // Ascending by float weight; Float.compare orders NaN last and -0.0 before 0.0.
                return Float.compare(((WeightedEntry) o).weight, ((WeightedEntry) o2).weight);
            case 28:
                return ((WeightedEntry) o).index - ((WeightedEntry) o2).index;
            default:
                // Any other kind, including BY_SIZE's 29, orders Holder values by their entry's
                // order.
                return Integer.compare(((Holder) o).entry.order, ((Holder) o2).entry.order);
        }
    }
}
