package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds the shared lookup tables for the weather widget (stations, Chinese station names,
 * condition texts, icon drawables and emoji) and downloads raw response bodies over HTTP.
 */
public final class WeatherFetcher extends WidgetConfig {
    public static HashMap locations;
    public static HashMap chineseNames;
    public static HashMap cityAliases;
    public static HashMap conditionDescriptions;
    public static HashMap iconAssetMap;
    public static HashMap emojiIcons;
    public static CachedForecast currentForecast;
    public static final ArrayList cachedForecasts = new ArrayList();
    public static CachedForecast cachedWeather = null;
    public static final ArrayList cachedForecasts2 = new ArrayList();
    public static String countryCode = null;
    public static final List countryCodes = Arrays.asList("at", "au", "ca", "de", "fr", "gb", "it", "ja", "gr", "pl", "tr", "my", "sg", "us", "hk", "tw", "tr", "in", "vn");
    public String celsiusUnit = "\u00b0C";
    public String fahrenheitUnit = "\u00b0F";
    public String percentUnit = "%";
    public final SharedPreferences preferences;
    public final String assetBasePath;
    public final String languageCode;
    public final String languageCode2;
    public final String areaCode;

    /**
     * Derives three language codes from the device language, then fills each static table only if
     * it is still null. The first instance fills them and every later instance reuses them;
     * nothing here clears them.
     */
    public WeatherFetcher(Context ctx) {
        this.widgetName = "Weather";
        this.preferences = AppPreferences.getPreferences(ctx);
        // Appending a drawable name such as gn_sunny gives an android.resource URI for that
        // drawable in this package.
        this.assetBasePath = "android.resource://" + ctx.getPackageName() + "/drawable/";
        String lang = CommonUtils.getLanguageCode();
        // Only zh_tw and zh_cn keep a Chinese areaCode. Every other language, pt-BR included, gets
        // areaCode "en", the only other suffix used by conditionDescriptions.
        if (lang.equals("zh_tw")) {
            this.languageCode = "zh_tw";
            this.languageCode2 = "zh_tw";
            this.areaCode = "zh_tw";
        } else if (lang.equals("zh_cn")) {
            this.languageCode = "zh_cn";
            // languageCode2 keeps only the base language for simplified Chinese, unlike zh_tw,
            // which is the same in all three fields.
            this.languageCode2 = "zh";
            this.areaCode = "zh_cn";
        } else if (lang.equals("pt-BR")) {
            this.languageCode = "pt_br";
            this.languageCode2 = "pt";
            this.areaCode = "en";
        } else {
            // Only a hyphen is cut, so "en-US" and "de-AT" become "en" and "de", while a code with
            // an underscore other than the two Chinese ones is kept whole.
            int p = lang.indexOf("-");
            if (p >= 0) {
                lang = lang.substring(0, p);
            }
            this.languageCode = lang;
            this.languageCode2 = lang;
            this.areaCode = "en";
        }
        // getNearestLocations reads this static map, so it needs at least one WeatherFetcher to
        // have been constructed first, or locations is still null when it iterates.
        if (locations == null) {
            locations = new HashMap();
            locations.put("Cheung Chau", newLocation(22.200000762939453d, 114.01667022705078d));
            locations.put("Clear Water Bay", newLocation(22.25d, 114.28333282470703d));
            locations.put("Happy Valley", newLocation(22.26667022705078d, 114.1833267211914d));
            locations.put("HK Park", newLocation(22.26667022705078d, 114.1500015258789d));
            locations.put("Kai Tak Runway Park", newLocation(22.299999237060547d, 114.21666717529297d));
            locations.put("Kau Sai Chau", newLocation(22.366670608520508d, 114.30000305175781d));
            locations.put("King's Park", newLocation(22.299999237060547d, 114.16667175292969d));
            locations.put("Kowloon City", newLocation(22.333330154418945d, 114.1833267211914d));
            locations.put("Kwun Tong", newLocation(22.316669464111328d, 114.21666717529297d));
            locations.put("Lau Fau Shan", newLocation(22.4666690826416d, 113.98332977294922d));
            locations.put("Ngong Ping", newLocation(22.25d, 113.9000015258789d));
            locations.put("Pak Tam Chung", newLocation(22.399999618530273d, 114.3166732788086d));
            locations.put("Peng Chau", newLocation(22.2833309173584d, 114.03333282470703d));
            locations.put("Sai Kung", newLocation(22.366670608520508d, 114.26667022705078d));
            locations.put("Sha Tin", newLocation(22.399999618530273d, 114.19999694824219d));
            locations.put("Sham Shui Po", newLocation(22.333330154418945d, 114.13333129882812d));
            locations.put("Shau Kei Wan", newLocation(22.26667022705078d, 114.23332977294922d));
            locations.put("Shek Kong", newLocation(22.433330535888672d, 114.08332824707031d));
            locations.put("Sheung Shui", newLocation(22.5d, 114.0999984741211d));
            locations.put("Stanley", newLocation(22.200000762939453d, 114.21666717529297d));
            locations.put("Ta Kwu Ling", newLocation(22.51667022705078d, 114.1500015258789d));
            locations.put("Tai Lung", newLocation(22.48332977294922d, 114.11666870117188d));
            locations.put("Tai Mei Tuk", newLocation(22.4666690826416d, 114.23332977294922d));
            locations.put("Tai Mo Shan", newLocation(22.399999618530273d, 114.11666870117188d));
            locations.put("Tai Po", newLocation(22.433330535888672d, 114.16667175292969d));
            locations.put("Tate's Cairn", newLocation(22.350000381469727d, 114.21666717529297d));
            locations.put("The Peak", newLocation(22.149999618530273d, 114.08999633789062d));
            locations.put("Tseung Kwan O", newLocation(22.299999237060547d, 114.25d));
            locations.put("Tsing Yi", newLocation(22.333330154418945d, 114.0999984741211d));
            locations.put("Tsuen Wan Shing Mun Valley", newLocation(22.366670608520508d, 114.11666870117188d));
            locations.put("Tuen Mun", newLocation(22.383329391479492d, 113.94999694824219d));
            locations.put("Waglan Island", newLocation(22.166669845581055d, 114.30000305175781d));
            locations.put("Wetland Park", newLocation(22.4666690826416d, 114.0d));
            locations.put("Wong Chuk Hang", newLocation(22.23332977294922d, 114.16667175292969d));
            locations.put("Wong Tai Sin", newLocation(22.333330154418945d, 114.19999694824219d));
            locations.put("Yuen Long Park", newLocation(22.433330535888672d, 114.01667022705078d));
        }
        // Each entry gives two Chinese forms and then the English name. The English names repeat
        // the 36 keys of locations character for character, so a station added to one table must
        // be added to the other with the same spelling.
        if (chineseNames == null) {
            chineseNames = new HashMap();
            LogFormatter.putEntry("長洲", "长洲", "Cheung Chau", chineseNames);
            LogFormatter.putEntry("清水灣", "清水湾", "Clear Water Bay", chineseNames);
            LogFormatter.putEntry("跑馬地", "跑马地", "Happy Valley", chineseNames);
            LogFormatter.putEntry("香港公園", "香港公园", "HK Park", chineseNames);
            LogFormatter.putEntry("啟德跑道公園", "启德跑道公园", "Kai Tak Runway Park", chineseNames);
            LogFormatter.putEntry("滘西洲", "滘西洲", "Kau Sai Chau", chineseNames);
            LogFormatter.putEntry("京士柏", "京士柏", "King's Park", chineseNames);
            LogFormatter.putEntry("九龍城", "九龙城", "Kowloon City", chineseNames);
            LogFormatter.putEntry("觀塘", "观塘", "Kwun Tong", chineseNames);
            LogFormatter.putEntry("流浮山", "流浮山", "Lau Fau Shan", chineseNames);
            LogFormatter.putEntry("昂坪", "昂坪", "Ngong Ping", chineseNames);
            LogFormatter.putEntry("北潭涌", "北潭涌", "Pak Tam Chung", chineseNames);
            LogFormatter.putEntry("坪洲", "坪洲", "Peng Chau", chineseNames);
            LogFormatter.putEntry("西貢", "西贡", "Sai Kung", chineseNames);
            LogFormatter.putEntry("沙田", "沙田", "Sha Tin", chineseNames);
            LogFormatter.putEntry("深水埗", "深水埗", "Sham Shui Po", chineseNames);
            LogFormatter.putEntry("筲箕灣", "筲箕湾", "Shau Kei Wan", chineseNames);
            LogFormatter.putEntry("石崗", "石岗", "Shek Kong", chineseNames);
            LogFormatter.putEntry("上水", "上水", "Sheung Shui", chineseNames);
            LogFormatter.putEntry("赤柱", "赤柱", "Stanley", chineseNames);
            LogFormatter.putEntry("打鼓嶺", "打鼓岭", "Ta Kwu Ling", chineseNames);
            LogFormatter.putEntry("大隴", "大陇", "Tai Lung", chineseNames);
            LogFormatter.putEntry("大美督", "大美督", "Tai Mei Tuk", chineseNames);
            LogFormatter.putEntry("大帽山", "大帽山", "Tai Mo Shan", chineseNames);
            LogFormatter.putEntry("大埔", "大埔", "Tai Po", chineseNames);
            LogFormatter.putEntry("大老山", "大老山", "Tate's Cairn", chineseNames);
            LogFormatter.putEntry("山頂", "山顶", "The Peak", chineseNames);
            LogFormatter.putEntry("將軍澳", "将军澳", "Tseung Kwan O", chineseNames);
            LogFormatter.putEntry("青衣", "青衣", "Tsing Yi", chineseNames);
            LogFormatter.putEntry("荃灣城門谷", "荃湾城门谷", "Tsuen Wan Shing Mun Valley", chineseNames);
            LogFormatter.putEntry("屯門", "屯门", "Tuen Mun", chineseNames);
            LogFormatter.putEntry("橫瀾島", "横澜岛", "Waglan Island", chineseNames);
            LogFormatter.putEntry("濕地公園", "湿地公园", "Wetland Park", chineseNames);
            LogFormatter.putEntry("黃竹坑", "黃竹坑", "Wong Chuk Hang", chineseNames);
            LogFormatter.putEntry("黃大仙", "黃大仙", "Wong Tai Sin", chineseNames);
            LogFormatter.putEntry("元朗公園", "元朗公园", "Yuen Long Park", chineseNames);
        }
        // Keys are "pic", a two-digit code and one of the suffixes zh_tw, zh_cn or en, which are
        // exactly the values areaCode can take. For code 63 under areaCode zh_cn the key reads
        // "pic63zh_cn". All three suffixes carry the same 29 codes, so a new code needs three
        // entries.
        if (conditionDescriptions == null) {
            conditionDescriptions = new HashMap();
            conditionDescriptions.put("pic50zh_tw", "陽光充沛");
            conditionDescriptions.put("pic51zh_tw", "間有陽光");
            conditionDescriptions.put("pic52zh_tw", "短暫陽光");
            conditionDescriptions.put("pic53zh_tw", "間有陽光幾陣驟雨");
            conditionDescriptions.put("pic54zh_tw", "短暫陽光有驟雨");
            conditionDescriptions.put("pic60zh_tw", "多雲");
            conditionDescriptions.put("pic61zh_tw", "密雲");
            conditionDescriptions.put("pic62zh_tw", "微雨");
            conditionDescriptions.put("pic63zh_tw", "雨");
            conditionDescriptions.put("pic64zh_tw", "大雨");
            conditionDescriptions.put("pic65zh_tw", "雷暴");
            conditionDescriptions.put("pic70zh_tw", "天色良好");
            conditionDescriptions.put("pic71zh_tw", "天色良好");
            conditionDescriptions.put("pic72zh_tw", "天色良好");
            conditionDescriptions.put("pic73zh_tw", "天色良好");
            conditionDescriptions.put("pic74zh_tw", "天色良好");
            conditionDescriptions.put("pic75zh_tw", "天色良好");
            conditionDescriptions.put("pic76zh_tw", "大致多雲");
            conditionDescriptions.put("pic77zh_tw", "天色大致良好");
            conditionDescriptions.put("pic80zh_tw", "大風");
            conditionDescriptions.put("pic81zh_tw", "乾燥");
            conditionDescriptions.put("pic82zh_tw", "潮濕");
            conditionDescriptions.put("pic83zh_tw", "霧");
            conditionDescriptions.put("pic84zh_tw", "薄霧");
            conditionDescriptions.put("pic85zh_tw", "煙霞");
            conditionDescriptions.put("pic90zh_tw", "熱");
            conditionDescriptions.put("pic91zh_tw", "暖");
            conditionDescriptions.put("pic92zh_tw", "涼");
            conditionDescriptions.put("pic93zh_tw", "冷");
            conditionDescriptions.put("pic50zh_cn", "阳光充沛");
            conditionDescriptions.put("pic51zh_cn", "间有阳光");
            conditionDescriptions.put("pic52zh_cn", "短暂阳光");
            conditionDescriptions.put("pic53zh_cn", "间有阳光几阵骤雨");
            conditionDescriptions.put("pic54zh_cn", "短暂阳光有骤雨");
            conditionDescriptions.put("pic60zh_cn", "多云");
            conditionDescriptions.put("pic61zh_cn", "密云");
            conditionDescriptions.put("pic62zh_cn", "微雨");
            conditionDescriptions.put("pic63zh_cn", "雨");
            conditionDescriptions.put("pic64zh_cn", "大雨");
            conditionDescriptions.put("pic65zh_cn", "雷暴");
            conditionDescriptions.put("pic70zh_cn", "天色良好");
            conditionDescriptions.put("pic71zh_cn", "天色良好");
            conditionDescriptions.put("pic72zh_cn", "天色良好");
            conditionDescriptions.put("pic73zh_cn", "天色良好");
            conditionDescriptions.put("pic74zh_cn", "天色良好");
            conditionDescriptions.put("pic75zh_cn", "天色良好");
            conditionDescriptions.put("pic76zh_cn", "大致多云");
            conditionDescriptions.put("pic77zh_cn", "天色大致良好");
            conditionDescriptions.put("pic80zh_cn", "大风");
            conditionDescriptions.put("pic81zh_cn", "干燥");
            conditionDescriptions.put("pic82zh_cn", "潮湿");
            conditionDescriptions.put("pic83zh_cn", "雾");
            conditionDescriptions.put("pic84zh_cn", "薄雾");
            conditionDescriptions.put("pic85zh_cn", "烟霞");
            conditionDescriptions.put("pic90zh_cn", "热");
            conditionDescriptions.put("pic91zh_cn", "暖");
            conditionDescriptions.put("pic92zh_cn", "凉");
            conditionDescriptions.put("pic93zh_cn", "冷");
            conditionDescriptions.put("pic50en", "Sunny");
            conditionDescriptions.put("pic51en", "Sunny Periods");
            conditionDescriptions.put("pic52en", "Sunny Intervals");
            conditionDescriptions.put("pic53en", "Sunny Periods with A Few Showers");
            conditionDescriptions.put("pic54en", "Sunny Intervals with Showers");
            conditionDescriptions.put("pic60en", "Cloudy");
            conditionDescriptions.put("pic61en", "Overcast");
            conditionDescriptions.put("pic62en", "Light Rain");
            conditionDescriptions.put("pic63en", "Rain");
            conditionDescriptions.put("pic64en", "Heavy Rain");
            conditionDescriptions.put("pic65en", "Thunderstorms");
            conditionDescriptions.put("pic70en", "Fine");
            conditionDescriptions.put("pic71en", "Fine");
            conditionDescriptions.put("pic72en", "Fine");
            conditionDescriptions.put("pic73en", "Fine");
            conditionDescriptions.put("pic74en", "Fine");
            conditionDescriptions.put("pic75en", "Fine");
            conditionDescriptions.put("pic76en", "Mainly Cloudy");
            conditionDescriptions.put("pic77en", "Mainly Fine");
            conditionDescriptions.put("pic80en", "Windy");
            conditionDescriptions.put("pic81en", "Dry");
            conditionDescriptions.put("pic82en", "Humid");
            conditionDescriptions.put("pic83en", "Fog");
            conditionDescriptions.put("pic84en", "Mist");
            conditionDescriptions.put("pic85en", "Haze");
            conditionDescriptions.put("pic90en", "Hot");
            conditionDescriptions.put("pic91en", "Warm");
            conditionDescriptions.put("pic92en", "Cool");
            conditionDescriptions.put("pic93en", "Cold");
        }
        // Detected once per process and kept in a static field, so later instances never detect it
        // again.
        if (countryCode == null) {
            countryCode = CommonUtils.detectCountry(ctx);
        }
        // Keys are the prefix "r_" or "c_", followed by one of nine two-digit codes and then "d"
        // or "n". Each code has all four combinations. Values are drawable names that can be
        // appended to assetBasePath.
        if (iconAssetMap == null) {
            iconAssetMap = new HashMap();
            iconAssetMap.put("r_01d", "gn_sunny");
            iconAssetMap.put("r_02d", "gn_sunnycloudy");
            iconAssetMap.put("r_03d", "gn_sunnymorecloudy");
            iconAssetMap.put("r_04d", "pt_cloud");
            iconAssetMap.put("r_09d", "gn_sunrain");
            iconAssetMap.put("r_10d", "pt_rain");
            iconAssetMap.put("r_11d", "gn_thunder");
            iconAssetMap.put("r_13d", "gn_snowy");
            iconAssetMap.put("r_50d", "gn_fog");
            iconAssetMap.put("r_01n", "gn_fullmoon");
            iconAssetMap.put("r_02n", "gn_fullmooncloudy2");
            iconAssetMap.put("r_03n", "gn_fullmoonmorecloudy3");
            iconAssetMap.put("r_04n", "pt_cloud");
            iconAssetMap.put("r_09n", "pt_rain");
            iconAssetMap.put("r_10n", "pt_rain");
            iconAssetMap.put("r_11n", "gn_thunder");
            iconAssetMap.put("r_13n", "gn_snowy");
            iconAssetMap.put("r_50n", "gn_fog");
            iconAssetMap.put("c_01d", "wu_clear_svg");
            iconAssetMap.put("c_02d", "wu_partlycloudy_svg");
            iconAssetMap.put("c_03d", "wu_partlysunny_svg");
            iconAssetMap.put("c_04d", "wu_cloudy_svg");
            iconAssetMap.put("c_09d", "wu_chancesleet_svg");
            iconAssetMap.put("c_10d", "wu_rain_svg");
            iconAssetMap.put("c_11d", "wu_tstorms_svg");
            iconAssetMap.put("c_13d", "wu_snow_svg");
            iconAssetMap.put("c_50d", "wu_fog_svg");
            iconAssetMap.put("c_01n", "nt_clear_svg");
            iconAssetMap.put("c_02n", "nt_partlycloudy_svg");
            iconAssetMap.put("c_03n", "nt_partlysunny_svg");
            iconAssetMap.put("c_04n", "nt_cloudy_svg");
            iconAssetMap.put("c_09n", "nt_chancesleet_svg");
            iconAssetMap.put("c_10n", "nt_rain_svg");
            iconAssetMap.put("c_11n", "nt_tstorms_svg");
            iconAssetMap.put("c_13n", "nt_snow_svg");
            iconAssetMap.put("c_50n", "nt_fog_svg");
        }
        // Uses the same nine codes with "d" and "n" as iconAssetMap, minus its two-character
        // prefix. Stripping "r_" or "c_" from an iconAssetMap key therefore always gives a key
        // present here.
        if (emojiIcons == null) {
            emojiIcons = new HashMap();
            emojiIcons.put("01d", "\u2600\ufe0f");
            emojiIcons.put("02d", "\ud83c\udf24\ufe0f");
            emojiIcons.put("03d", "\u26c5");
            emojiIcons.put("04d", "\u2601\ufe0f");
            emojiIcons.put("09d", "\ud83c\udf26\ufe0f");
            emojiIcons.put("10d", "\ud83c\udf27\ufe0f");
            emojiIcons.put("11d", "\u26c8\ufe0f");
            emojiIcons.put("13d", "\ud83c\udf28\ufe0f");
            emojiIcons.put("50d", "\ud83c\udf2b\ufe0f");
            emojiIcons.put("01n", "\ud83c\udf19");
            emojiIcons.put("02n", "\ud83c\udf19");
            emojiIcons.put("03n", "\u2601\ufe0f");
            emojiIcons.put("04n", "\u2601\ufe0f");
            emojiIcons.put("09n", "\ud83c\udf27\ufe0f");
            emojiIcons.put("10n", "\ud83c\udf27\ufe0f");
            emojiIcons.put("11n", "\u26c8\ufe0f");
            emojiIcons.put("13n", "\ud83c\udf28\ufe0f");
            emojiIcons.put("50n", "\ud83c\udf2b\ufe0f");
        }
    }

