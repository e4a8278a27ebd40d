package unnamed;

/** Names of the Chinese lunar calendar: digits, month names (by number) and day names. */
public final class LunarNames {
    private LunarNames() {
    }

    public static final String[] digits = {"〇", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** Month names by month number, index 0 unused. */
    public static final String[] yearNames = {"", "正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};

    /** Day names by day of the month, index 0 unused. */
    public static final String[] monthNames = {"", "初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八", "初九", "初十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};
}
