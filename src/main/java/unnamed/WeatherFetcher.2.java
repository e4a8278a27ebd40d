package unnamed;
import java.util.HashMap;

/**
 * Holds one static table from Chinese weather phrases to integer codes. The class keeps no
 * per-instance state of its own.
 */
public final class WeatherFetcher extends WidgetConfig {
    /**
     * Raw HashMap from String phrase to Integer code, so callers must cast looked-up values. It
     * stays null until initCodeMap runs. Because the field is public and mutable, any non-null map
     * assigned elsewhere makes initCodeMap skip filling it.
     */
    public static HashMap cityAliases;

    /**
     * Builds the phrase-to-code table once. Lookups need an exact string match, so each wording
     * and word order needs its own key. For example, "多雲有霧有陣雨" and "多雲陣雨有霧" are separate keys that
     * both give 31. Many keys share a code. The codes used run from 1 to 42.
     */
    public static void initCodeMap() {
        // Repeat calls return here, so entries are added only on the first call while the field is
        // null.
        if(cityAliases != null) return;
        cityAliases = new HashMap<>();

        // These two locals are reused below so that different keys get exactly the same code. "晴"
        // and "晴天" both map to sunny (1).
        Integer sunny = 1;
        Integer cloudy = 4;

        // HashMap.put replaces any earlier value for an equal key. If a key is repeated further
        // down, the later line silently wins, so check for an existing key before adding a
        // variant.
        cityAliases.put("晴", sunny);
        // This key is listed early but shares code 24 with "晴有霧" and "晴晨霧" further down.
        cityAliases.put("晴有霾", 24);
        // Same code as "陰天" below. Both spellings must stay in step if code 7 changes.
        cityAliases.put("陰", 7);

        // Codes 2 to 7 appear in the order the phrases are listed here. For example, "多雲時晴" is 3
        // and "多雲時陰" is 5.
        cityAliases.put("晴天", sunny);
        cityAliases.put("晴時多雲", 2);
        cityAliases.put("多雲時晴", 3);
        cityAliases.put("多雲", cloudy);
        cityAliases.put("多雲時陰", 5);
        cityAliases.put("陰時多雲", 6);
        cityAliases.put("陰天", 7);

        // Every key in this group maps to 8, whatever its word order or prefix.
        cityAliases.put("多雲陣雨", 8);
        cityAliases.put("多雲短暫雨", 8);
        cityAliases.put("多雲短暫陣雨", 8);
        cityAliases.put("午後短暫陣雨", 8);
        cityAliases.put("短暫陣雨", 8);
        cityAliases.put("多雲時晴短暫陣雨", 8);
        cityAliases.put("多雲時晴短暫雨", 8);
        cityAliases.put("晴時多雲短暫陣雨", 8);
        cityAliases.put("晴短暫陣雨", 8);
        cityAliases.put("短暫雨", 8);

        cityAliases.put("多雲時陰短暫雨", 9);
        cityAliases.put("多雲時陰短暫陣雨", 9);

        cityAliases.put("陰時多雲短暫雨", 10);
        cityAliases.put("陰時多雲短暫陣雨", 10);

        cityAliases.put("雨天", 11);
        cityAliases.put("晴午後陰短暫雨", 11);
        cityAliases.put("晴午後陰短暫陣雨", 11);
        cityAliases.put("陰短暫雨", 11);
        cityAliases.put("陰短暫陣雨", 11);
        cityAliases.put("陰午後短暫陣雨", 11);

        cityAliases.put("多雲時陰有雨", 12);
        cityAliases.put("多雲時陰陣雨", 12);
        cityAliases.put("晴時多雲陣雨", 12);
        cityAliases.put("多雲時晴陣雨", 12);

        cityAliases.put("陰時多雲有雨", 13);
        cityAliases.put("陰時多雲有陣雨", 13);
        cityAliases.put("陰時多雲陣雨", 13);

        cityAliases.put("陰有雨", 14);
        cityAliases.put("陰有陣雨", 14);
        cityAliases.put("陰雨", 14);
        cityAliases.put("陰陣雨", 14);
        cityAliases.put("陣雨", 14);
        cityAliases.put("午後陣雨", 14);
        cityAliases.put("有雨", 14);

        cityAliases.put("多雲陣雨或雷雨", 15);
        cityAliases.put("多雲短暫陣雨或雷雨", 15);
        cityAliases.put("多雲短暫雷陣雨", 15);
        cityAliases.put("多雲雷陣雨", 15);
        cityAliases.put("短暫陣雨或雷雨後多雲", 15);
        cityAliases.put("短暫雷陣雨後多雲", 15);
        cityAliases.put("短暫陣雨或雷雨", 15);
        cityAliases.put("晴時多雲短暫陣雨或雷雨", 15);
        cityAliases.put("晴短暫陣雨或雷雨", 15);
        cityAliases.put("多雲時晴短暫陣雨或雷雨", 15);
        cityAliases.put("午後短暫雷陣雨", 15);

        cityAliases.put("多雲時陰陣雨或雷雨", 16);
        cityAliases.put("多雲時陰短暫陣雨或雷雨", 16);
        cityAliases.put("多雲時陰短暫雷陣雨", 16);
        cityAliases.put("多雲時陰雷陣雨", 16);
        cityAliases.put("晴陣雨或雷雨", 16);
        cityAliases.put("晴時多雲陣雨或雷雨", 16);
        cityAliases.put("多雲時晴陣雨或雷雨", 16);

        cityAliases.put("陰時多雲有雷陣雨", 17);
        cityAliases.put("陰時多雲陣雨或雷雨", 17);
        cityAliases.put("陰時多雲短暫陣雨或雷雨", 17);
        cityAliases.put("陰時多雲短暫雷陣雨", 17);
        cityAliases.put("陰時多雲雷陣雨", 17);

        cityAliases.put("陰有陣雨或雷雨", 18);
        cityAliases.put("陰有雷陣雨", 18);
        cityAliases.put("陰陣雨或雷雨", 18);
        cityAliases.put("陰雷陣雨", 18);
        cityAliases.put("晴午後陰短暫陣雨或雷雨", 18);
        cityAliases.put("晴午後陰短暫雷陣雨", 18);
        cityAliases.put("陰短暫陣雨或雷雨", 18);
        cityAliases.put("陰短暫雷陣雨", 18);
        cityAliases.put("雷雨", 18);

        // This block continues code 18 from the block above. These keys differ only by a trailing
        // phrase or prefix.
        cityAliases.put("陣雨或雷雨後多雲", 18);
        cityAliases.put("陰陣雨或雷雨後多雲", 18);
        cityAliases.put("陰短暫陣雨或雷雨後多雲", 18);
        cityAliases.put("陰短暫雷陣雨後多雲", 18);
        cityAliases.put("陰雷陣雨後多雲", 18);
        cityAliases.put("雷陣雨後多雲", 18);
        cityAliases.put("陣雨或雷雨", 18);
        cityAliases.put("雷陣雨", 18);
        cityAliases.put("午後雷陣雨", 18);

        cityAliases.put("晴午後多雲局部雨", 19);
        cityAliases.put("晴午後多雲局部陣雨", 19);
        cityAliases.put("晴午後多雲局部短暫雨", 19);
        cityAliases.put("晴午後多雲局部短暫陣雨", 19);
        cityAliases.put("晴午後多雲短暫雨", 19);
        cityAliases.put("晴午後多雲短暫陣雨", 19);
        cityAliases.put("晴午後局部雨", 19);
        cityAliases.put("晴午後局部陣雨", 19);
        cityAliases.put("晴午後局部短暫雨", 19);
        cityAliases.put("晴午後局部短暫陣雨", 19);
        cityAliases.put("晴午後陣雨", 19);
        cityAliases.put("晴午後短暫雨", 19);
        cityAliases.put("晴午後短暫陣雨", 19);
        cityAliases.put("晴時多雲午後短暫陣雨", 19);


        // The last two keys of code 20 are set apart by a blank line but keep the same value.
        cityAliases.put("多雲午後局部雨", 20);
        cityAliases.put("多雲午後局部陣雨", 20);
        cityAliases.put("多雲午後局部短暫雨", 20);
        cityAliases.put("多雲午後局部短暫陣雨", 20);
        cityAliases.put("多雲午後陣雨", 20);
        cityAliases.put("多雲午後短暫雨", 20);
        cityAliases.put("多雲午後短暫陣雨", 20);
        cityAliases.put("多雲時陰午後短暫陣雨", 20);

        cityAliases.put("陰時多雲午後短暫陣雨", 20);
        cityAliases.put("多雲時晴午後短暫陣雨", 20);

        cityAliases.put("晴午後多雲陣雨或雷雨", 21);
        cityAliases.put("晴午後多雲雷陣雨", 21);
        cityAliases.put("晴午後陣雨或雷雨", 21);
        cityAliases.put("晴午後雷陣雨", 21);
        cityAliases.put("晴午後多雲局部陣雨或雷雨", 21);
        cityAliases.put("晴午後多雲局部短暫陣雨或雷雨", 21);
        cityAliases.put("晴午後多雲局部短暫雷陣雨", 21);
        cityAliases.put("晴午後多雲局部雷陣雨", 21);
        cityAliases.put("晴午後多雲短暫陣雨或雷雨", 21);
        cityAliases.put("晴午後多雲短暫雷陣雨", 21);
        cityAliases.put("晴午後局部短暫雷陣雨", 21);
        cityAliases.put("晴午後局部雷陣雨", 21);
        cityAliases.put("晴午後短暫雷陣雨", 21);
        cityAliases.put("晴雷陣雨", 21);
        cityAliases.put("晴時多雲雷陣雨", 21);
        cityAliases.put("晴時多雲午後短暫雷陣雨", 21);

        cityAliases.put("多雲午後局部陣雨或雷雨", 22);
        cityAliases.put("多雲午後局部短暫陣雨或雷雨", 22);
        cityAliases.put("多雲午後局部短暫雷陣雨", 22);
        cityAliases.put("多雲午後局部雷陣雨", 22);
        cityAliases.put("多雲午後陣雨或雷雨", 22);
        cityAliases.put("多雲午後短暫陣雨或雷雨", 22);
        cityAliases.put("多雲午後短暫雷陣雨", 22);
        cityAliases.put("多雲午後雷陣雨", 22);
        cityAliases.put("多雲時晴雷陣雨", 22);
        cityAliases.put("多雲時晴午後短暫雷陣雨", 22);
        cityAliases.put("多雲時陰午後短暫雷陣雨", 22);
        cityAliases.put("陰時多雲午後短暫雷陣雨", 22);
        cityAliases.put("陰午後短暫雷陣雨", 22);

        // The "或雪" and "短暫雪" wordings below all map to 23, as does the group after the existing
        // comment.
        cityAliases.put("多雲局部陣雨或雪", 23);
        cityAliases.put("多雲時陰有雨或雪", 23);
        cityAliases.put("多雲時陰短暫雨或雪", 23);
        cityAliases.put("多雲短暫雨或雪", 23);
        cityAliases.put("陰有雨或雪", 23);
        cityAliases.put("陰時多雲有雨或雪", 23);
        cityAliases.put("陰時多雲短暫雨或雪", 23);
        cityAliases.put("陰短暫雨或雪", 23);
        cityAliases.put("多雲時陰有雪", 23);
        cityAliases.put("多雲時陰短暫雪", 23);
        cityAliases.put("多雲短暫雪", 23);
        cityAliases.put("陰有雪", 23);
        cityAliases.put("陰時多雲有雪", 23);
        cityAliases.put("陰時多雲短暫雪", 23);
        cityAliases.put("陰短暫雪", 23);
        cityAliases.put("有雨或雪", 23);
        cityAliases.put("有雨或短暫雪", 23);
        cityAliases.put("陰有雨或短暫雪", 23);
        cityAliases.put("陰時多雲有雨或短暫雪", 23);
        cityAliases.put("多雲時陰有雨或短暫雪", 23);
        cityAliases.put("多雲有雨或短暫雪", 23);
        cityAliases.put("多雲有雨或雪", 23);
        cityAliases.put("多雲時晴有雨或雪", 23);
        cityAliases.put("晴時多雲有雨或雪", 23);
        cityAliases.put("晴有雨或雪", 23);
        cityAliases.put("短暫雨或雪", 23);
        cityAliases.put("多雲時晴短暫雨或雪", 23);
        cityAliases.put("晴時多雲短暫雨或雪", 23);
        cityAliases.put("晴短暫雨或雪", 23);

        // 下雪
        cityAliases.put("有雪", 23);
        cityAliases.put("多雲有雪", 23);
        cityAliases.put("多雲時晴有雪", 23);
        cityAliases.put("晴時多雲有雪", 23);
        cityAliases.put("晴有雪", 23);
        cityAliases.put("短暫雪", 23);
        cityAliases.put("多雲時晴短暫雪", 23);
        cityAliases.put("晴時多雲短暫雪", 23);
        cityAliases.put("晴短暫雪", 23);

        cityAliases.put("晴有霧", 24);
        cityAliases.put("晴晨霧", 24);

        cityAliases.put("晴時多雲有霧", 25);
        cityAliases.put("晴時多雲晨霧", 25);

        cityAliases.put("多雲時晴有霧", 26);
        cityAliases.put("多雲時晴晨霧", 26);

        // 下霧
        cityAliases.put("多雲有霧", 27);
        cityAliases.put("多雲有靄", 27);
        cityAliases.put("多雲晨霧", 27);
        cityAliases.put("有霧", 27);
        cityAliases.put("晨霧", 27);

        cityAliases.put("陰有霧", 28);
        cityAliases.put("陰晨霧", 28);
        cityAliases.put("多雲時陰有霧", 28);
        cityAliases.put("多雲時陰晨霧", 28);
        cityAliases.put("陰時多雲有霧", 28);
        cityAliases.put("陰時多雲晨霧", 28);

        // Codes 29 and 30 cover the "局部" wordings. The more specific keys elsewhere (for example,
        // those with "雷" or "霧") carry their own codes and do not fall back to these.
        cityAliases.put("多雲局部雨", 29);
        cityAliases.put("多雲局部陣雨", 29);
        cityAliases.put("多雲局部短暫雨", 29);
        cityAliases.put("多雲局部短暫陣雨", 29);

        cityAliases.put("多雲時陰局部雨", 30);
        cityAliases.put("多雲時陰局部陣雨", 30);
        cityAliases.put("多雲時陰局部短暫雨", 30);
        cityAliases.put("多雲時陰局部短暫陣雨", 30);

        // Keys starting with "晴午後陰" share code 30 with the "多雲時陰" and "陰" wordings around them.
        cityAliases.put("晴午後陰局部雨", 30);
        cityAliases.put("晴午後陰局部陣雨", 30);
        cityAliases.put("晴午後陰局部短暫雨", 30);
        cityAliases.put("晴午後陰局部短暫陣雨", 30);

        cityAliases.put("陰局部雨", 30);
        cityAliases.put("陰局部陣雨", 30);
        cityAliases.put("陰局部短暫雨", 30);
        cityAliases.put("陰局部短暫陣雨", 30);
        cityAliases.put("陰時多雲局部雨", 30);
        cityAliases.put("陰時多雲局部陣雨", 30);
        cityAliases.put("陰時多雲局部短暫雨", 30);
        cityAliases.put("陰時多雲局部短暫陣雨", 30);

        // Code 31 begins here and code 32 follows with no blank line between them. The value on
        // each line is the only boundary.
        cityAliases.put("多雲有霧有局部雨", 31);
        cityAliases.put("多雲有霧有局部陣雨", 31);
        cityAliases.put("多雲有霧有局部短暫雨", 31);
        cityAliases.put("多雲有霧有局部短暫陣雨", 31);
        cityAliases.put("多雲有霧有陣雨", 31);
        cityAliases.put("多雲有霧有短暫雨", 31);
        cityAliases.put("多雲有霧有短暫陣雨", 31);
        cityAliases.put("多雲局部雨有霧", 31);
        cityAliases.put("多雲局部雨晨霧", 31);
        cityAliases.put("多雲局部陣雨有霧", 31);
        cityAliases.put("多雲局部陣雨晨霧", 31);
        cityAliases.put("多雲局部短暫雨有霧", 31);
        cityAliases.put("多雲局部短暫雨晨霧", 31);
        cityAliases.put("多雲局部短暫陣雨有霧", 31);
        cityAliases.put("多雲局部短暫陣雨晨霧", 31);
        cityAliases.put("多雲陣雨有霧", 31);
        cityAliases.put("多雲短暫雨有霧", 31);
        cityAliases.put("多雲短暫雨晨霧", 31);
        cityAliases.put("多雲短暫陣雨有霧", 31);
        cityAliases.put("多雲短暫陣雨晨霧", 31);
        cityAliases.put("有霧有短暫雨", 31);
        cityAliases.put("有霧有短暫陣雨", 31);
        cityAliases.put("多雲時陰有霧有局部雨", 32);
        cityAliases.put("多雲時陰有霧有局部陣雨", 32);
        cityAliases.put("多雲時陰有霧有局部短暫雨", 32);
        cityAliases.put("多雲時陰有霧有局部短暫陣雨", 32);
        cityAliases.put("多雲時陰有霧有陣雨", 32);
        cityAliases.put("多雲時陰有霧有短暫雨", 32);
        cityAliases.put("多雲時陰有霧有短暫陣雨", 32);
        cityAliases.put("多雲時陰局部雨有霧", 32);
        cityAliases.put("多雲時陰局部陣雨有霧", 32);
        cityAliases.put("多雲時陰局部短暫雨有霧", 32);
        cityAliases.put("多雲時陰局部短暫陣雨有霧", 32);
        cityAliases.put("多雲時陰陣雨有霧", 32);
        cityAliases.put("多雲時陰短暫雨有霧", 32);
        cityAliases.put("多雲時陰短暫雨晨霧", 32);
        cityAliases.put("多雲時陰短暫陣雨有霧", 32);
        cityAliases.put("多雲時陰短暫陣雨晨霧", 32);
        cityAliases.put("陰有霧有陣雨", 32);
        cityAliases.put("陰局部雨有霧", 32);
        cityAliases.put("陰局部陣雨有霧", 32);
        cityAliases.put("陰局部短暫陣雨有霧", 32);
        cityAliases.put("陰時多雲有霧有局部雨", 32);
        cityAliases.put("陰時多雲有霧有局部陣雨", 32);
        cityAliases.put("陰時多雲有霧有局部短暫雨", 32);
        cityAliases.put("陰時多雲有霧有局部短暫陣雨", 32);
        cityAliases.put("陰時多雲有霧有陣雨", 32);
        cityAliases.put("陰時多雲有霧有短暫雨", 32);
        cityAliases.put("陰時多雲有霧有短暫陣雨", 32);
        cityAliases.put("陰時多雲局部雨有霧", 32);
        cityAliases.put("陰時多雲局部陣雨有霧", 32);
        cityAliases.put("陰時多雲局部短暫雨有霧", 32);
        cityAliases.put("陰時多雲局部短暫陣雨有霧", 32);
        cityAliases.put("陰時多雲陣雨有霧", 32);
        cityAliases.put("陰時多雲短暫雨有霧", 32);
        cityAliases.put("陰時多雲短暫雨晨霧", 32);
        cityAliases.put("陰時多雲短暫陣雨有霧", 32);
        cityAliases.put("陰時多雲短暫陣雨晨霧", 32);
        cityAliases.put("陰陣雨有霧", 32);
        cityAliases.put("陰短暫雨有霧", 32);
        cityAliases.put("陰短暫雨晨霧", 32);
        cityAliases.put("陰短暫陣雨有霧", 32);
        cityAliases.put("陰短暫陣雨晨霧", 32);
        // Code 33 begins directly after the last code 32 key.
        cityAliases.put("多雲局部陣雨或雷雨", 33);
        cityAliases.put("多雲局部短暫陣雨或雷雨", 33);
        cityAliases.put("多雲局部短暫雷陣雨", 33);
        cityAliases.put("多雲局部雷陣雨", 33);

        cityAliases.put("多雲時陰局部陣雨或雷雨", 34);
        cityAliases.put("多雲時陰局部短暫陣雨或雷雨", 34);
        cityAliases.put("多雲時陰局部短暫雷陣雨", 34);
        cityAliases.put("多雲時陰局部雷陣雨", 34);

        // This block continues code 34 from the four keys above.
        cityAliases.put("晴午後陰局部陣雨或雷雨", 34);
        cityAliases.put("晴午後陰局部短暫陣雨或雷雨", 34);
        cityAliases.put("晴午後陰局部短暫雷陣雨", 34);
        cityAliases.put("晴午後陰局部雷陣雨", 34);
        cityAliases.put("陰局部陣雨或雷雨", 34);
        cityAliases.put("陰局部短暫陣雨或雷雨", 34);
        cityAliases.put("陰局部短暫雷陣雨", 34);
        cityAliases.put("陰局部雷陣雨", 34);
        cityAliases.put("陰時多雲局部陣雨或雷雨", 34);
        cityAliases.put("陰時多雲局部短暫陣雨或雷雨", 34);
        cityAliases.put("陰時多雲局部短暫雷陣雨", 34);
        cityAliases.put("陰時多雲局部雷陣雨", 34);

        cityAliases.put("多雲有陣雨或雷雨有霧", 35);
        cityAliases.put("多雲有雷陣雨有霧", 35);
        cityAliases.put("多雲有霧有陣雨或雷雨", 35);
        cityAliases.put("多雲有霧有雷陣雨", 35);
        cityAliases.put("多雲局部陣雨或雷雨有霧", 35);
        cityAliases.put("多雲局部短暫陣雨或雷雨有霧", 35);
        cityAliases.put("多雲局部短暫雷陣雨有霧", 35);
        cityAliases.put("多雲局部雷陣雨有霧", 35);
        cityAliases.put("多雲陣雨或雷雨有霧", 35);
        cityAliases.put("多雲短暫陣雨或雷雨有霧", 35);
        cityAliases.put("多雲短暫雷陣雨有霧", 35);
        cityAliases.put("多雲雷陣雨有霧", 35);
        cityAliases.put("多雲時晴短暫陣雨或雷雨有霧", 35);

        cityAliases.put("多雲時陰有陣雨或雷雨有霧", 36);
        cityAliases.put("多雲時陰有雷陣雨有霧", 36);
        cityAliases.put("多雲時陰有霧有陣雨或雷雨", 36);
        cityAliases.put("多雲時陰有霧有雷陣雨", 36);
        cityAliases.put("多雲時陰局部陣雨或雷雨有霧", 36);
        cityAliases.put("多雲時陰局部短暫陣雨或雷雨有霧", 36);
        cityAliases.put("多雲時陰局部短暫雷陣雨有霧", 36);
        cityAliases.put("多雲時陰局部雷陣雨有霧", 36);
        cityAliases.put("多雲時陰陣雨或雷雨有霧", 36);
        cityAliases.put("多雲時陰短暫陣雨或雷雨有霧", 36);
        cityAliases.put("多雲時陰短暫雷陣雨有霧", 36);
        cityAliases.put("多雲時陰雷陣雨有霧", 36);
        cityAliases.put("陰局部陣雨或雷雨有霧", 36);
        cityAliases.put("陰局部短暫陣雨或雷雨有霧", 36);
        cityAliases.put("陰局部短暫雷陣雨有霧", 36);
        cityAliases.put("陰局部雷陣雨有霧", 36);
        cityAliases.put("陰時多雲有陣雨或雷雨有霧", 36);
        cityAliases.put("陰時多雲有雷陣雨有霧", 36);
        cityAliases.put("陰時多雲有霧有陣雨或雷雨", 36);
        cityAliases.put("陰時多雲有霧有雷陣雨", 36);
        cityAliases.put("陰時多雲局部陣雨或雷雨有霧", 36);
        cityAliases.put("陰時多雲局部短暫陣雨或雷雨有霧", 36);
        cityAliases.put("陰時多雲局部短暫雷陣雨有霧", 36);
        cityAliases.put("陰時多雲局部雷陣雨有霧", 36);
        cityAliases.put("陰時多雲陣雨或雷雨有霧", 36);
        cityAliases.put("陰時多雲短暫陣雨或雷雨有霧", 36);
        cityAliases.put("陰時多雲短暫雷陣雨有霧", 36);
        cityAliases.put("陰時多雲雷陣雨有霧", 36);
        cityAliases.put("陰短暫陣雨或雷雨有霧", 36);
        cityAliases.put("陰短暫雷陣雨有霧", 36);
        cityAliases.put("雷陣雨有霧", 36);

        // Code 37 is for rain-or-snow wordings that also mention fog.
        cityAliases.put("多雲局部雨或雪有霧", 37);
        cityAliases.put("多雲時陰局部雨或雪有霧", 37);
        cityAliases.put("陰時多雲局部雨或雪有霧", 37);
        cityAliases.put("陰局部雨或雪有霧", 37);
        cityAliases.put("短暫雨或雪有霧", 37);
        cityAliases.put("有雨或雪有霧", 37);

        // Codes 38 and 39 are split by wording: the "短暫" forms give 38, and "有雨有霧" and "陣雨有霧" give
        // 39.
        cityAliases.put("短暫陣雨有霧", 38);
        cityAliases.put("短暫陣雨晨霧", 38);
        cityAliases.put("短暫雨有霧", 38);
        cityAliases.put("短暫雨晨霧", 38);
        cityAliases.put("有雨有霧", 39);
        cityAliases.put("陣雨有霧", 39);

        // The next code used after 39 is 41.
        cityAliases.put("短暫陣雨或雷雨有霧", 41);
        cityAliases.put("陣雨或雷雨有霧", 41);
        // These three unrelated phrases all share the highest code, 42.
        cityAliases.put("下雪", 42);
        cityAliases.put("積冰", 42);
        cityAliases.put("暴風雪", 42);
    }
}