    // Picks up to two station names from the known locations by their distance to the target.
    public static ArrayList getNearestLocations(Location target) {
        ArrayList result = new ArrayList();
        String name1 = null;
        // Both slots start at 99999.99 metres, so only stations closer than about 100 km can be
        // chosen. A target 150 km from every station gets an empty list.
        double dis1 = 99999.99d;
        String name2 = null;
        double dis2 = 99999.99d;
        // HashMap iteration order is unspecified. Because the comparisons are strict, a tie goes
        // to whichever station the iteration reaches first.
        for (Map.Entry ent : (Set<Map.Entry>) locations.entrySet()) {
            // distanceTo returns metres as a float, which matches the metre-based starting values
            // above.
            double d = ((Location) ent.getValue()).distanceTo(target);
            if (d < dis1) {
                name1 = (String) ent.getKey();
                if (name2 == null) {
                    name2 = name1;
                    dis2 = d;
                }
                dis1 = d;
            } else if (d < dis2) {
                dis2 = d;
                name2 = (String) ent.getKey();
            }
        }
        // The list holds zero, one or two names. Callers must handle the empty case.
        if (name1 != null) {
            result.add(name1);
        }
        if (name2 != null) {
            result.add(name2);
        }
        return result;
    }

    // Downloads the body of the given URL, trying at most twice; returns null if no attempt succeeds.
    public static String fetchUrlContent(String url) throws InterruptedException, ErrorCodeException {
        String content = null;
        HttpURLConnection connection = null;
        // Exactly two attempts are made, each with a fresh connection. Any status other than 200,
        // 201 or 404 simply moves on to the next attempt.
        for (int i = 0; i < 2; i++) {
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("User-Agent",
                        "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                // The 3000 ms limit covers connecting. The 6000 ms limit covers each wait for
                // data, not the whole download, so a slow but steady body can take longer.
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(6000);
                int responseCode = connection.getResponseCode();
                // Only these two statuses are treated as success. The body is always decoded as
                // UTF-8.
                if (responseCode == 200 || responseCode == 201) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
                    StringBuilder builder = new StringBuilder();
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        // Lines are trimmed and joined with no separator, so "a\n  b" becomes
                        // "ab". Parsers of the result cannot rely on line breaks or on whitespace
                        // at line ends.
                        builder.append(line.trim());
                    }
                    reader.close();
                    content = builder.toString();
                    // The finally block below still runs after this return and disconnects the
                    // connection.
                    return content;
                }
                // 404 is the only status turned into ErrorCodeException.
                if (responseCode == 404) {
                    throw new ErrorCodeException(responseCode);
                }
            } catch (SocketException | SocketTimeoutException e) {
                // Socket errors and timeouts are caught here before the IOException branch, so
                // they are never checked for the interrupt message. The loop just tries again.
                e.getMessage();
            } catch (IOException e) {
                // An I/O failure carrying this exact message is rethrown as InterruptedException,
                // so an interrupted thread stops instead of retrying or getting null. Other I/O
                // failures fall through to the next attempt.
                if ("thread interrupted".equals(e.getMessage())) {
                    throw new InterruptedException();
                }
                e.getMessage();
            } finally {
                // Runs once per attempt on every path (success, exception or retry), so each
                // connection is released before the next one is opened.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        // content is only assigned just before the successful return, so reaching this line always
        // returns null after both attempts have failed.
        return content;
    }

}
