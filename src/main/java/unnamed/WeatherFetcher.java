/*
 * Fetches current conditions and short forecasts from several public weather services and turns
 * them into widget HTML, positional text values or lists of DailyForecast entries. buildContent
 * first settles on coordinates: the widget's saved location, the live fix in
 * InformationDisplayActivity.locationStatus, the stored last_location or an IP lookup. It then
 * dispatches on the style string and weatherProvider to one fetch method per service, and each
 * HTTP request in those methods is tried at most twice. The weather fetchers report failure as a
 * DailyForecast carrying errorCode and errorMessage, or as a list holding one such entry; the
 * humidity, station and IP helpers return null, and interrupts either throw InterruptedException
 * or return null. Lookup tables and response caches are static and filled on first use, so every
 * instance shares and mutates them, and forecast lists reserve index 0 for current conditions or
 * an empty placeholder with dated days after it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.icu.text.NumberFormat;
import android.location.Location;
import android.os.Build;

import com.oblavel.lockscreen.InformationDisplayActivity;
import com.oblavel.lockscreen.R;
import com.oblavel.lockscreen.SettingsActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.time.temporal.Temporal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Weather data source. Holds the shared lookup tables for the weather widget (stations,
 * Chinese station names, condition texts, the Chinese weather phrase codes, icon drawables and
 * emoji) and downloads raw response bodies over HTTP.
 * <p>
 * buildContent renders current weather or a forecast, choosing the source from the style and the
 * weather provider: OpenWeather, WeatherAPI, Google Weather, the Hong Kong Observatory open data,
 * the Taiwan CWA open data and the US National Weather Service. Forecasts come back as
 * DailyForecast lists; the forecast caches are static, so every instance shares them.
 */
public final class WeatherFetcher extends WidgetConfig {
    /**
     * Base of the OpenWeather 2.5 current-weather request; fetchWeather2 appends lat, lon, appid,
     * units and lang to it in that order.
     */
    private static final String OW_URL_F = "https://api.openweathermap.org/data/2.5/weather?";
    /**
     * Encoded default that is passed through KeyCipher.decryptBase64Xor only when a URL is built;
     * fetchForecast uses it as the APIKey_OW fallback when no purchase token is stored and
     * instance_id starts below '2'.
     */
    private static final String OWM_API_KEY_FREE = "IqQTkcFidDfgv4wb4J4xdbmsivoj7PXWNQZAHSAvQt9=";
    /**
     * Encoded APIKey_OW fallback that fetchForecast uses when a purchase token is stored; it is
     * decoded by KeyCipher.decryptBase64Xor at request time like the other defaults.
     */
    private static final String OWM_API_KEY_PREMIUM = "IKNYsmlmub/fiq05eaVouRO3qJSgxMVwF94LkU1kLXz=";
    /**
     * fetchGoogleForecast reuses a cached forecast whose location lies closer than this many
     * metres; the other cache checks in the class write the same 5000.0 as a literal, so changing
     * the radius here affects only that method.
     */
    private static final double CACHE_RADIUS_METERS = 5000.0;
    /**
     * Station name to android.location.Location, filled once by the constructor and scanned by
     * getNearestLocations. Its keys also index chineseNames and are compared with the place names
     * in the observatory temperature and humidity feeds, so a renamed key must change in all three
     * places.
     */
    public static HashMap locations;
    /**
     * English station name to a NameTranslation, read back by buildContent through its traditional
     * and simplified fields when the app language is zh_tw or zh_cn.
     */
    public static HashMap chineseNames;
    /**
     * Chinese weather phrase to icon number, built lazily by initCodeMap. fetchCwaWeather looks up
     * the station's Weather text here and formats the number as a two-digit SVG file name.
     */
    public static HashMap cityAliases;
    /**
     * Description keyed by "pic", the observatory icon code and the areaCode suffix, so icon 60 in
     * English is looked up as "pic60en" and gives "Cloudy"; getHongKongCurrentWeather reads it for
     * its description field.
     */
    public static HashMap conditionDescriptions;
    /**
     * OpenWeather icon id with a "c_" or "r_" prefix mapped to a drawable name; the OpenWeather
     * fetchers append the looked-up name to assetBasePath to build colorIconPath and
     * roundIconPath.
     */
    public static HashMap<String, String> iconAssetMap;
    /**
     * OpenWeather icon id without a prefix mapped to an emoji string, stored as
     * DailyForecast.emoji and shown by the OpenWeather4 styles.
     */
    public static HashMap<String, String> emojiIcons;
    public static CachedForecast currentForecast;
    /**
     * One Call results from fetchCurrentWeather as pairs of Vector2D and a List of DailyForecast.
     * fetchCurrentWeather clears the whole list as soon as a scanned entry's first date falls on
     * another day of the month, so nothing older than the current day survives a scan.
     */
    public static final ArrayList<CachedForecast> cachedForecasts = new ArrayList<>();
    /**
     * Last Google current-conditions result paired with its Vector2D; fetchGoogleWeather hands
     * back this same object for requests within 5 km while its stamped date is under 15 minutes
     * old.
     */
    public static CachedForecast cachedWeather = null;
    /**
     * Google daily-forecast lists paired with their Vector2D, filled and pruned by
     * fetchGoogleForecast with the same day-of-month rule that cachedForecasts uses.
     */
    public static final ArrayList cachedForecasts2 = new ArrayList();
    /**
     * IP lookup result stored as a pair whose first element is the LocalDateTime of the lookup and
     * whose second is the Vector2D; fetchIpLocation reuses it for three hours.
     */
    public static CachedForecast cachedLocation;
    /**
     * Detected once per process by the first constructor call. buildContent asks for metric units
     * unless it equals "us", and fetchIpLocation drops the keyed service when it equals "id" and
     * no purchase is stored.
     */
    public static String countryCode = null;
    /**
     * Compared with SettingsActivity.selectedCountry in the OpenWeather branch of buildContent;
     * only preview and CustomWeather styles in one of these countries call the One Call endpoint
     * without showTemperatureHighLow.
     */
    public static final List countryCodes = Arrays.asList("at", "au", "ca", "de", "fr", "gb", "it", "ja", "gr", "pl", "tr", "my", "sg", "us", "hk", "tw", "tr", "in", "vn");
    /**
     * The three unit suffixes are instance fields because buildContent replaces them with a bare
     * degree sign and the Arabic percent sign in right-to-left layouts; the replacement stays for
     * every later call on the same instance, including toCelsius and toFahrenheit.
     */
    public String celsiusUnit = "\u00b0C";
    public String fahrenheitUnit = "\u00b0F";
    public String percentUnit = "%";
    public final SharedPreferences preferences;
    /**
     * Prefix of android.resource drawable URIs for this package; appending a drawable name such as
     * "pic60" or "wapi113n" gives the URI that the icon fields carry.
     */
    public final String assetBasePath;
    /**
     * languageCode feeds the OpenWeather lang parameter, languageCode2 the WeatherAPI lang
     * parameter, and areaCode the conditionDescriptions suffix, which the constructor limits to
     * zh_tw, zh_cn or en.
     */
    public final String languageCode;
    public final String languageCode2;
    public final String areaCode;

    /**
     * Derives this instance's language codes from the app language, then fills each shared static
     * table only if it is still null, so the first instance pays for the setup and later ones
     * reuse it.
     */
    public WeatherFetcher(Context ctx) {
        this.widgetName = "Weather";
        this.preferences = AppPreferences.getPreferences(ctx);
        this.assetBasePath = "android.resource://" + ctx.getPackageName() + "/drawable/";
        // Three languages are mapped by hand: zh_tw and zh_cn keep their Chinese area code, and
        // pt-BR becomes pt_br for OpenWeather and pt for WeatherAPI. Any other code loses its
        // region after the first hyphen, so "fr-CA" gives "fr", "fr" and area "en".
        String lang = CommonUtils.getLanguageCode();
        if (lang.equals("zh_tw")) {
            this.languageCode = "zh_tw";
            this.languageCode2 = "zh_tw";
            this.areaCode = "zh_tw";
        } else if (lang.equals("zh_cn")) {
            this.languageCode = "zh_cn";
            this.languageCode2 = "zh";
            this.areaCode = "zh_cn";
        } else if (lang.equals("pt-BR")) {
            this.languageCode = "pt_br";
            this.languageCode2 = "pt";
            this.areaCode = "en";
        } else {
            int p = lang.indexOf("-");
            if (p >= 0) {
                lang = lang.substring(0, p);
            }
            this.languageCode = lang;
            this.languageCode2 = lang;
            this.areaCode = "en";
        }
        // Station coordinates are latitude then longitude in degrees; newLocation takes them in
        // that order.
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
        // Keys repeat the English names used in locations, so the nearest-station name from
        // getNearestLocations can be translated directly; each call passes the traditional form,
        // the simplified form and the English key in that order.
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
        // Every key ends in one of the three areaCode values the constructor can produce, so each
        // code has a text in each language; codes 70 to 75 share one text per language.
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
        // Country detection runs once per process because countryCode is static; later instances
        // keep the first detected value.
        if (countryCode == null) {
            countryCode = CommonUtils.detectCountry(ctx);
        }
        // Each OpenWeather icon id appears twice, once with "r_" for the round set and once with
        // "c_" for the coloured set, and the trailing d or n of the id selects day or night
        // artwork.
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
        // Both best distances start at 99999.99 m, so a station counts only when it lies closer
        // than about 100 km; beyond that range the list comes back empty and buildContent shows
        // the not_inside_hk message.
        double dis1 = 99999.99d;
        String name2 = null;
        double dis2 = 99999.99d;
        for (Map.Entry ent : (Set<Map.Entry>) locations.entrySet()) {
            double d = ((Location) ent.getValue()).distanceTo(target);
            // A new nearest station pushes the previous nearest into second place, which keeps the
            // two names ordered by distance.
            if (d < dis1) {
                name2 = name1;
                dis2 = dis1;
                name1 = (String) ent.getKey();
                dis1 = d;
            } else if (d < dis2) {
                dis2 = d;
                name2 = (String) ent.getKey();
            }
        }
        // The result holds zero, one or two names, nearest first; callers treat index 0 as the
        // exact station and index 1 as the fallback.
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
        // Each attempt opens a fresh connection. A 404 leaves at once as an exception, while
        // socket failures and other non-2xx codes fall through to the second attempt.
        for (int i = 0; i < 2; i++) {
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("User-Agent",
                        "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                // Timeouts are 3 s to connect and 6 s per read, applied on each attempt.
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(6000);
                int responseCode = connection.getResponseCode();
                if (responseCode == 200 || responseCode == 201) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
                    StringBuilder builder = new StringBuilder();
                    while (true) {
                        String line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        // Lines are trimmed and joined with no separator, which keeps JSON intact
                        // but removes the line breaks of any text body.
                        builder.append(line.trim());
                    }
                    reader.close();
                    content = builder.toString();
                    return content;
                }
                // A 404 is raised as ErrorCodeException carrying the code and skips the retry;
                // fetchWeather for the National Weather Service turns it into the
                // not_available_in_your_area message.
                if (responseCode == 404) {
                    throw new ErrorCodeException(responseCode);
                }
            } catch (SocketException | SocketTimeoutException e) {
                e.getMessage();
            } catch (IOException e) {
                // An IOException whose message is "thread interrupted" becomes
                // InterruptedException so callers stop instead of retrying; other IO failures move
                // on to the next attempt.
                if ("thread interrupted".equals(e.getMessage())) {
                    throw new InterruptedException();
                }
                e.getMessage();
            } finally {
                // The finally block disconnects after every attempt, including the successful one
                // once its body has been read.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        // Still null after two failed attempts, so every caller has to treat null as a failed
        // download.
        return content;
    }

    /**
     * Builds the CWA phrase table once; the null check returns early, so repeated calls from
     * fetchCwaWeather cost nothing. Keys must match the station's Weather text exactly, and a
     * wording not listed here produces no icon and no description.
     */
    public static void initCodeMap() {
        if(cityAliases != null) return;
        cityAliases = new HashMap<>();

        // Codes 1 and 4 are held in locals and reused for the two wordings of each; every other
        // code is written as a literal.
        Integer sunny = 1;
        Integer cloudy = 4;

        // Keys are exact strings, and a later put with an existing phrase replaces its earlier
        // code. For example "晴" maps to 1, which fetchCwaWeather formats as "01.svg".
        cityAliases.put("晴", sunny);
        cityAliases.put("晴有霾", 24);
        cityAliases.put("陰", 7);

        cityAliases.put("晴天", sunny);
        cityAliases.put("晴時多雲", 2);
        cityAliases.put("多雲時晴", 3);
        cityAliases.put("多雲", cloudy);
        cityAliases.put("多雲時陰", 5);
        cityAliases.put("陰時多雲", 6);
        cityAliases.put("陰天", 7);

        // Numbers are grouped by the icon they select, and many wordings share one number; the ten
        // brief-shower phrases here all become 8, which fetchCwaWeather turns into "08.svg".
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

        // These wordings with clouds after a thunderstorm reuse 18 instead of taking a number of
        // their own.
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


        cityAliases.put("多雲午後局部雨", 20);
        cityAliases.put("多雲午後局部陣雨", 20);
        cityAliases.put("多雲午後局部短暫雨", 20);
        cityAliases.put("多雲午後局部短暫陣雨", 20);
        cityAliases.put("多雲午後陣雨", 20);
        cityAliases.put("多雲午後短暫雨", 20);
        cityAliases.put("多雲午後短暫陣雨", 20);
        cityAliases.put("多雲時陰午後短暫陣雨", 20);

        // These overcast and clearing variants with brief afternoon showers are folded into 20
        // together with the other afternoon-shower phrases.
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

        // Fog in fine weather shares 24 with the haze phrase entered near the top of the table.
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

        cityAliases.put("多雲局部雨", 29);
        cityAliases.put("多雲局部陣雨", 29);
        cityAliases.put("多雲局部短暫雨", 29);
        cityAliases.put("多雲局部短暫陣雨", 29);

        cityAliases.put("多雲時陰局部雨", 30);
        cityAliases.put("多雲時陰局部陣雨", 30);
        cityAliases.put("多雲時陰局部短暫雨", 30);
        cityAliases.put("多雲時陰局部短暫陣雨", 30);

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
        cityAliases.put("多雲局部陣雨或雷雨", 33);
        cityAliases.put("多雲局部短暫陣雨或雷雨", 33);
        cityAliases.put("多雲局部短暫雷陣雨", 33);
        cityAliases.put("多雲局部雷陣雨", 33);

        cityAliases.put("多雲時陰局部陣雨或雷雨", 34);
        cityAliases.put("多雲時陰局部短暫陣雨或雷雨", 34);
        cityAliases.put("多雲時陰局部短暫雷陣雨", 34);
        cityAliases.put("多雲時陰局部雷陣雨", 34);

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

        cityAliases.put("多雲局部雨或雪有霧", 37);
        cityAliases.put("多雲時陰局部雨或雪有霧", 37);
        cityAliases.put("陰時多雲局部雨或雪有霧", 37);
        cityAliases.put("陰局部雨或雪有霧", 37);
        cityAliases.put("短暫雨或雪有霧", 37);
        cityAliases.put("有雨或雪有霧", 37);

        cityAliases.put("短暫陣雨有霧", 38);
        cityAliases.put("短暫陣雨晨霧", 38);
        cityAliases.put("短暫雨有霧", 38);
        cityAliases.put("短暫雨晨霧", 38);
        // Brief rain with fog takes 38 and steadier rain with fog takes 39; no phrase in this
        // table maps to 40.
        cityAliases.put("有雨有霧", 39);
        cityAliases.put("陣雨有霧", 39);

        cityAliases.put("短暫陣雨或雷雨有霧", 41);
        cityAliases.put("陣雨或雷雨有霧", 41);
        // Snow, ice and blizzard phrases share 42, the highest number in the table.
        cityAliases.put("下雪", 42);
        cityAliases.put("積冰", 42);
        cityAliases.put("暴風雪", 42);
    }

    /**
     * Turns a ThingSpeak field string into an Integer or null. Null, an empty string, the literal
     * "null" and any non-numeric text all give null, so "12" becomes 12 while " 12" gives null
     * because Integer.parseInt does not trim.
     */
    public static Integer parseIntOrNull(String s) {
        if (s == null || s.isEmpty() || s.equals("null")) {
            return null;
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // Haversine distance between two points, in metres
    public static double distanceMeters(Vector2D point1, Vector2D point2) {
        // Earth radius in kilometres, so the result is multiplied by 1000 at the end to give
        // metres.
        final double R = 6371.0;
        // Vector2D carries latitude in x and longitude in y throughout this class; swapping them
        // would move every point and break every cache distance check.
        double latitude1 = point1.x, longitude1 = point1.y;
        double latitude2 = point2.x, longitude2 = point2.y;
        double dLat = Math.toRadians(latitude2 - latitude1), dLon = Math.toRadians(longitude2 - longitude1);
        // Worked example: from 22.3, 114.2 to 22.3, 114.25 the longitude step is 0.05°, about 5.14
        // km at that latitude, so such a point just misses the 5000 m cache radius.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latitude1)) * Math.cos(Math.toRadians(latitude2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return R * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) * 1000;
    }

    /**
     * Wraps coordinates in a Location with an empty provider name so that Location.distanceTo can
     * measure metres between stations and the device position.
     */
    public static Location newLocation(double latitude, double longitude) {
        final var location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /**
     * Reads the observatory's one-minute humidity CSV and returns the value for the nearest
     * station as a string like "78%". It returns null when offline, when both downloads fail, or
     * when no usable row matches; keywords is the list from getNearestLocations, nearest name
     * first.
     */
    public static String fetchHumidity(Context context, ArrayList<String> keywords) throws InterruptedException {
        if (!isNetworkAvailable(context)) {
            return null;
        }
        String humidity;
        {
            String humidityData = null;
            HttpURLConnection connection = null;
            // Up to two attempts; a 405 on the first attempt waits before retrying
            for (int tries = 0; tries < 2; tries++) {
                try {
                    connection = (HttpURLConnection) new URL("https://data.weather.gov.hk/weatherAPI/hko_data/regional-weather/latest_1min_humidity.csv").openConnection();
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                    connection.setConnectTimeout(3000);
                    connection.setReadTimeout(3000);
                    connection.setDoOutput(true);
                    int responseCode = connection.getResponseCode();
                    if (responseCode == 200) {
                        StringBuilder builder = new StringBuilder();
                        String line;
                        BufferedReader input = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
                        while ((line = input.readLine()) != null) {
                            // Unlike the JSON downloads, each line keeps a trailing newline so the
                            // CSV can be split back into rows below.
                            builder.append(line).append("\n");
                        }
                        input.close();
                        humidityData = builder.toString();
                        break;
                    }
                    // A 405 on the first attempt waits two seconds before the retry; other
                    // failures retry at once.
                    if (tries == 0 && responseCode == HttpURLConnection.HTTP_BAD_METHOD) Thread.sleep(2000);
                } catch (SocketException | SocketTimeoutException e) {
                    e.printStackTrace();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    return null;
                } catch (Exception e) {
                    // Interrupts surface as InterruptedException; any other failure is printed and
                    // the loop moves on to the next attempt.
                    if ("thread interrupted".equals(e.getMessage())) {
                        throw new InterruptedException();
                    } else e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            if (humidityData == null) {
                return null;
            }
            {
                // Exact station match wins; otherwise the last station containing the second keyword
                String input = null;
                String input2 = null;
                String fallbackInput = null;
                String fallbackInput2 = null;
                try (BufferedReader br = new BufferedReader(new StringReader(humidityData))) {
                    StringTokenizer tokenizer;
                    String token1, line;
                    while ((line = br.readLine()) != null) {
                        tokenizer = new StringTokenizer(line, ",");
                        // The first field is skipped and the second holds the station name; a row
                        // with too few fields makes nextToken throw, and the catch below returns
                        // null.
                        tokenizer.nextToken();
                        token1 = tokenizer.nextToken();
                        // A matching row overwrites any earlier one, so the last row equal to the
                        // nearest name is kept, and likewise the last row containing the second
                        // name.
                        if (token1.equals(keywords.get(0))) {
                            input =  tokenizer.nextToken();
                            input2 = token1;
                        }
                        else if (token1.contains(keywords.get(1))) {
                            fallbackInput = tokenizer.nextToken();
                            fallbackInput2 = token1;
                        }
                    }
                    // A value of "N/A" at the exact match falls back to the second station. The
                    // number is parsed as a BigDecimal and truncated by intValue, so "78.6" gives
                    // "78%".
                    if (input2 != null && !"N/A".equals(input)) {
                        humidity = new BigDecimal(input).intValue() + "%";
                    } else if (fallbackInput2 != null && !"N/A".equals(fallbackInput)) {
                        humidity = new BigDecimal(fallbackInput).intValue() + "%";
                    } else {
                        humidity = null;
                    }
                } catch (Exception e) {
                    if ("thread interrupted".equals(e.getMessage())) {
                        // An interrupt during parsing goes to Guard.onInterrupted instead of being
                        // thrown, and the method still returns null.
                        Guard.onInterrupted();
                    } else {
                        e.printStackTrace();
                    }
                    humidity = null;
                }
            }
        }
        return humidity;
    }

    /**
     * Asks the station endpoint for the station nearest to point and returns its "station" field,
     * which buildContent passes straight to fetchCwaWeather as the StationName. Any failure,
     * including a 404 raised by fetchUrlContent or a body without that field, leaves the result
     * null.
     */
    public static String fetchNearestStation(Context context, Vector2D point) {
        if (!isNetworkAvailable(context)) {
            return null;
        }
        String station = null;
        try {
            String urlContent = fetchUrlContent("https://weather.example/api/station?latitude=" + point.x + "&longitude=" + point.y);
            // A null body from fetchUrlContent is raised as SocketTimeoutException so it ends in
            // the same null result as a real timeout.
            if (urlContent == null) {
                throw new SocketTimeoutException();
            }
            station = new JSONObject(urlContent).getString("station");
        } catch (JSONException e) {
            e.getMessage();
        } catch (SocketTimeoutException e) {
            e.getMessage();
        } catch (Exception e) {
            if ("thread interrupted".equals(e.getMessage())) {
                Guard.onInterrupted();
            } else {
                e.getMessage();
            }
        }
        return station;
    }

    /**
     * Current conditions from the WeatherAPI current.json endpoint for the default provider.
     * Errors come back inside the result as code 1 when offline, 2 when no body arrived after two
     * attempts and 3 for unexpected JSON, each with a localized message.
     */
    public final DailyForecast fetchWeather(Context context, Vector2D point, boolean celsius) throws InterruptedException {
        SharedPreferences preferences = this.preferences;
        DailyForecast result = new DailyForecast();
        if (!isNetworkAvailable(context)) {
            result.errorMessage = context.getResources().getString(R.string.network_disconnected);
            result.errorCode = 1;
        } else {
            try {
                // Stored key wins; otherwise the default depends on purchase state and instance id
                String apiKey;
                if (preferences.getString("purchase_token", "").isEmpty()) {
                    String instanceId = preferences.getString("instance_id", "0");
                    // Without a purchase the default depends on the last character of instance_id:
                    // below '8' (digits 0 to 7) picks the first default, while '8', '9' or any
                    // letter picks the second. A stored APIKey_WA replaces either default.
                    apiKey = instanceId.charAt(instanceId.length() - 1) < '8' ? preferences.getString("APIKey_WA", "d6zMzhb8fXk3vD4xx3WsU9T6aOSjmClblPdJdC5eDh==") : preferences.getString("APIKey_WA", "d6HRdZHjiDtzeOgslrKiQDv5d1WjpItgm4tCkW3lKp==");
                } else {
                    apiKey = preferences.getString("APIKey_WA", "dfTOozcpyR/udrozy1Yfigv8o2Lxc1PkkYXRn+se");
                }
                apiKey = KeyCipher.decryptBase64Xor(apiKey);
                StringBuilder jsonResponse = null;
                // q takes latitude then longitude, and lang uses languageCode2, so zh_cn is sent
                // as "zh".
                String urlString = "https://api.weatherapi.com/v1/current.json?q=" + point.x + "," + point.y + "&key=" + apiKey + "&lang=" + languageCode2;
                // Non-2xx responses and socket errors are retried once; a success breaks out with
                // the body in jsonResponse.
                for (int tries = 0; tries < 2; tries++) {
                    HttpURLConnection connection = null;
                    try {
                        connection = (HttpURLConnection) new URL(urlString).openConnection();
                        connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                        connection.setConnectTimeout(3000);
                        connection.setReadTimeout(3000);
                        int responseCode = connection.getResponseCode();
                        if (responseCode == 200 || responseCode == 201) {
                            jsonResponse = new StringBuilder();
                            BufferedReader input = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
                            String line;
                            while ((line = input.readLine()) != null) {
                                jsonResponse.append(line.trim());
                            }
                            input.close();
                            break;
                        }
                    } catch (SocketException | SocketTimeoutException e) {
                        e.getMessage();
                    } catch (IOException e) {
                        if ("thread interrupted".equals(e.getMessage())) throw new InterruptedException();
                        else e.getMessage();
                    } finally {
                        if (connection != null) {
                            connection.disconnect();
                        }
                    }
                }
                // Leaving the loop without a body is reported as a timeout with code 2, whatever
                // the actual cause was.
                if (jsonResponse == null) {
                    throw new SocketTimeoutException();
                }
                JSONObject json = new JSONObject(jsonResponse.toString());
                JSONObject locationResponse = json.getJSONObject("location");
                JSONObject currentResponse = json.getJSONObject("current");
                JSONObject conditionResponse = currentResponse.getJSONObject("condition");
                // The icon path in the JSON is scheme-relative, so "http:" is prefixed to make it
                // loadable.
                String icon = "http:" + conditionResponse.getString("icon");
                String forecast = conditionResponse.getString("text");
                
                // From API level 24 the 64x64 path segment is swapped for 128x128 to load the
                // larger icon.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    icon = icon.replace("64x64", "128x128");
                }
                result.locationName = locationResponse.getString("name");
                // Math.round rounds halves up, so 21.5 becomes 22 and -2.5 becomes -2;
                // NumberFormat then writes the digits for the default locale before the unit is
                // appended.
                Double temperature = celsius ? currentResponse.getDouble("temp_c") : currentResponse.getDouble("temp_f");
                NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
                result.temperature = numberFormat.format(Math.round(temperature)) + (celsius ? this.celsiusUnit : this.fahrenheitUnit);
                result.humidity = numberFormat.format(Math.round(currentResponse.getDouble("humidity"))) + this.percentUnit;
                result.iconUrl = icon;
                result.description = forecast;
            } catch (JSONException e) {
                result.errorMessage = context.getResources().getString(R.string.retrieve_data_failed);
                result.errorCode = 3;
            } catch (SocketTimeoutException e) {
                result.errorMessage = context.getResources().getString(R.string.network_timeout);
                result.errorCode = 2;
            }
        }
        return result;
    }

    /**
     * WeatherAPI five-day forecast for the given point. The list starts with current conditions
     * when showCurrent is set, or an empty DailyForecast otherwise, followed by one entry per
     * returned day; a failure returns a single error entry instead.
     */
    public final ArrayList loadForecast(Context context, Vector2D vec, boolean useCelsius) throws InterruptedException {
        ArrayList dailyForecastsArray = new ArrayList();
        if (WidgetConfig.isNetworkAvailable(context)) {
            try {
                // Same key choice as fetchWeather: a stored APIKey_WA wins; otherwise without a
                // purchase the last character of instance_id below '8' picks the first default and
                // anything else the second, and a purchase token selects the third.
                String apiKey = preferences.getString("purchase_token","").isEmpty() ?
                    preferences.getString("instance_id","0").charAt(preferences.getString("instance_id","0").length()-1) < '8' ?
                            preferences.getString("APIKey_WA","d6zMzhb8fXk3vD4xx3WsU9T6aOSjmClblPdJdC5eDh==") : preferences.getString("APIKey_WA","d6HRdZHjiDtzeOgslrKiQDv5d1WjpItgm4tCkW3lKp==")
                            : preferences.getString("APIKey_WA","dfTOozcpyR/udrozy1Yfigv8o2Lxc1PkkYXRn+se");
                String APIKey = KeyCipher.decryptBase64Xor(apiKey);
                // days=5 with air quality and alerts turned off; lang uses languageCode2.
                String urlComposed = "https://api.weatherapi.com/v1/forecast.json?q=" + vec.x + "," + vec.y + "&days=5&aqi=no&alerts=no&key=" + APIKey + "&lang=" + languageCode2;
                String json = null;
                HttpURLConnection urlConnection = null;
                // Up to two attempts; a failed or non-2xx response is retried
                for (int a = 0; a < 2; a++) {
                    try {
                        urlConnection = (HttpURLConnection) new URL(urlComposed).openConnection();
                        urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                        urlConnection.setConnectTimeout(3000);
                        urlConnection.setReadTimeout(3000);

                        int responseCode = urlConnection.getResponseCode();
                        if (responseCode != 200 && responseCode != 201) {
                            continue;
                        }

                        BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "utf-8"));
                        StringBuilder sb = new StringBuilder();

                        while (true) {
                            String responseLine = br.readLine();

                            if (responseLine == null) {
                                break;
                            }

                            sb.append(responseLine.trim());
                        }

                        br.close();
                        json = sb.toString();
                        break;
                    } catch (SocketException | SocketTimeoutException e) {
                        e.getMessage();
                    } catch (IOException e) {
                        if ("thread interrupted".equals(e.getMessage())) {
                            throw new InterruptedException();
                        }

                        e.getMessage();
                    } finally {
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    }
                }

                if (json == null) {
                    throw new SocketTimeoutException();
                }

                JSONObject jsonObject = new JSONObject(json);
                NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
                if (this.showCurrent) {
                    String v = assetBasePath;
                    DailyForecast item = new DailyForecast();
                    JSONObject current = jsonObject.getJSONObject("current");
                    // new BigDecimal(double) with HALF_UP rounds halves away from zero, so 21.5
                    // becomes 22 and -2.5 becomes -3.
                    BigDecimal temp = (new BigDecimal(useCelsius ? current.getDouble("temp_c") : current.getDouble("temp_f"))).setScale(0, RoundingMode.HALF_UP);
                    BigDecimal humidity = (new BigDecimal(current.getDouble("humidity"))).setScale(0, RoundingMode.HALF_UP);
                    String iconUrl = current.getJSONObject("condition").getString("icon");
                    // Icon name is the URL's file name without extension, with an "n" suffix for night icons
                    int urlStartIndex = iconUrl.lastIndexOf('/');
                    int urlEndIndex;
                    String iconName = null;
                    if (urlStartIndex >= 0 && (urlEndIndex = iconUrl.indexOf('.', urlStartIndex)) >= 0) {
                        iconName = "wapi" + iconUrl.substring(urlStartIndex + 1, urlEndIndex);
                        if (iconUrl.indexOf("/night/") >= 0) {
                            iconName += "n";
                        }
                    }

                    item.iconUrl = v + iconName;
                    item.temperature = numberFormat.format(temp) + (useCelsius ? celsiusUnit : fahrenheitUnit);
                    item.humidity = numberFormat.format(humidity) + percentUnit;
                    dailyForecastsArray.add(item);
                }

                // Keeps index 0 reserved when showCurrent is off, so dated days start at index 1
                // as in the other forecast fetchers.
                if (dailyForecastsArray.size() == 0) {
                    dailyForecastsArray.add(new DailyForecast());
                }

                jsonObject = jsonObject.getJSONObject("forecast");
                JSONArray jsonForecastArray = jsonObject.getJSONArray("forecastday");

                for (int i3 = 0; i3 < jsonForecastArray.length(); ++i3) {
                    JSONObject day = jsonForecastArray.getJSONObject(i3);
                    // Dates are parsed as ISO yyyy-MM-dd and become midnight LocalDateTime values.
                    LocalDate dateLocalDate = LocalDate.parse(day.getString("date"));
                    LocalDateTime date = dateLocalDate.atStartOfDay();
                    JSONObject dayWeather = day.getJSONObject("day");
                    // The (int) cast truncates toward zero, so 23.9 shows as 23 and -1.7 as -1,
                    // unlike the rounded current temperature.
                    int tempLow = (int) (useCelsius ? dayWeather.getDouble("mintemp_c") :  dayWeather.getDouble("mintemp_f"));
                    int tempHigh = (int) (useCelsius ? dayWeather.getDouble("maxtemp_c") : dayWeather.getDouble("maxtemp_f"));
                    String iconUrl = dayWeather.getJSONObject("condition").getString("icon");
                    int urlStartIndex = iconUrl.lastIndexOf('/');
                    int urlEndIndex;
                    String iconName = null;
                    if (urlStartIndex >= 0 && (urlEndIndex = iconUrl.indexOf('.', urlStartIndex)) >= 0) {
                        iconName = "wapi" + iconUrl.substring(urlStartIndex + 1, urlEndIndex);
                        if (iconUrl.indexOf("/night/") >= 0) {
                            iconName += "n";
                        }
                    }
                    // Arguments are date, icon URI, low and high, the same order the other
                    // forecast builders pass.
                    dailyForecastsArray.add(
                        new DailyForecast(date, this.assetBasePath + iconName, numberFormat.format(tempLow), numberFormat.format(tempHigh))
                    );
                }
                return dailyForecastsArray;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                dailyForecastsArray = new ArrayList();
                dailyForecastsArray.add(new DailyForecast(context.getResources().getString(com.oblavel.lockscreen.R.string.network_timeout)));
                return dailyForecastsArray;
            } catch (JSONException e) {
                e.printStackTrace();
                dailyForecastsArray = new ArrayList();
                dailyForecastsArray.add(new DailyForecast(context.getResources().getString(com.oblavel.lockscreen.R.string.retrieve_data_failed)));
            }
        } else {
            dailyForecastsArray.add(new DailyForecast(context.getResources().getString(com.oblavel.lockscreen.R.string.network_disconnected)));
        }

        return dailyForecastsArray;
    }

    /**
     * Produces the widget output for the configured style. Forecast styles return the
     * DailyForecast list; other styles return an "HTML" result with markup and icon, or positional
     * values for preview and CustomWeather styles. Failures come back as RenderResult(false,
     * "<small>$1</small>", message). Branch order decides which service answers: Forecast styles,
     * then the observatory, CWA, OpenWeather, the National Weather Service, Google, and WeatherAPI
     * last.
     */
    @Override
    public final RenderResult buildContent(Context contextref, LocalDateTime now) throws InterruptedException {
        String typeName = this.style;
        // An unset style renders as one empty argument with the success flag false and uses no
        // network.
        if (typeName == null || typeName.isEmpty()) {
            List<String> args = Arrays.asList("");
            return new RenderResult(false, "$1", args);
        }

        List<String> patternArgs;
        Vector2D location;
        boolean retrieving;

        // Priority: the widget's saved LocationInfo, then the live fix stored under "location" in
        // InformationDisplayActivity.locationStatus; retrieving records that no fix was in the map
        // yet.
        LocationInfo saved = this.location;
        if (saved == null) {
            ConcurrentHashMap locationStatus = InformationDisplayActivity.locationStatus;
            if (!locationStatus.containsKey("location")) {
                location = null;
                retrieving = true;
            } else {
                location = (Vector2D) locationStatus.get("location");
                retrieving = false;
            }
        } else {
            location = new Vector2D(saved.latitude, saved.longitude);
            retrieving = false;
        }

        Objects.toString(location);
        SharedPreferences prefs = this.preferences;

        // Coordinates within 0.00001 degrees of 0,0 are treated the same as a missing fix.
        boolean fix = location == null
                || Math.sqrt((location.y - 0.0) * (location.y - 0.0) + (location.x - 0.0) * (location.x - 0.0)) < 0.00001;
        if (fix) {
            Vector2D backup;
            // The fallback comes from the stored last_location JSON with "lat" and "long" fields.
            // The IP lookup runs only when that key is absent, so an unreadable stored value
            // leaves no fallback at all.
            if (prefs.contains("last_location")) {
                String sn = prefs.getString("last_location", "{}");
                try {
                    JSONObject json = new JSONObject(sn);
                    backup = new Vector2D(json.getDouble("lat"), json.getDouble("long"));
                } catch (JSONException e) {
                    e.printStackTrace();
                    backup = null;
                }
            } else {
                backup = fetchIpLocation(contextref);
            }

            // With neither a fallback nor a pending fix there is nothing to wait for, so the
            // failure message is returned immediately.
            if (backup == null && !retrieving) {
                String defaultInvalidLocation = contextref.getResources().getString(R.string.retrieve_location_failed);
                patternArgs = Arrays.asList(defaultInvalidLocation);
                return new RenderResult(false, "<small>$1</small>", patternArgs);
            }
            if (retrieving) {
                // wait up to two seconds for a location fix
                for (int trials = 0; trials < 2; ++trials) {
                    // A fix found on the first pass is read again on the second pass, because the
                    // loop does not break early.
                    ConcurrentHashMap locationStatus = InformationDisplayActivity.locationStatus;
                    if (!locationStatus.containsKey("location")) Thread.sleep(1000L);
                    else location = (Vector2D) locationStatus.get("location");
                }
            }

            // Still unusable after waiting: the fallback replaces it, or the failure message is
            // shown when there is no fallback.
            if (location == null
                    || Math.sqrt((location.y - 0.0) * (location.y - 0.0) + (location.x - 0.0) * (location.x - 0.0)) < 0.00001) {
                if (backup == null) {
                    patternArgs = Arrays.asList(contextref.getResources().getString(R.string.retrieve_location_failed));
                    return new RenderResult(false, "<small>$1</small>", patternArgs);
                }
                location = backup;
            }
        }

        double lon = location.y;
        double lat = location.x;
        String M3 = CommonUtils.getLanguageCode();
        // Metric unless the detected country is "us"; the same flag goes to each fetcher as its
        // Celsius or metric switch.
        boolean isoUnit = !"us".equals(countryCode);
        // Layout direction 1 is right-to-left; there the unit suffixes drop their letters and the
        // percent sign becomes the Arabic one.
        boolean lang = (1 == contextref.getResources().getConfiguration().getLayoutDirection());
        if (lang) {
            celsiusUnit = "°";
            fahrenheitUnit = "°";
            percentUnit = "٪";
        }
        List<DailyForecast> weatherLst2;
        DailyForecast weather;
        String cityName;
        String pattern;
        List<String> args;

        // Forecast styles return the DailyForecast list itself. The style suffix or a contained
        // provider name picks the service, and WeatherAPI answers otherwise.
        if (this.style.startsWith("Forecast")) {
            if (this.style.endsWith("HKO")) {
                // For HKO the ThingSpeak feed is tried first, and the observatory forecast
                // replaces it only when the result is a single error entry.
                weatherLst2 = fetchThingSpeakData(contextref, location);
                if (weatherLst2.size() == 1 && (weatherLst2.get(0)).isError())
                    weatherLst2 = fetchForecasts(contextref, location);
            } else if (this.style.contains("OpenWeather"))
                weatherLst2 = fetchForecast(contextref, location, isoUnit);
            else if (this.style.contains("GoogleWeather"))
                weatherLst2 = fetchGoogleForecast(contextref, location, isoUnit, M3);
            else weatherLst2 = loadForecast(contextref, location, isoUnit);

            // A single error entry is the failure shape of every forecast fetcher, so its message
            // becomes the small error text.
            if (weatherLst2.size() == 1 && (weatherLst2.get(0)).isError()) {
                patternArgs = Arrays.asList(weatherLst2.get(0).errorMessage);
                return new RenderResult(false, "<small>$1</small>", patternArgs);
            } else {
                return new RenderResult(weatherLst2);
            }
        }

        // Observatory current weather applies to providers HKO and HKO2 and to any style ending in
        // HKO, and it is checked before the other providers.
        boolean fix2 = "HKO".equals(weatherProvider) || "HKO2".equals(weatherProvider) || this.style.endsWith("HKO");
        if (fix2) {
            // newLocation takes latitude first, so lat and lon are passed in that order.
            ArrayList<String> values = getNearestLocations(newLocation(lat, lon));

            // An empty list means no station lay within the 99999.99 m threshold of
            // getNearestLocations.
            if (values.size() == 0) {
                patternArgs = Arrays.asList(contextref.getString(R.string.not_inside_hk));
                return new RenderResult(false, "<small>$1</small>", patternArgs);
            }

            cityName = values.get(0);
            // chineseNames must hold an entry for the nearest location when the language is zh_tw or
            // zh_cn. Otherwise the field access on the null lookup throws NullPointerException.
            if (M3.equals("zh_tw")) {
                cityName = ((NameTranslation) chineseNames.get(values.get(0))).traditional;
            } else if (M3.equals("zh_cn")) {
                cityName = ((NameTranslation) chineseNames.get(values.get(0))).simplified;
            }

            // Humidity is fetched separately and replaces weather.humidity only when showHumidity
            // is set and the value is non-null.
            String humidity = fetchHumidity(contextref, values);

            // Both nearest names are passed so the observatory fetch can use the second station
            // when the first has no reading.
            weather = getHongKongCurrentWeather(contextref, this.areaCode, values);
            if (weather.isError()) {
                patternArgs = Arrays.asList(weather.errorMessage);
                return new RenderResult(false, "<small>$1</small>", patternArgs);
            }

            String prefix;
            String name;
            // With a non-empty type, not showLocation, not L2TH, not preview and not CustomWeather, no
            // city prefix is shown. Otherwise a cached name is looked up only for HKO2 or L2TH.
            if (!this.style.isEmpty() && !showLocation && !this.style.startsWith("L2TH") && !this.style.contains("PREVIEW")
                    && !"CustomWeather".equals(this.style)) {
                prefix = "";
                name = null;
            } else {
                if (!"HKO2".equals(weatherProvider) && !this.style.startsWith("L2TH")) {
                    name = null;
                } else {
                    // Key of a cached city name; language en at 22.3, 114.2 gives "cityen
                    // 22.300,114.200". The same key with a leading dot is read as a fallback, and
                    // an empty result falls back to the station name.
                    String key = String.format(Locale.ENGLISH, "city%s %.3f,%.3f", M3, lat, lon);
                    name = prefs.getString(key, prefs.getString("." + key, ""));
                }
                if (name == null || name.isEmpty()) name = cityName;
                prefix = StringUtils.concat3("<small>", name, "</small> ");
            }

            // Markup order: optional small city name, temperature, optional humidity, icon image,
            // optional description, optional low and high.
            pattern = prefix.concat(weather.temperature);
            if (this.showHumidity) {
                if (humidity != null) weather.humidity = humidity;
                pattern = StringUtils2.append(pattern, " ").append(weather.humidity).toString();
            }

            pattern = StringUtils.appendParts(StringUtils2.append(pattern, " <img src=\""), weather.iconUrl, "#1xSIZE\">");
            // The description is added when showTemperature is set, going by this flag rather than
            // by a description setting.
            if (weather.description != null && showTemperature)
                pattern = StringUtils.appendParts(StringUtils2.append(pattern, " <small>"), weather.description, "</small>");
            if (this.showTemperatureHighLow) {
                // High and low come from the ThingSpeak feed fetched with a null location, which
                // skips its current-weather step, so index 1 is the first dated day; a low of 24
                // and a high of 31 append " ↓24°↑31°".
                List<DailyForecast> weatherLst = fetchThingSpeakData(contextref, null);
                if (weatherLst.size() > 1) {
                    DailyForecast weather2 = weatherLst.get(1);
                    if (!weather2.isError()) {
                        weather.minTemperature = weather2.minTemperature;
                        weather.maxTemperature = weather2.maxTemperature;
                        pattern = StringUtils.appendParts(StringUtils2.append(pattern, " <small>↓").append(weather.minTemperature).append("°↑"),
                                weather.maxTemperature, "°</small>");
                    }
                }
            }

            if (!this.style.contains("PREVIEW") && !"CustomWeather".equals(this.style)) {
                String icon = weather.iconUrl;
                // TH2 styles return four values: the icon plus a text image of the label, the icon
                // URI, the label itself and the description. With high and low the label reads
                // like "28°C 75%|↓24°↑31°"; with humidity alone like "28°C|75%".
                if (this.style.startsWith("TH2")) {
                    String result = StringUtils.concat3("<img src=\"", icon, "#2xSIZE\">");
                    String label = weather.temperature;
                    if (this.showTemperatureHighLow) {
                        if (this.showHumidity)
                            label = StringUtils2.append(label, " ").append(weather.humidity).toString();
                        label = StringUtils.appendParts(StringUtils2.append(label, "|↓").append(weather.minTemperature).append("°↑"), weather.maxTemperature, "°");
                    } else if (this.showHumidity) label = StringUtils2.append(label, "|").append(weather.humidity).toString();

                    List<String> pairs = Arrays.asList(
                            StringUtils.concat3(result, " ", StringUtils.concat3("<img src=\"text://", label, "#TEXTSIZE\">")),
                            weather.iconUrl, label, weather.description);
                    return new RenderResult(true, "HTML", pairs);
                }
                // Other non-preview styles return the full markup and the icon URI.
                List<String> pairs = Arrays.asList(pattern, icon);
                return new RenderResult(true, "HTML", pairs);
            }
            // Preview and CustomWeather styles get positional values for $1 to $7; name stays null
            // when no city prefix was chosen above.
            args = Arrays.asList(name, weather.temperature, weather.humidity, weather.minTemperature, weather.maxTemperature, weather.description, weather.iconUrl);
            return new RenderResult(true, "$1$2$3$4$5$6$7", args);
        }
        // CWA branch: the nearest station name comes from the station endpoint, then that
        // station's observation is read from the CWA open data service.
        if ("cwb.gov.tw".equals(this.weatherProvider) || this.style.endsWith("cwb.gov.tw")) {
            String cwd = fetchNearestStation(contextref, location);
            if (cwd == null) {
                cityName = contextref.getResources().getString(R.string.retrieve_data_failed);
                patternArgs = Arrays.asList(cityName);
                return new RenderResult(false, "<small>$1</small>", patternArgs);
            }

            weather = fetchCwaWeather(contextref, cwd);
            if (weather.isError()) {
                patternArgs = Arrays.asList((weather).errorMessage);
                return new RenderResult(false, "<small>$1</small>", patternArgs);
            }
            cityName = weather.locationName;

            // style is non-empty at this point, so the city prefix appears only when showLocation
            // is set.
            pattern = (!this.style.isEmpty() && !showLocation ? "" : StringUtils.concat3("<small>", cityName, "</small> "))
                    .concat(weather.temperature);
            if (this.showHumidity) pattern = StringUtils2.append(pattern, " ").append(weather.humidity).toString();

            String icon = weather.iconUrl;
            // A missing icon adds no image and is passed on as an empty string.
            if (icon != null) pattern = StringUtils.concat4(pattern, " <img src=\"", icon, "#1xSIZE\">");
            else icon = "";
            String extra = weather.description;
            if (extra != null) {
                if (showTemperature) pattern = StringUtils.concat4(pattern, " <small>", extra, "</small>");
            } else extra = "";
            // Low and high appear only when the observation supplied both values.
            if (this.showTemperatureHighLow && weather.minTemperature != null && weather.maxTemperature != null) {
                pattern = StringUtils.appendParts(StringUtils2.append(pattern, " <small>↓").append(weather.minTemperature).append("°↑"),
                        weather.maxTemperature, "°</small>");
            }
            if (!this.style.contains("PREVIEW") && !"CustomWeather".equals(this.style)) {
                if (this.style.startsWith("TH2")) {
                    String imgUrl = StringUtils.appendParts(new StringBuilder("<img src=\""), weather.iconUrl, "#2xSIZE\">");
                    String label = weather.temperature;
                    if (this.showTemperatureHighLow) {
                        if (this.showHumidity)
                            label = StringUtils2.append(label, " ").append(weather.humidity).toString();
                        label = StringUtils.appendParts(StringUtils2.append(label, "|↓").append(weather.minTemperature).append("°↑"), weather.maxTemperature, "°");
                    } else if (this.showHumidity) label = StringUtils2.append(label, "|").append(weather.humidity).toString();
                    imgUrl = StringUtils.concat3(imgUrl, " ", StringUtils.concat3("<img src=\"text://", label, "#TEXTSIZE\">"));
                    List<String> pairs = Arrays.asList(imgUrl, icon, label, extra);
                    return new RenderResult(true, "HTML", pairs);
                }
                List<String> pairs = Arrays.asList(pattern, icon);
                return new RenderResult(true, "HTML", pairs);
            }
            args = Arrays.asList(cityName, weather.temperature, weather.humidity, weather.minTemperature, weather.maxTemperature, extra, icon);
            return new RenderResult(true, "$1$2$3$4$5$6$7", args);
        }

        if (this.style.contains("OpenWeather") || "OpenWeather".equals(this.weatherProvider)) {
            // Java's && binds tighter than ||, so fetchCurrentWeather runs when showTemperatureHighLow
            // is set, or when a preview/CustomWeather type meets a selected country in countryCodes.
            // Otherwise, or when that call returned HTTP 429 (too many requests), fetchWeather2
            // supplies the weather.
            if (this.showTemperatureHighLow || (this.style.contains("PREVIEW") || "CustomWeather".equals(this.style)) && countryCodes.contains(SettingsActivity.selectedCountry))
                weather = (DailyForecast) fetchCurrentWeather(contextref, location, isoUnit).get(0);
            else weather = null;
            // A One Call result that is absent or rate-limited with 429 is replaced by the 2.5
            // current-weather call.
            if (weather == null || weather.errorCode == 429) {
                weather = fetchWeather2(contextref, location, isoUnit);
            }
            if (weather.isError()) {
                patternArgs = Arrays.asList((weather).errorMessage);
                return new RenderResult(false, "<small>$1</small>", patternArgs);
            }

            String prefix;
            // Without showLocation, and outside preview and CustomWeather, there is no city prefix
            // and cityName stays null.
            if (!this.style.isEmpty() && !showLocation && !this.style.contains("PREVIEW") && !"CustomWeather".equals(this.style)) {
                prefix = "";
                cityName = null;
            } else {
                LocationInfo savedInfo = this.location;
                // A saved LocationInfo name wins over both the cached name and the name the
                // service returned.
                if (savedInfo != null) cityName = savedInfo.name;
                else {
                    // A cached city name is consulted only for OpenWeather2/3/4, preview and
                    // CustomWeather. Other types use weather.locationName directly.
                    if (this.style.endsWith("OpenWeather2") || this.style.endsWith("OpenWeather3") || this.style.endsWith("OpenWeather4") || this.style.contains("PREVIEW") || "CustomWeather".equals(this.style)) {
                        String key = String.format(Locale.ENGLISH, "city%s %.3f,%.3f", M3, lat, lon);
                        cityName = prefs.getString(key, prefs.getString("." + key, ""));
                    } else cityName = "";

                    if (cityName.isEmpty()) cityName = weather.locationName;
                }
                prefix = StringUtils.concat3("<small>", cityName, "</small> ");
            }

            pattern = prefix.concat(weather.temperature);
            if (this.showHumidity) pattern = StringUtils2.append(pattern, " ").append(weather.humidity).toString();
            String minImgUrl;
            String imgUrl;
            String icon = weather.iconUrl;
            // The style suffix picks the icon form: OpenWeather uses the remote PNG, OpenWeather2
            // the coloured drawable, OpenWeather3 the round drawable and OpenWeather4 the emoji;
            // any other suffix shows no icon.
            if (icon != null && !icon.isEmpty()) {
                if (this.style.endsWith("OpenWeather")) {
                    minImgUrl = weather.iconUrl;
                    imgUrl = "";
                } else if (this.style.endsWith("OpenWeather2")) {
                    minImgUrl = weather.colorIconPath;
                    imgUrl = "";
                } else if (!this.style.endsWith("OpenWeather3")) {
                    if (this.style.endsWith("OpenWeather4")) {
                        imgUrl = weather.emoji;
                        minImgUrl = StringUtil.concat("text://", imgUrl);
                    } else {
                        imgUrl = "";
                        minImgUrl = "";
                    }
                } else {
                    minImgUrl = weather.roundIconPath;
                    imgUrl = "";
                }

                if (imgUrl != null && !imgUrl.isEmpty()) {
                    if (symbolMode == 0)
                        pattern = StringUtils.concat3(pattern, " ", imgUrl);
                    else
                        pattern = StringUtils.concat4(pattern, " <img src=\"text://", imgUrl, "#SYMBOLSIZE\">");
                } else if (minImgUrl != null && !minImgUrl.isEmpty())
                    pattern = StringUtils.concat4(pattern, " <img src=\"", minImgUrl, "#1xSIZE\">");
            } else {
                imgUrl = "";
                minImgUrl = "";
            }

            // The first character is title-cased, so "light rain" becomes "Light rain"; the rest
            // of the text is kept as sent.
            String extra = weather.description;
            if (extra != null) {
                if (extra != null) {
                    int length = extra.length();
                    if (length != 0) {
                        extra = new StringBuilder(length).append(Character.toTitleCase(extra.charAt(0)))
                                .append(extra.substring(1)).toString();
                    }
                }
                if (showTemperature) pattern = StringUtils.concat4(pattern, " <small>", extra, "</small>");
            } else extra = "";
            if (this.showTemperatureHighLow && weather.minTemperature != null && weather.maxTemperature != null) {
                pattern = StringUtils.appendParts(StringUtils2.append(pattern, " <small>↓").append(weather.minTemperature).append("°↑"),
                        weather.maxTemperature, "°</small>");
            }
            if (!this.style.contains("PREVIEW") && !"CustomWeather".equals(this.style)) {
                if (this.style.startsWith("TH2")) {
                    String label = weather.temperature;
                    if (this.showTemperatureHighLow) {
                        if (this.showHumidity)
                            label = StringUtils2.append(label, " ").append(weather.humidity).toString();
                        label = StringUtils.appendParts(StringUtils2.append(label, "|↓").append(weather.minTemperature).append("°↑"), weather.maxTemperature, "°");
                    } else if (this.showHumidity) label = StringUtils2.append(label, "|").append(weather.humidity).toString();
                    String textImg = StringUtils.concat3("<img src=\"text://", label, "#TEXTSIZE\">");

                    // The TH2 head prefers the emoji as a double-size symbol, then the drawable or
                    // remote icon at double size, and is empty when neither exists.
                    String head;
                    if (imgUrl != null && !imgUrl.isEmpty())
                        head = StringUtils.concat3("<img src=\"text://", imgUrl, "#2xSYMBOLSIZE\">");
                    else if (minImgUrl != null && !minImgUrl.isEmpty())
                        head = StringUtils.concat3("<img src=\"", minImgUrl, "#2xSIZE\">");
                    else head = "";

                    List<String> pairs = Arrays.asList(StringUtils.concat3(head, " ", textImg), minImgUrl, label, extra);
                    return new RenderResult(true, "HTML", pairs);
                }
                List<String> pairs = Arrays.asList(pattern, minImgUrl);
                return new RenderResult(true, "HTML", pairs);
            }
            // These placeholders are filled from one weather result. CC and FF are both derived
            // from weather.temperature.
            if ("CustomWeather".equals(this.style)) {
                // CustomWeather fills the user's weatherFormat by placeholder: CC and FF the
                // temperature, HH humidity, LL city, DD description and II an icon image tag.
                TemplateBuilder filler = new TemplateBuilder((byte) 0);
                filler.put("CC", toCelsius(weather.temperature));
                filler.put("FF", toFahrenheit(weather.temperature));
                filler.put("HH", weather.humidity);
                filler.put("LL", cityName);
                filler.put("DD", extra);
                filler.put("II", "<img src=\"" + weather.iconUrl + "\">");
                // With an II placeholder on a Widget position the result carries four values: the
                // full format, the icon URI, the format without II and without its trailing LL or
                // DD, and the value of that trailing placeholder.
                boolean contains = this.weatherFormat.contains("II");
                String format = this.weatherFormat;
                if (contains) {
                    if (this.position.startsWith("Widget")) {
                        String stripped = format.replace("II ", "").replace("II", "");
                        String tag;
                        // Worked cases: "II CC LL" strips to "CC LL" and LL comes last, so the
                        // text format is "CC" and the fourth value is the city; "CC DD II" gives
                        // "CC" and the description; a format with neither LL nor DD keeps its text
                        // and gives "".
                        if (stripped.lastIndexOf("DD") > stripped.lastIndexOf("LL")) {
                            cityName = extra;
                            tag = "DD";
                        } else if (stripped.lastIndexOf("LL") > stripped.lastIndexOf("DD")) {
                            tag = "LL";
                        } else {
                            cityName = "";
                            tag = "";
                        }
                        // Every " LL" and every bare "LL" is removed, so no copy of the trailing
                        // tag stays in the text format; DD is handled the same way.
                        String textFormat = !tag.isEmpty() ? stripped.replace(" ".concat(tag), "").replace(tag, "") : stripped;
                        List<String> pairs = Arrays.asList(filler.build(this.weatherFormat), weather.iconUrl, filler.build(textFormat), cityName);
                        return new RenderResult(true, "HTML", pairs);
                    }
                    List<String> pairs = Arrays.asList(filler.build(this.weatherFormat), weather.iconUrl);
                    return new RenderResult(true, "HTML", pairs);
                }
                // A format without II is returned as one filled string for "$1".
                List<String> pairs = Arrays.asList(filler.build(format));
                return new RenderResult(true, "$1", pairs);
            }
            // Ten positional values: the seven shared ones plus the coloured and round drawable
            // URIs and the emoji.
            args = Arrays.asList(cityName, weather.temperature, weather.humidity, weather.minTemperature, weather.maxTemperature, extra, weather.iconUrl, weather.colorIconPath, weather.roundIconPath, weather.emoji);
            return new RenderResult(true, "$1$2$3$4$5$6$7$8$9$10", args);
        } else if ("NationalWeatherService".equals(this.weatherProvider) || this.style.endsWith("NationalWeatherService")) {
            weather = fetchWeather(contextref, location);
            if (weather.isError()) {
                patternArgs = Arrays.asList((weather).errorMessage);
                return new RenderResult(false, "<small>$1</small>", patternArgs);
            }

            pattern = (!this.style.isEmpty() && !showLocation ? "" : StringUtils.appendParts(new StringBuilder("<small>"), weather.locationName, "</small> "))
                    .concat(weather.temperature);
            if (this.showHumidity) pattern = StringUtils2.append(pattern, " ").append(weather.humidity).toString();
            String icon = weather.iconUrl;
            String extra;
            // The description is taken only when an icon exists; without an icon both become empty
            // strings.
            if (icon != null) {
                pattern = StringUtils.concat4(pattern, " <img src=\"", icon, "#1xSIZE\">");
                extra = weather.description;
                if (extra != null) {
                    if (showTemperature) pattern = StringUtils.concat4(pattern, " <small>", extra, "</small>");
                } else extra = "";
            } else {
                extra = "";
                icon = "";
            }

            if (!this.style.contains("PREVIEW") && !"CustomWeather".equals(this.style)) {
                if (this.style.startsWith("TH2")) {
                    String label = weather.temperature;
                    // The TH2 label here has no low/high part and reads like "71°F|62%".
                    if (this.showHumidity) label = StringUtils2.append(label, "|").append(weather.humidity).toString();
                    String textImg = StringUtils.concat3("<img src=\"text://", label, "#TEXTSIZE\">");
                    String head = weather.iconUrl != null
                            ? StringUtils.appendParts(new StringBuilder("<img src=\""), weather.iconUrl, "#2xSIZE\">") : "";
                    List<String> pairs = Arrays.asList(StringUtils.concat3(head, " ", textImg), icon, label, extra);
                    return new RenderResult(true, "HTML", pairs);
                }
                List<String> pairs = Arrays.asList(pattern, icon);
                return new RenderResult(true, "HTML", pairs);
            }
            args = Arrays.asList(weather.locationName, weather.temperature, weather.humidity, null, null, extra, icon);
            return new RenderResult(true, "$1$2$3$4$5$6$7", args);
        } else if (this.style.endsWith("GoogleWeather") || "GoogleWeather".equals(this.weatherProvider)) {
            // Google receives a hyphenated language tag, so zh_tw is sent as "zh-tw"; the Forecast
            // branch passes the code unchanged.
            weather = fetchGoogleWeather(contextref, location, isoUnit, M3.replace("_", "-"));
            if (weather.isError()) {
                patternArgs = Arrays.asList((weather).errorMessage);
                return new RenderResult(false, "<small>$1</small>", patternArgs);
            }

            LocationInfo savedInfo = this.location;
            if (savedInfo == null) {
                // Same cached-name key as the other branches, used only when the widget has no
                // saved LocationInfo.
                String key = String.format(Locale.ENGLISH, "city%s %.3f,%.3f", M3, lat, lon);
                cityName = prefs.getString(key, prefs.getString("." + key, ""));
                if (cityName.isEmpty()) cityName = weather.locationName;
            } else cityName = savedInfo.name;

            pattern = (!this.style.isEmpty() && !showLocation ? "" : StringUtils.concat3("<small>", cityName, "</small> "))
                    .concat(weather.temperature);
            if (this.showHumidity) pattern = StringUtils2.append(pattern, " ").append(weather.humidity).toString();
            String icon = weather.iconUrl;
            if (icon != null) pattern = StringUtils.concat4(pattern, " <img src=\"", icon, "#1xSIZE\">");
            else icon = "";
            String extra = weather.description;
            if (extra != null) {
                if (showTemperature) pattern = StringUtils.concat4(pattern, " <small>", extra, "</small>");
            } else extra = "";
            if (this.showTemperatureHighLow && weather.minTemperature != null && weather.maxTemperature != null) {
                pattern = StringUtils.appendParts(StringUtils2.append(pattern, " <small>↓").append(weather.minTemperature).append("°↑"),
                        weather.maxTemperature, "°</small>");
            }
            if (!this.style.contains("PREVIEW") && !"CustomWeather".equals(this.style)) {
                if (this.style.startsWith("TH2")) {
                    String imgUrl = StringUtils.appendParts(new StringBuilder("<img src=\""), weather.iconUrl, "#2xSIZE\">");
                    String label = weather.temperature;
                    if (this.showTemperatureHighLow) {
                        if (this.showHumidity)
                            label = StringUtils2.append(label, " ").append(weather.humidity).toString();
                        label = StringUtils.appendParts(StringUtils2.append(label, "|↓").append(weather.minTemperature).append("°↑"), weather.maxTemperature, "°");
                    } else if (this.showHumidity) label = StringUtils2.append(label, "|").append(weather.humidity).toString();

                    List<String> pairs = Arrays.asList(
                            StringUtils.concat3(imgUrl, " ", StringUtils.concat3("<img src=\"text://", label, "#TEXTSIZE\">")),
                            icon, label, extra);
                    return new RenderResult(true, "HTML", pairs);
                }
                List<String> pairs = Arrays.asList(pattern, icon);
                return new RenderResult(true, "HTML", pairs);
            }
            if ("CustomWeather".equals(this.style)) {
                TemplateBuilder filler = new TemplateBuilder((byte) 0);
                filler.put("CC", toCelsius(weather.temperature));
                filler.put("FF", toFahrenheit(weather.temperature));
                filler.put("HH", weather.humidity);
                // tag starts as LL; the else-if below matches only when neither LL nor DD occurs,
                // so a format whose last tag is LL keeps "LL" just as in the other CustomWeather
                // blocks.
                String tag = "LL";
                filler.put("LL", cityName);
                filler.put("DD", extra);
                filler.put("II", "<img src=\"" + weather.iconUrl + "\">");
                boolean contains = this.weatherFormat.contains("II");
                String format = this.weatherFormat;
                if (contains) {
                    if (this.position.startsWith("Widget")) {
                        String stripped = format.replace("II ", "").replace("II", "");
                        if (stripped.lastIndexOf("DD") > stripped.lastIndexOf("LL")) {
                            cityName = extra;
                            tag = "DD";
                        } else if (stripped.lastIndexOf("LL") <= stripped.lastIndexOf("DD")) {
                            cityName = "";
                            tag = "";
                        }
                        String textFormat = !tag.isEmpty() ? stripped.replace(" ".concat(tag), "").replace(tag, "") : stripped;
                        List<String> pairs = Arrays.asList(filler.build(this.weatherFormat), weather.iconUrl, filler.build(textFormat), cityName);
                        return new RenderResult(true, "HTML", pairs);
                    }
                    List<String> pairs = Arrays.asList(filler.build(this.weatherFormat), weather.iconUrl);
                    return new RenderResult(true, "HTML", pairs);
                }
                List<String> pairs = Arrays.asList(filler.build(format));
                return new RenderResult(true, "$1", pairs);
            }
            args = Arrays.asList(cityName, weather.temperature, weather.humidity, weather.minTemperature, weather.maxTemperature, weather.description, weather.iconUrl);
            return new RenderResult(true, "$1$2$3$4$5$6$7", args);
        } else {
            weather = fetchWeather(contextref, location, isoUnit);
            if (weather.isError()) {
                patternArgs = Arrays.asList((weather).errorMessage);
                return new RenderResult(false, "<small>$1</small>", patternArgs);
            }

            LocationInfo savedInfo = this.location;
            if (savedInfo == null) {
                String key = String.format(Locale.ENGLISH, "city%s %.3f,%.3f", M3, lat, lon);
                cityName = prefs.getString(key, prefs.getString("." + key, ""));
                if (cityName.isEmpty()) cityName = weather.locationName;
            } else cityName = savedInfo.name;

            pattern = (!this.style.isEmpty() && !showLocation ? "" : StringUtils.concat3("<small>", cityName, "</small> "))
                    .concat(weather.temperature);
            if (this.showHumidity) pattern = StringUtils2.append(pattern, " ").append(weather.humidity).toString();
            String icon = weather.iconUrl;
            if (icon != null) pattern = StringUtils.concat4(pattern, " <img src=\"", icon, "\">");
            else icon = "";
            String extra = weather.description;
            if (extra != null) {
                if (showTemperature) pattern = StringUtils.concat4(pattern, " <small>", extra, "</small>");
            } else extra = "";
            if (!this.style.contains("PREVIEW") && !"CustomWeather".equals(this.style)) {
                if (this.style.startsWith("TH2")) {
                    String imgUrl = StringUtils.appendParts(new StringBuilder("<img src=\""), weather.iconUrl, "#2xSIZE\">");
                    String label = weather.temperature;
                    if (this.showHumidity) label = StringUtils2.append(label, "|").append(weather.humidity).toString();

                    List<String> pairs = Arrays.asList(
                            StringUtils.concat3(imgUrl, " ", StringUtils.concat3("<img src=\"text://", label, "#TEXTSIZE\">")),
                            icon, label, extra);
                    return new RenderResult(true, "HTML", pairs);
                }
                List<String> pairs = Arrays.asList(pattern, icon);
                return new RenderResult(true, "HTML", pairs);
            }
            if ("CustomWeather".equals(this.style)) {
                TemplateBuilder filler = new TemplateBuilder((byte) 0);
                filler.put("CC", toCelsius(weather.temperature));
                filler.put("FF", toFahrenheit(weather.temperature));
                filler.put("HH", weather.humidity);
                filler.put("LL", cityName);
                filler.put("DD", extra);
                filler.put("II", "<img src=\"" + weather.iconUrl + "\">");
                boolean contains = this.weatherFormat.contains("II");
                String format = this.weatherFormat;
                if (contains) {
                    if (this.position.startsWith("Widget")) {
                        String stripped = format.replace("II ", "").replace("II", "");
                        String tag;
                        if (stripped.lastIndexOf("DD") > stripped.lastIndexOf("LL")) {
                            cityName = extra;
                            tag = "DD";
                        } else if (stripped.lastIndexOf("LL") > stripped.lastIndexOf("DD")) {
                            tag = "LL";
                        } else {
                            cityName = "";
                            tag = "";
                        }
                        String textFormat = !tag.isEmpty() ? stripped.replace(" ".concat(tag), "").replace(tag, "") : stripped;
                        List<String> pairs = Arrays.asList(filler.build(this.weatherFormat), weather.iconUrl, filler.build(textFormat), cityName);
                        return new RenderResult(true, "HTML", pairs);
                    }
                    List<String> pairs = Arrays.asList(filler.build(this.weatherFormat), weather.iconUrl);
                    return new RenderResult(true, "HTML", pairs);
                }
                List<String> pairs = Arrays.asList(filler.build(format));
                return new RenderResult(true, "$1", pairs);
            }
            args = Arrays.asList(cityName, weather.temperature, weather.humidity, weather.minTemperature, weather.maxTemperature, weather.description, weather.iconUrl);
            return new RenderResult(true, "$1$2$3$4$5$6$7", args);
        }
    }

    /**
     * Works on a value carrying the Fahrenheit suffix: the number before the suffix is parsed and
     * run through (F − 32) / 1.8, so "77°F" computes 25. A value without that suffix, or one that
     * starts with it, is returned unchanged.
     */
    public final String toCelsius(String value) {
        int i = value.indexOf(this.fahrenheitUnit);
        if (i > 0) {
            float f = (Float.parseFloat(value.substring(0, i)) - 32.0F) / 1.8F;
            return String.format("", f) + this.celsiusUnit;
        } else {
            return value;
        }
    }

    /**
     * The reverse direction: the number before the Celsius suffix is run through C × 1.8 + 32, so
     * "25°C" computes 77; any other value is returned as it is.
     */
    public final String toFahrenheit(String value) {
        int i = value.indexOf(this.celsiusUnit);
        if (i > 0) {
            float f = Float.parseFloat(value.substring(0, i)) * 1.8F + 32.0F;
            return String.format("", f) + this.fahrenheitUnit;
        } else {
            return value;
        }
    }

    /**
     * Reads the latest CWA observation for one station name and maps it into a DailyForecast in
     * Celsius. Errors come back as code 1 offline, 2 when no body arrived, or 3 for missing
     * readings or unreadable JSON; an interrupt returns null.
     */
    public final DailyForecast fetchCwaWeather(Context context, String cityId) {
        DailyForecast result = new DailyForecast();

        if (!isNetworkAvailable(context)) {
            result.errorMessage = context.getResources().getString(R.string.network_disconnected);
            result.errorCode = 1; // network error
            return result;
        }

        try {
            // Only the Weather, AirTemperature, RelativeHumidity, DailyHigh and DailyLow elements
            // are requested, and the station name is appended without URL encoding.
            String url = "https://opendata.cwa.gov.tw/api/v1/rest/datastore/O-A0003-001?StationName=" + cityId + "&format=JSON&WeatherElement=Weather,AirTemperature,RelativeHumidity,DailyHigh,DailyLow&Authorization=" + KeyCipher.decryptBase64Xor("");

            String response = null;
            // Two attempts with a 3 s connect and 6 s read timeout; non-2xx codes are retried
            // without recording a status.
            for (int i = 0; i < 2; ++i) {
                HttpURLConnection connection = null;
                try {
                    java.net.URL urlObj = new java.net.URL(url);
                    connection = (HttpURLConnection) urlObj.openConnection();
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                    connection.setConnectTimeout(3000);
                    connection.setReadTimeout(6000);

                    int statusCode = connection.getResponseCode();
                    if (statusCode == 200 || statusCode == 201) {
                        InputStream inputStream = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line.trim());
                        }
                        reader.close();
                        response = sb.toString();
                        break;
                    }
                } catch (java.net.SocketException | java.net.SocketTimeoutException e) {
                    e.getMessage();
                } catch (IOException e) {
                    if ("thread interrupted".equals(e.getMessage())) {
                        throw new InterruptedException();
                    }
                    e.getMessage();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }

            if (response == null) {
                throw new SocketTimeoutException();
            }

            Object json = GsonHolder.getInstance().jsonProvider.parse(response);
            // Every field comes from Station[0], the first station the query returned.
            String temp = (String) JsonValues.read(json, "$.records.Station[0].WeatherElement.AirTemperature");
            String humidity = (String) JsonValues.read(json, "$.records.Station[0].WeatherElement.RelativeHumidity");
            String condition = (String) JsonValues.read(json, "$.records.Station[0].WeatherElement.Weather");
            String city = (String) JsonValues.read(json, "$.records.Station[0].GeoInfo.CountyName");
            result.minTemperature = (String) JsonValues.read(json, "$.records.Station[0].WeatherElement.DailyExtreme.DailyLow.TemperatureInfo.AirTemperature");
            result.maxTemperature = (String) JsonValues.read(json, "$.records.Station[0].WeatherElement.DailyExtreme.DailyHigh.TemperatureInfo.AirTemperature");

            // CWA reports -99 for a missing reading. When both temperature and humidity are
            // missing the station counts as unusable; a single missing value just leaves that
            // field unset.
            if ("-99".equals(temp) && "-99".equals(humidity)) {
                result.errorMessage = context.getResources().getString(R.string.retrieve_data_failed);
                result.errorCode = 3;
                return result;
            }

            result.locationName = city;

            if (!"-99".equals(temp)) {
                result.temperature = temp + celsiusUnit;
            }

            if (!"-99".equals(humidity)) {
                result.humidity = humidity + "%";
            }

            // The phrase table is built on first use.
            if (cityAliases == null) {
                initCodeMap();
            }

            String cleanCondition = condition.replace("", "");
            // An unknown phrase gives no icon and no description, leaving both as the new
            // DailyForecast had them.
            Object codeObj = cityAliases.get(cleanCondition);
            if (codeObj != null) {
                int code = (int) codeObj;
                // Day icons between 06:00 and 18:00, night icons otherwise
                boolean day = LocalTime.now().getHour() >= 6 && LocalTime.now().getHour() < 18;
                // The number becomes a two-digit file name, so 8 in the daytime gives
                // "day/08.svg"; the hour comes from the device clock, not from the station.
                result.iconUrl = String.format(Locale.ENGLISH, "https://www.cwa.gov.tw/V8/assets/img/weather_icons/weathers/svg_icon/" + (day ? "day" : "night") + "/%02d.svg", code);
                result.description = condition;
            }

            return result;
        } catch (JsonQueryException e) {
            e.getStackTrace();
            result.errorMessage = context.getResources().getString(R.string.retrieve_data_failed);
            result.errorCode = 3;
            return result;
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            // This timeout message is a fixed English string rather than a string resource.
            result.errorMessage = "Network Timeout";
            result.errorCode = 2;
            return result;
        } catch (Exception e) {
            if ("thread interrupted".equals(e.getMessage())) {
                ThreadUtils.onInterrupted();
                return null;
            }
            e.printStackTrace();
            result.errorMessage = context.getResources().getString(R.string.retrieve_data_failed);
            result.errorCode = 3;
            return result;
        }
    }

    /**
     * Reports Celsius to the caller regardless of country or provider.
     */
    @Override
    public final boolean isFahrenheit() {
        return false;
    }

    /**
     * Google current conditions, with today's high and low from the conditions history. A cached
     * result within 5 km that is under 900 s old is returned as the same object, so callers share
     * it.
     */
    public final DailyForecast fetchGoogleWeather(Context context, Vector2D location, boolean isCelsius, String lang) throws InterruptedException {
        SharedPreferences prefs = this.preferences;
        CachedForecast cached = cachedWeather;
        if (cached != null && distanceMeters((Vector2D) cached.first, location) < 5000.0) {
            // The age is measured from the date stamped at the end of the last successful fetch.
            if (Duration.between(((DailyForecast) cachedWeather.second).date, LocalDateTime.now()).getSeconds() < 900) {
                return (DailyForecast) cachedWeather.second;
            }
        }
        DailyForecast result = new DailyForecast();
        if (!isNetworkAvailable(context)) {
            result.errorMessage = context.getResources().getString(R.string.network_disconnected);
            result.errorCode = 1;
            return result;
        }

        String purchaseToken = prefs.getString("purchase_token", "");
        String apiKey = purchaseToken.isEmpty()
                ? prefs.getString("", "")
                : prefs.getString("", "");

        String decrypted = KeyCipher.decryptBase64Xor(apiKey);

        // Units follow isCelsius as METRIC or IMPERIAL; the language code arrives already
        // hyphenated from buildContent.
        java.lang.StringBuilder urlBuilder = new java.lang.StringBuilder();
        urlBuilder.append("https://weather.googleapis.com/v1/currentConditions:lookup?location.latitude=");
        urlBuilder.append(location.x);
        urlBuilder.append("&location.longitude=");
        urlBuilder.append(location.y);
        urlBuilder.append("&key=");
        urlBuilder.append(decrypted);
        urlBuilder.append("&languageCode=");
        urlBuilder.append(lang);
        urlBuilder.append("&unitsSystem=");
        urlBuilder.append(isCelsius ? "METRIC" : "IMPERIAL");
        String url = urlBuilder.toString();

        try {
            String response = null;
            // A 2xx body ends the loop; any other status throws ErrorCodeException, which the
            // loop's socket and IOException clauses do not catch, so HTTP errors are not retried.
            for (int j = 0; j < 2; ++j) {
                HttpURLConnection connection = null;
                try {
                    java.net.URL urlObj = new java.net.URL(url);
                    connection = (HttpURLConnection) urlObj.openConnection();
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                    connection.setConnectTimeout(3000);
                    connection.setReadTimeout(3000);

                    int statusCode = connection.getResponseCode();
                    if (statusCode == 200 || statusCode == 201) {
                        InputStream inputStream = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line.trim());
                        }
                        reader.close();
                        response = sb.toString();
                        break;
                    } else {
                        throw new ErrorCodeException(statusCode);
                    }
                } catch (java.net.SocketException | java.net.SocketTimeoutException e) {
                    e.getMessage();
                } catch (IOException e) {
                    if ("thread interrupted".equals(e.getMessage())) {
                        throw new InterruptedException();
                    }
                    e.getMessage();
                }
            }

            if (response == null) {
                throw new SocketTimeoutException();
            }

            JSONObject json = new JSONObject(response);
            JSONObject weatherCondition = json.getJSONObject("weatherCondition");
            JSONObject description = weatherCondition.getJSONObject("description");
            JSONObject temperature = json.getJSONObject("temperature");
            JSONObject historyHigh = json.getJSONObject("currentConditionsHistory").getJSONObject("maxTemperature");
            JSONObject historyLow = json.getJSONObject("currentConditionsHistory").getJSONObject("minTemperature");

            double tempValue = temperature.getDouble("degrees");
            StringBuilder tempBuilder = new StringBuilder();
            // Degrees are rounded half away from zero, so 21.5 shows as 22, with the unit chosen
            // by isCelsius.
            tempBuilder.append(new BigDecimal(tempValue).setScale(0, RoundingMode.HALF_UP));
            tempBuilder.append(isCelsius ? this.celsiusUnit : this.fahrenheitUnit);
            result.temperature = tempBuilder.toString();

            result.humidity = json.getInt("relativeHumidity") + "%";

            String iconBaseUri = weatherCondition.getString("iconBaseUri");
            // The last path segment of iconBaseUri is prefixed with "gw_" to name a bundled
            // drawable, so a segment "cloudy" gives drawable gw_cloudy; without a slash no icon is
            // set.
            int lastSlash = iconBaseUri.lastIndexOf("/");
            if (lastSlash >= 0) {
                StringBuilder uriBuilder = new StringBuilder();
                uriBuilder.append("android.resource://");
                uriBuilder.append(context.getPackageName());
                uriBuilder.append("/drawable/gw_");
                uriBuilder.append(iconBaseUri.substring(lastSlash + 1));
                result.iconUrl = uriBuilder.toString();
            }

            double maxValue = historyHigh.getDouble("degrees");
            // High and low carry no unit, matching buildContent, which appends its own degree
            // signs.
            result.maxTemperature = new BigDecimal(maxValue).setScale(0, RoundingMode.HALF_UP).toString();

            double minValue = historyLow.getDouble("degrees");
            result.minTemperature = new BigDecimal(minValue).setScale(0, RoundingMode.HALF_UP).toString();

            result.description = description.getString("text");

            // The stamped date lets the next call judge the 15-minute freshness of cachedWeather.
            result.date = LocalDateTime.now();
            CachedForecast newCache = new CachedForecast(location, result);
            cachedWeather = newCache;

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            result.errorMessage = context.getResources().getString(R.string.retrieve_data_failed);
            result.errorCode = 3;
            return result;
        } catch (ErrorCodeException e) {
            int errorCode = e.errorCode;
            // 429 gets the temporary out-of-service text; any other status gets the generic status
            // text followed by the number, and errorCode holds the HTTP code in both cases.
            if (errorCode == 429) {
                result.errorMessage = context.getResources().getString(R.string.error_temporary_out_of_service);
            } else {
                StringBuilder errMsgBuilder = new StringBuilder();
                errMsgBuilder.append(context.getResources().getString(R.string.http_status_error));
                errMsgBuilder.append(errorCode);
                result.errorMessage = errMsgBuilder.toString();
            }
            result.errorCode = errorCode;
            return result;
        } catch (SocketTimeoutException e) {
            result.errorMessage = context.getResources().getString(R.string.network_timeout);
            result.errorCode = 2;
            return result;
        }
    }

    @Override
    public final void setFetchState(int state) {
        fetchState = state;
    }

    /**
     * Google daily forecast for up to four days after an empty index-0 entry. A cached list within
     * 5 km from the current day is reused; a new list is cached only after a successful parse, and
     * errors come back as a single entry.
     */
    public final List fetchGoogleForecast(final Context context, final Vector2D vector2D, final boolean metric, String languageCode) throws InterruptedException {
        List<DailyForecast> cachedForecast = new ArrayList<DailyForecast>();
        final SharedPreferences preferences = this.preferences;
        final LocalDateTime now = LocalDateTime.now();
        Object closestForecasts = null;
        double close_dist = CACHE_RADIUS_METERS;
        // Reuse the forecast of the nearest cached location; the cache is dropped once its day has passed
        final Iterator<CachedForecast> iterator = WeatherFetcher.cachedForecasts2.iterator();
        while (iterator.hasNext()) {
            final CachedForecast forecast = iterator.next();
            // Index 1 is the first forecast day; only the day of the month is compared, and the
            // whole cache is cleared at the first mismatch.
            if (((DailyForecast) ((List) forecast.second).get(1)).date.getDayOfMonth() != now.getDayOfMonth()) {
                WeatherFetcher.cachedForecasts2.clear();
                break;
            }
            final double meters = distanceMeters((Vector2D) forecast.first, vector2D);
            // The cached list closest to the point wins, starting from the 5000 m radius.
            if (meters < close_dist) {
                close_dist = meters;
                closestForecasts = forecast.second;
            }
        }
        if (closestForecasts != null) {
            return (List)closestForecasts;
        }
        if (WidgetConfig.isNetworkAvailable(context)) {
            JSONObject json_root;
            try {
                // A stored APIKey_GW wins; both branches fall back to the same encoded default.
                final String string = KeyCipher.decryptBase64Xor(preferences.getString("purchase_token", "").isEmpty() ? preferences.getString("APIKey_GW", "UN/nzrC03unC2X2lzJgLCPrSgI2j2QpWe4anMuwGYuLYTuXKFeMF") : preferences.getString("APIKey_GW", "UN/nzrC03unC2X2lzJgLCPrSgI2j2QpWe4anMuwGYuLYTuXKFeMF"));
                final StringBuilder sb = new StringBuilder();
                sb.append("https://weather.googleapis.com/v1/forecast/days:lookup?");
                sb.append("location.latitude").append("=");
                sb.append(vector2D.x).append("&");
                sb.append("location.longitude").append("=");
                sb.append(vector2D.y).append("&");
                sb.append("key").append("=");
                sb.append(string).append("&");
                sb.append("languageCode").append("=");
                // languageCode here is the app code as buildContent passes it, with an underscore.
                sb.append(languageCode).append("&");
                sb.append("unitsSystem").append("=");
                String s;
                if (metric) {
                    s = "METRIC";
                }
                else {
                    s = "IMPERIAL";
                }
                sb.append(s);

                String content = null;
                for (int i = 0; i < 2; i++) {
                    HttpURLConnection conn = null;
                    try {
                        URL url = new URL(sb.toString());
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                        conn.setConnectTimeout(3000);
                        conn.setReadTimeout(3000);
                        int responeCode = conn.getResponseCode();

                        // A non-2xx status throws ErrorCodeException out of the loop without a
                        // retry, to the handler at the end.
                        if (responeCode == 200 || responeCode == 201) {
                            BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                            StringBuilder sb1 = new StringBuilder();
                            String newStr;
                            while ((newStr = in.readLine()) != null) {
                                newStr = newStr.trim();
                                sb1.append(newStr);
                            }
                            in.close();
                            content = sb1.toString();
                            break;
                        } else {
                            throw new ErrorCodeException(responeCode);
                        }
                    } catch (SocketTimeoutException | SocketException exc) {
                        exc.getMessage();
                    } catch (IOException e) {
                        if ("thread interrupted".equals(e.getMessage())) {
                            throw new InterruptedException();
                        }
                        e.getMessage();
                    } finally {
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                }

                if (content == null)
                    throw new SocketTimeoutException();

                json_root = new JSONObject(content);
                // Placeholder entry at index 0; the forecast days follow it
                cachedForecast.add(new DailyForecast(""));

                JSONArray forecastDays = json_root.getJSONArray("forecastDays");
                // At most four days are kept even if the service returns more.
                for (int j = 0; j < forecastDays.length() && j < 4; j++) {
                    JSONObject forecastDay = forecastDays.getJSONObject(j);
                    JSONObject displayDate = forecastDay.getJSONObject("displayDate");
                    JSONObject daytimeForecast = forecastDay.getJSONObject("daytimeForecast");
                    JSONObject weatherCondition = daytimeForecast.getJSONObject("weatherCondition");
                    JSONObject maxTemperature = forecastDay.getJSONObject("maxTemperature");
                    JSONObject minTemperature = forecastDay.getJSONObject("minTemperature");
                    String maxTemp = new BigDecimal(maxTemperature.getDouble("degrees")).setScale(0, RoundingMode.HALF_UP).toString();
                    String minTemp = new BigDecimal(minTemperature.getDouble("degrees")).setScale(0, RoundingMode.HALF_UP).toString();
                    String iconUrl = weatherCondition.getString("iconBaseUri");

                    int slashIdx = iconUrl.lastIndexOf('/');
                    if (slashIdx >= 0) {
                        iconUrl = "android.resource://" + context.getPackageName() + "/drawable/gw_" + iconUrl.substring(slashIdx + 1);
                    }

                    // Each day is dated at midnight from the displayDate parts, with the low
                    // passed before the high.
                    cachedForecast.add(new DailyForecast(LocalDateTime.of(displayDate.getInt("year"), displayDate.getInt("month"), displayDate.getInt("day"), 0, 0), iconUrl, minTemp, maxTemp));
                }
                // Only successful results enter cachedForecasts2, so a failure is fetched again on
                // the next call.
                WeatherFetcher.cachedForecasts2.add(new CachedForecast(vector2D, cachedForecast));
                return cachedForecast;
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
                cachedForecast = new ArrayList<DailyForecast>();
                cachedForecast.add(new DailyForecast(context.getResources().getString(R.string.network_timeout)));
                return cachedForecast;
            }
            catch (JSONException e2) {
                e2.printStackTrace();
                cachedForecast = new ArrayList<DailyForecast>();
                cachedForecast.add(new DailyForecast(context.getResources().getString(R.string.retrieve_data_failed)));
            } catch (ErrorCodeException e) {
                cachedForecast = new ArrayList<DailyForecast>();
                int errorCode = e.errorCode;
                // A 429 entry keeps its code; other HTTP errors carry only the message text.
                if (errorCode == 429) {
                    cachedForecast.add(new DailyForecast(context.getResources().getString(R.string.error_temporary_out_of_service), errorCode));
                    return cachedForecast;
                }
                cachedForecast.add(new DailyForecast(context.getResources().getString(R.string.http_status_error) + errorCode));
            }
        }
        else {
            cachedForecast.add(new DailyForecast(context.getResources().getString(R.string.network_disconnected)));
        }
        return cachedForecast;
    }

	/**
	 * Observatory current weather report: the icon from the first icon code, text via
	 * conditionDescriptions, humidity from the first humidity reading and the temperature of the
	 * first of places that the feed lists. Active typhoon signals and rainstorm warnings replace
	 * the icon with a bundled drawable. Failures set status 1, 2 or 3 with a message, and an
	 * interrupt while parsing returns null.
	 */
	public final DailyForecast getHongKongCurrentWeather(Context context, String language, ArrayList<String> places) throws InterruptedException {
        DailyForecast daily_forecast = new DailyForecast();
		String response = null;
        String responseWarningInfo = null;
		if (WidgetConfig.isNetworkAvailable(context)) {
			// Fetch the current weather report into "response", up to two attempts
			String url = "https://data.weather.gov.hk/weatherAPI/opendata/weather.php?dataType=rhrread&lang=en";
			for (int i = 0;i < 2;i++) {
                HttpURLConnection con = null;
                try {
                    URL obj = new URL(url);
                    con = (HttpURLConnection) obj.openConnection();
                    con.setRequestMethod("GET");
                    con.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                    con.setConnectTimeout(3000);
                    con.setReadTimeout(3000);
                    con.setDoOutput(true);

                    int responeCode = con.getResponseCode();

                    // Replacing daily_forecast discards an error status left by a failed first
                    // attempt.
                    if (responeCode == 200 || responeCode == 201) {
                        BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), "utf-8"));
                        StringBuilder sb = new StringBuilder();
                        String newStr;
                        while ((newStr = in.readLine()) != null) {
                            newStr = newStr.trim();
                            sb.append(newStr);
                        }
                        in.close();
                        response = sb.toString();
                        daily_forecast = new DailyForecast();
                        break;
                    }
                } catch (MalformedURLException e3) {
                    e3.printStackTrace();
                    daily_forecast.setStatus(3, context.getResources().getString(R.string.retrieve_data_failed));
                    break;
                } catch (SocketTimeoutException e3) {
                    e3.printStackTrace();
                    daily_forecast.setStatus(2, context.getResources().getString(R.string.network_timeout));
                } catch (Exception e3) {
                    if ("thread interrupted".equals(e3.getMessage())) {
                        throw new InterruptedException();
                    }
                    e3.printStackTrace();
                    daily_forecast.setStatus(3, context.getResources().getString(R.string.retrieve_data_failed));
                    break;
                } finally {
                    if (con != null)
                        con.disconnect();
                }
            }
            //Parse weather data
            if (response != null) {
                try {
                    Object json = GsonHolder.getInstance().jsonProvider.parse(response);
                    // Icon 60 gives the remote "pic60.png" and the description key "pic60en" when
                    // language is en.
                    Integer code = (Integer) JsonValues.read(json, "$.icon[0]");
                    daily_forecast.iconUrl = "https://www.hko.gov.hk/images/HKOWxIconOutline/pic" + code + ".png";
                    daily_forecast.description = (String) conditionDescriptions.get("pic" + code + language);
                    // Fallback temperature from the second entry of the temperature list, used
                    // when none of places matches a listed place.
                    String value = JsonValues.read(json, "$.temperature.data[1].value") + celsiusUnit;
                    daily_forecast.humidity = JsonValues.read(json, "$.humidity.data[0].value") + "%";
                    // Warnings are in force, so the warningInfo endpoint is read to find a typhoon
                    // signal or rainstorm subtype.
                    List warningList = (List) JsonValues.read(json, "$.warningMessage[*]");
                    if (warningList.size() > 0) {
                        // Replace the icon with the active warning signal, if any
                        url = "https://data.weather.gov.hk/weatherAPI/opendata/weather.php?dataType=warningInfo&lang=en";
                        responseWarningInfo = fetchUrlContent(url);
                        if (responseWarningInfo != null) {
                            JSONObject jsonWarningInfo = new JSONObject(responseWarningInfo);
                            JSONArray detailsArray = jsonWarningInfo.getJSONArray("details");
                            // Details are applied in order, so when several match the last one in
                            // the array sets the icon.
                            for(int i = 0; i < detailsArray.length(); i++){
                                JSONObject warningDetails = detailsArray.getJSONObject(i);
                                String code2 = warningDetails.getString("warningStatementCode");
                                String subType = "";
                                if ("WTCSGNL".equals(code2)) {
                                    subType = warningDetails.getString("subtype");
                                    // Subtypes not listed here leave the icon unchanged.
                                    switch (subType) {
                                        case "TC1":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "signal_1";
                                            break;
                                        case "TC3":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "signal_3";
                                            break;
                                        case "TC8NE":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "signal_8_ne";
                                            break;
                                        case "TC8NW":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "signal_8_nw";
                                            break;
                                        case "TC8SE":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "signal_8_se";
                                            break;
                                        case "TC8SW":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "signal_8_sw";
                                            break;
                                        case "TC9":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "signal_9";
                                            break;
                                        case "TC10":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "signal_10";
                                            break;
                                    }
                                } else if ("WRAIN".equals(code2)) {
                                    subType = warningDetails.getString("subtype");
                                    switch (subType) {
                                        case "WRAINA":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "amber_rain";
                                            break;
                                        case "WRAINB":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "black_rain";
                                            break;
                                        case "WRAINR":
                                            daily_forecast.iconUrl = "android.resource://" + context.getPackageName() + "/drawable/" + "red_rain";
                                            break;
                                    }
                                }
                            }
                        }

                    }
                    ArrayList<HashMap<String,Object>> temperatureData = (ArrayList<HashMap<String,Object>>) JsonValues.read(json, "$.temperature.data");
                    for (int i = 0; i < places.size(); i++) {
                        String place = (String)places.get(i);
                        // The station table says "HK Park", while the feed's place name is
                        // compared as "Hong Kong Park".
                        if(place.equals("HK Park")){
                            place = "Hong Kong Park";
                        }
                        // The first place in places order with a reading wins, so the nearest
                        // station beats the second.
                        for (int j = 0; j < temperatureData.size(); j++) {
                            HashMap<String,Object> dateEntry = temperatureData.get(j);
                            if(place.equals((String)dateEntry.get("place"))){
                                daily_forecast.temperature = (Integer) dateEntry.get("value") + celsiusUnit;
                                break;
                            }
                        }
                        // A non-empty temperature means a station matched, and the search stops.
                        if(!daily_forecast.temperature.isEmpty()){
                            break;
                        }
                    }
                    if(daily_forecast.temperature.isEmpty()){
                        daily_forecast.temperature = value;
                    }
                    // A missing temperature or icon code is routed into the NullPointerException
                    // handler below, which records the failure status.
                    if (daily_forecast.temperature.isEmpty() || code == null) {
                        throw new NullPointerException();
                    }
                } catch (NullPointerException e3) {
                    // Missing data: report the retrieval as failed
                    e3.printStackTrace();
                    daily_forecast.setStatus(3, context.getResources().getString(R.string.retrieve_data_failed));
                } catch (JsonQueryException e3) {
                    e3.printStackTrace();
                    daily_forecast.setStatus(3, context.getResources().getString(R.string.retrieve_data_failed));
                    return daily_forecast;
                } catch (Exception e3) {
                    if ("thread interrupted".equals(e3.getMessage())) {
                        // An interrupt during parsing or during the warning download returns null
                        // to the caller.
                        Guard.onInterrupted();
                        return null;
                    }
                    e3.printStackTrace();
                    daily_forecast.setStatus(3, context.getResources().getString(R.string.retrieve_data_failed));
                }
            }else {
                daily_forecast.setStatus(3, context.getResources().getString(R.string.retrieve_data_failed));
            }
		} else {
			daily_forecast.setStatus(1, context.getResources().getString(R.string.network_disconnected));
		}
		return daily_forecast;
	}

	// Loads the daily forecast from the HKO open data service, optionally
	// preceded by the current weather for the given location.
    public final ArrayList fetchForecasts(Context context, Vector2D location) throws InterruptedException {
		String baseUrl = "https://data.weather.gov.hk/weatherAPI/opendata/weather.php?dataType=fnd&lang=en";
		String line;
		ArrayList ret = new ArrayList();
		if (isNetworkConnected(context)) {
			HttpURLConnection conn = null;
			String json = null;
			// Up to two attempts; any failure other than an interrupt is retried
			for (int j = 0; j < 2; j++) {
				try {
					URL url = new URL(baseUrl);
					conn = (HttpURLConnection) url.openConnection();
					conn.setRequestMethod("GET");
					conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
					conn.setConnectTimeout(3000);
					conn.setReadTimeout(3000);
					int respcode = conn.getResponseCode();
					if (respcode == 200 || respcode == 201) {
			            BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
			            StringBuilder response = new StringBuilder();
			            while ((line = rd.readLine()) != null)
							response.append(line.trim());
						rd.close();
						json = response.toString();
						break;
					}
				} catch (SocketException | SocketTimeoutException e) {
					e.getMessage();
				} catch (IOException e) {
					if ("thread interrupted".equals(e.getMessage()))
						throw new InterruptedException();
					else
						e.getMessage();
				} finally {
					if (conn != null)
						conn.disconnect();
				}
			}

			try {
				if (json != null) {
					// With showCurrent the nearest stations' current weather fills index 0, even
					// when that entry reports an error.
					if (showCurrent) {
						ArrayList locationList = getNearestLocations(newLocation(location.x, location.y));
						DailyForecast forecast = getHongKongCurrentWeather(context, areaCode, locationList);

						// A remote icon URL is replaced by the local asset of the same file name
						if (!forecast.isError()) {
							String result = forecast.iconUrl;
							String name = null;
							String domain = "https://";
							// Only remote observatory icons are swapped for the bundled drawable
							// of the same file name, so "pic60.png" becomes assetBasePath plus
							// "pic60"; warning drawables already use android.resource and stay as
							// they are.
							if (result.startsWith(domain)) {
								int j = result.lastIndexOf('/');
								if (j >= 0) {
									int k = result.indexOf('.', j);
									if (k >= 0)
										name = result.substring(j + 1, k);
								}
								forecast.iconUrl = assetBasePath + name;
							}
						}

						ret.add(forecast);
					}

					// Without current weather an empty entry holds index 0.
					if (ret.size() == 0)
						ret.add(new DailyForecast());
					JSONObject obj = new JSONObject(json);

					JSONArray responseArray =  obj.getJSONArray("weatherForecast");
					for (int i = 0; i < responseArray.length(); i++) {
						JSONObject mainObj = responseArray.getJSONObject(i);
						// forecastDate is read with the pattern yyyyMMdd and dated at midnight.
						LocalDate localDate = LocalDate.parse(mainObj.getString("forecastDate"), DateTimeFormatter.ofPattern("yyyyMMdd"));
						LocalDateTime ldt = localDate.atStartOfDay();
						// Temperatures are read as whole numbers; a missing field raises
						// JSONException, which replaces any days already added with a single
						// failure entry.
						String tempMax = "" + mainObj.getJSONObject("forecastMaxtemp").getInt("value");
						String tempMin = "" + mainObj.getJSONObject("forecastMintemp").getInt("value");
						// The forecast icon number becomes a bundled drawable name, so 50 gives
						// "pic50".
						String icon = assetBasePath + "pic" + mainObj.getInt("ForecastIcon");
						ret.add(new DailyForecast(ldt, icon, tempMin, tempMax));
					}
				} else
					throw new SocketTimeoutException();
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				ret.add(new DailyForecast(context.getResources().getString(R.string.network_timeout)));
			} catch (JSONException e) {
				e.printStackTrace();
				ret.clear();
				ret.add(new DailyForecast(context.getResources().getString(R.string.retrieve_data_failed)));
			}
		} else
			ret.add(new DailyForecast(context.getResources().getString(R.string.network_disconnected)));
		return ret;
	}

	// Looks up the device's approximate location from its IP address;
	// a found location is cached for three hours.
	public final Vector2D fetchIpLocation(Context context) {
		// 60 * 60 * 3 = 10800 s; within that age the cached Vector2D is returned without a network
		// call.
		if (cachedLocation != null && Duration.between((Temporal) cachedLocation.first, LocalDateTime.now()).getSeconds() < 60 * 60 * 3)
			return (Vector2D) cachedLocation.second;
		String line;
		Vector2D ret = null;
		if (isNetworkConnected(context)) {
			try {
				String longitude = null;
				String latitude = null;
				HttpURLConnection connection = null;
				// Without a purchase in country "id" no key is used and the ipapi service is
				// asked; otherwise ipgeolocation gets the stored APIKey_IPGeolocation or its
				// encoded default.
				String apiService = preferences.getString("purchase_token", "").isEmpty() ?
						("id".equals(countryCode) ? null : KeyCipher.decryptBase64Xor(preferences.getString("APIKey_IPGeolocation", "JqyDerA7ez/kqw5ds1R3PHv/nJK7miILagDEMm+qBP4="))) :
						KeyCipher.decryptBase64Xor(preferences.getString("APIKey_IPGeolocation", "c6SPerMoeJzf2rltp4Mha5D/u+F74jBtZlGXZZNfN3e="));
				String urlString = apiService == null ?
						"https://ipapi.co/json/" :
						"https://api.ipgeolocation.io/ipgeo?apiKey=".concat(apiService);
				// Two attempts: the first uses the chosen service. A 429, a socket error or a body
				// without coordinates switches the second attempt to the country.is fallback,
				// while other non-2xx codes retry the same service.
				for (int i = 0; i < 2; i++) {
					try {
						URL url = new URL(urlString);
						connection = (HttpURLConnection) url.openConnection();
						connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
						connection.setConnectTimeout(3000);
						connection.setReadTimeout(3000);
						int respcode = connection.getResponseCode();
						if (respcode == 200 || respcode == 201) {
							BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
							StringBuilder response = new StringBuilder();
							while ((line = rd.readLine()) != null)
								response.append(line.trim());
							rd.close();

							JSONObject json = new JSONObject(response.toString());
							// Two response shapes are accepted: latitude and longitude at the top
							// level, or inside a "location" object, which is what the
							// fields=location request returns.
							if (json.has("longitude") && json.has("latitude")) {
								// Values are turned into strings and parsed later, so numbers and
								// numeric strings both work; a missing value becomes "null", whose
								// parse fails into the catch and leaves null.
								longitude = "" + json.opt("longitude");
								latitude = "" + json.opt("latitude");
								break;
							} else if (json.has("location")) {
								json = json.getJSONObject("location");
								longitude = "" + json.opt("longitude");
								latitude = "" + json.opt("latitude");
								break;
							}
						} else if (respcode != 429)
							// retry the same service
							continue;
					} catch (SocketException | SocketTimeoutException e) {
						e.getMessage();
					} finally {
						if (connection != null)
							connection.disconnect();
					}
					// Rate limited, unreachable or without coordinates: switch to the fallback service
					urlString = "https://api.country.is/?fields=location";
				}
				// Coordinates are cached only after a successful lookup, so a failure is retried
				// on the next call.
				if (longitude != null && latitude != null) {
					ret = new Vector2D(Double.parseDouble(latitude), Double.parseDouble(longitude));
					cachedLocation = new CachedForecast(LocalDateTime.now(), ret);
				}
			} catch (Exception e) {
				e.getMessage();
				if ("thread interrupted".equals(e.getMessage())) {
					Guard.onThreadInterrupted();
					ret = null;
				}
			}
		}
		return ret;
    }

    /**
     * National Weather Service current conditions. The points lookup gives the hourly forecast
     * URL, the grid data URL and the city name; temperature, icon and text come from the hourly
     * periods, while the grid fills the temperature when needed and supplies humidity. Values for
     * now are interpolated between the two nearest hourly midpoints.
     */
    public final DailyForecast fetchWeather(Context context, Vector2D localGeographic)
    {
        DailyForecast dailyForecast = new DailyForecast();

        if(isNetworkConnected(context)) {
            try {
                // A 404 from the points lookup reaches the ErrorCodeException handler and reports
                // not_available_in_your_area with status 4.
                String pointResponse = fetchUrlContent("https://api.weather.gov/points/" + localGeographic.x + "," + localGeographic.y);
                Object pointJson = GsonHolder.getInstance().parser.parse(pointResponse);
                String hrfUri = (String) JsonValues.get(pointJson, "$.properties.forecastHourly");
                String gridUri = (String) JsonValues.get(pointJson, "$.properties.forecastGridData");
                String cityName = (String) JsonValues.get(pointJson, "$.properties.relativeLocation.properties.city");

                // Time is truncated to whole minutes so the minute differences below are exact.
                ZonedDateTime nowTime = ZonedDateTime.now().truncatedTo(ChronoUnit.MINUTES);

                long humidityLastDiffSmallestNeg = -999999, humidityLastDiffSmallest = 999999;
                String humidity = "";

                // hourly forecast data
                String temperature = "", description = "";
                String icon = null;
                if(hrfUri != null && !hrfUri.isEmpty()) {
                    // The query suffix is year, month, day, hour and the quarter-hour index, so at
                    // 14:37 it ends in "142" and the URL changes every 15 minutes.
                    String forecastResponse = fetchUrlContent(hrfUri + "?=" + String.format(Locale.ENGLISH,"%04d%02d%02d%02d%d", nowTime.getYear(), nowTime.getMonthValue(), nowTime.getDayOfMonth(), nowTime.getHour(), nowTime.getMinute() / 15));
                    // without an hourly response, temperature, description and icon stay empty
                    if(forecastResponse != null) {
                        Object forecastJson = GsonHolder.getInstance().parser.parse(forecastResponse);
                        List foreCastPeriod = (List) JsonValues.get(forecastJson, "$.properties.periods");
                        
                        int foreCastSize = foreCastPeriod == null ? 0 : foreCastPeriod.size();
                        long hourlyLastDiffSmallestNeg = -999999, hourlyLastDiffSmallest = 999999;
                        Integer lastTempAfter = null, lastTempBefore = null;
                        Long lastDiffAfter = null, lastDiffBefore = null;
                        String tempUnit = null;
                        for(int i = 0; i < 12 && i < foreCastSize; i++) {
                            ZonedDateTime startTime = ZonedDateTime.parse((String) JsonValues.get(forecastJson, "$.properties.periods[" + i + "].startTime"), DateTimeFormatter.ISO_OFFSET_DATE_TIME);
                            // Shifting each start by 30 minutes measures distance from the middle
                            // of the hourly period; l is positive when that midpoint lies before
                            // now.
                            startTime = startTime.plusMinutes(30);

                            long l = ChronoUnit.MINUTES.between(startTime, nowTime);
                            Integer temp = (Integer) JsonValues.get(forecastJson, "$.properties.periods[" + i + "].temperature");
                            tempUnit = "°" + JsonValues.get(forecastJson, "$.properties.periods[" + i + "].temperatureUnit");
                            
                            // A negative l means the midpoint lies ahead; the largest negative
                            // value, the nearest midpoint ahead, is kept as the Before sample.
                            if(l < 0 && l > hourlyLastDiffSmallestNeg) {
                                lastDiffBefore = l;
                                lastTempBefore = temp;
                                hourlyLastDiffSmallestNeg = l;
                                if(Math.abs(l) < hourlyLastDiffSmallest) {
                                    icon = (String) JsonValues.get(forecastJson, "$.properties.periods[" + i + "].icon");
                                    description = (String) JsonValues.get(forecastJson, "$.properties.periods[" + i + "].shortForecast");
                                }
                            } else if(l >= 0 && l < hourlyLastDiffSmallest) {
                                lastDiffAfter = l;
                                lastTempAfter = temp;
                                hourlyLastDiffSmallest = l;
                                if(l < Math.abs(hourlyLastDiffSmallestNeg)) {
                                    icon = (String) JsonValues.get(forecastJson, "$.properties.periods[" + i + "].icon");
                                    description = (String) JsonValues.get(forecastJson, "$.properties.periods[" + i + "].shortForecast");
                                }
                            }
                        }

                        // Two midpoints 60 minutes apart are blended linearly. At 14:40 the 14:00
                        // period (l = 10, 70°) and the 15:00 period (l = -50, 76°) give (50·70 +
                        // 10·76) / 60 = 71. Otherwise the single available side is used.
                        if(lastTempAfter != null && lastTempBefore != null && lastDiffAfter - lastDiffBefore == 60)
                            temperature = (int) (((60 - (lastDiffAfter)) * lastTempAfter + (lastDiffBefore + 60) * lastTempBefore)/60) + tempUnit;
                        else if(lastTempBefore != null)
                            temperature = lastTempBefore + tempUnit;
                        else if(lastTempAfter != null)
                            temperature = lastTempAfter + tempUnit;
                    }
                }


                // grid data
                if(gridUri != null && !gridUri.isEmpty()) {
                    String gridResponse = fetchUrlContent(gridUri + "?=" + String.format(Locale.ENGLISH,"%04d%02d%02d%02d%d", nowTime.getYear(), nowTime.getMonthValue(), nowTime.getDayOfMonth(), nowTime.getHour(), nowTime.getMinute() / 15));
                    // Unlike the hourly call, a missing grid body fails the whole request as a
                    // timeout.
                    if(gridResponse == null)
                        throw new SocketTimeoutException();

                    Object gridJson = GsonHolder.getInstance().parser.parse(gridResponse);

                    // Grid temperature is used only when the hourly periods gave none, and its
                    // values are converted from Celsius to Fahrenheit below.
                    if(temperature.isEmpty()) {
                        String tempUnit = (String) JsonValues.get(gridJson, "$.properties.temperature.uom");
                        List tempValues = (List) JsonValues.get(gridJson, "$.properties.temperature.values");
                        
                        int tempValueSize = tempValues == null ? 0 : tempValues.size();
                        
                        Double lastTempAfter = null, lastTempBefore = null;
                        Long lastDiffAfter = null, lastDiffBefore = null;
                        long gridLastDiffSmallestNeg = -999999, gridLastDiffSmallest = 999999;
                        for(int i = 0; i < tempValueSize; i++) {
                            String validTime = (String) JsonValues.get(gridJson, "$.properties.temperature.values[" + i + "].validTime");
                            // validTime is an ISO interval of start and duration; only the start
                            // is parsed.
                            int idx = validTime.indexOf("/");
                            if(idx >= 0) validTime = validTime.substring(0, idx);
                            
                            ZonedDateTime startTime = ZonedDateTime.parse(validTime, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
                            startTime = startTime.plusMinutes(30);

                            long l = ChronoUnit.MINUTES.between(startTime, nowTime);
                            Double temp;
                            try {
                                temp = (Double) JsonValues.get(gridJson, "$.properties.temperature.values[" + i + "].value");
                            } catch(ClassCastException cce) {
                                // The value may arrive as an Integer, so a failed Double cast is
                                // repeated as an Integer read.
                                temp = new Double((Integer) JsonValues.get(gridJson, "$.properties.temperature.values[" + i + "].value"));
                            }

                            if (l < 0 && l > gridLastDiffSmallestNeg) {
                                lastDiffBefore = l;
                                lastTempBefore = temp;
                                gridLastDiffSmallestNeg = l;
                            } else if (l >= 0 && l < gridLastDiffSmallest) {
                                lastDiffAfter = l;
                                lastTempAfter = temp;
                                gridLastDiffSmallest = l;
                            }
                            
                            // The scan stops at the first pair found on both sides, so the values
                            // are expected in time order.
                            if(lastTempBefore != null && lastTempAfter != null)
                                break;
                            
                        }

                        if(lastTempBefore != null && lastTempAfter != null && lastDiffAfter - lastDiffBefore == 60) {
                            // Integer arithmetic: a blended 22 becomes 22·9/5 + 32 = 71 after
                            // truncation; the single-side branches convert in double and round, so
                            // 21.7 gives 71.06 and then 71.
                            int finalTemp = (int) ((60 - (lastDiffAfter)) * lastTempAfter + (lastDiffBefore + 60) * lastTempBefore) / 60;
                            finalTemp = finalTemp * 9 / 5 + 32;
                            temperature = new BigDecimal(finalTemp).setScale(0, RoundingMode.HALF_UP) + fahrenheitUnit;
                        } else if(lastTempBefore != null) {
                            lastTempBefore = lastTempBefore * 9 / 5 + 32.0; // Celsius -> Fahrenheit
                            temperature = new BigDecimal(lastTempBefore).setScale(0, RoundingMode.HALF_UP) + fahrenheitUnit;
                        } else if(lastTempAfter != null) {
                            lastTempAfter = lastTempAfter * 9 / 5 + 32.0; // Celsius -> Fahrenheit
                            temperature = new BigDecimal(lastTempAfter).setScale(0, RoundingMode.HALF_UP) + fahrenheitUnit;
                        }
                    }
                    
                    List humidityValues = (List) JsonValues.get(gridJson, "$.properties.relativeHumidity.values");
                    int humidityValuesSize = humidityValues == null ? 0 : humidityValues.size();
                    
                    Integer lastHumidityAfter = null, lastHumidityBefore = null;
                    Long lastDiffAfter = null, lastDiffBefore = null;
                    for(int i = 0; i < humidityValuesSize; i++) {
                        String validTime = (String) JsonValues.get(gridJson, "$.properties.relativeHumidity.values[" + i + "].validTime");
                        int idx = validTime.indexOf("/");
                        if(idx >= 0) validTime = validTime.substring(0, idx);
                        
                        ZonedDateTime startTime = ZonedDateTime.parse(validTime, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
                        startTime = startTime.plusMinutes(30);

                        long l = ChronoUnit.MINUTES.between(startTime, nowTime);
                        Integer temp = (Integer) JsonValues.get(gridJson, "$.properties.relativeHumidity.values[" + i + "].value");
                        
                        if (l < 0 && l > humidityLastDiffSmallestNeg) {
                            lastDiffBefore = l;
                            lastHumidityBefore = temp;
                            humidityLastDiffSmallestNeg = l;
                        } else if (l >= 0 && l < humidityLastDiffSmallest) {
                            lastDiffAfter = l;
                            lastHumidityAfter = temp;
                            humidityLastDiffSmallest = l;
                        }
                        
                        if(lastHumidityBefore != null && lastHumidityAfter != null)
                            break;
                        
                    }
                    // Humidity blends the same way: After at l = 20 with 60% and Before at l = -40
                    // with 66% give (40·60 + 20·66) / 60 = 62%.
                    if(lastHumidityBefore != null && lastHumidityAfter != null && lastDiffAfter - lastDiffBefore == 60)
                        humidity = (int) (((60 - (lastDiffAfter)) * lastHumidityAfter + (lastDiffBefore + 60) * lastHumidityBefore)/60) + "%";
                    else if(lastHumidityBefore != null)
                        humidity = lastHumidityBefore + "%";
                    else if(lastHumidityAfter != null)
                        humidity = lastHumidityAfter + "%";
                }

                dailyForecast.locationName = cityName;
                dailyForecast.temperature = temperature;
                dailyForecast.humidity = humidity;
                dailyForecast.description = description;
                dailyForecast.iconUrl = icon;
                return dailyForecast;

            }catch (SocketTimeoutException ste) {
                ste.printStackTrace();
                dailyForecast.setStatus(2, context.getResources().getString(R.string.network_timeout));
                return dailyForecast;
            }catch (ErrorCodeException e) {
                e.printStackTrace();
                if (e.errorCode == 404) {
                    dailyForecast.setStatus(4, context.getResources().getString(R.string.not_available_in_your_area));
                    return dailyForecast;
                }
                // Any other HTTP status becomes status 5 with the generic status text.
                dailyForecast.setStatus(5, context.getResources().getString(R.string.http_status_error));
                return dailyForecast;
            }catch (Exception e) {
                if (!"thread interrupted".equals(e.getMessage())) {
                    e.printStackTrace();
                    dailyForecast.setStatus(3, context.getResources().getString(R.string.retrieve_data_failed));
                    return dailyForecast;
                }
                // An interrupt returns null after Guard.onInterrupted.
                Guard.onInterrupted();
                return null;
            }
        } else {
            dailyForecast.setStatus(1, context.getResources().getString(R.string.network_disconnected));
            return dailyForecast;
        }
    }

    /**
     * OpenWeather 2.5 current weather, filling the remote, coloured and round icons, emoji,
     * rounded temperature, humidity, description and place name. Errors: 1 offline, 429 rate
     * limit, 2 for other status codes, 3 for network or server failures and bad JSON.
     */
    public final DailyForecast fetchWeather2(Context context, Vector2D vector2D, boolean metric) throws InterruptedException {
        try {
            String unit;
            DailyForecast dailyForecast = new DailyForecast();
            String string = "https://openweathermap.org/img/wn/";
            if (isNetworkAvailable(context)) {
                String string3;
                // Without a purchase the default key is picked by the first character of the instance id.
                if (this.preferences.getString("purchase_token", "").isEmpty()) {
                    String string2 = this.preferences.getString("instance_id", "0");
                    char cCharAt = string2.charAt(0);
                    // The first character of instance_id picks the default: '0' and '1' the first,
                    // '2' and '3' the second, '4' to '6' the third, '7' up to just below 'a'
                    // (digits 7 to 9 and upper-case letters) the fourth, 'a' to 'c' the fifth and
                    // 'd' onwards the sixth. A stored APIKey_OW replaces any of them.
                    string3 = cCharAt < '2' ? this.preferences.getString("APIKey_OW", "IqQTkcFidDfgv4wb4J4xdbmsivoj7PXWNQZAHSAvQt9=") : cCharAt < '4' ? this.preferences.getString("APIKey_OW", "dKTSn6N5hrqiqZovkUNyJHrersQpkaAWZJnEV+b6GVy=") : cCharAt < '7' ? this.preferences.getString("APIKey_OW", "IPRJoSJpwL0g8hpigcLpiZojafTvpVivuNMQb2EaSUa=") : cCharAt < 'a' ? this.preferences.getString("APIKey_OW", "cKVNctKzp3dx0lugkICmHkHbr+Sw1bnzzytdcpH4PNm=") : cCharAt < 'd' ? this.preferences.getString("APIKey_OW", "cqtCrtCmg117nM9k8GNqIpWcpoZ280wON5FOlxKmOnw=") : this.preferences.getString("APIKey_OW", "dfSFkFPutZ9gqay2ha5sgJvszeHimDqOtxLAu++dQC7=");
                } else {
                    string3 = this.preferences.getString("APIKey_OW", "IKNYsmlmub/fiq05eaVouRO3qJSgxMVwF94LkU1kLXz=");
                }
                StringBuilder sb = new StringBuilder(OW_URL_F);
                sb.append("lat=");
                sb.append(vector2D.x);
                sb.append("&lon=");
                sb.append(vector2D.y);
                sb.append("&appid=");
                sb.append(KeyCipher.decryptBase64Xor(string3));
                sb.append("&units=");
                sb.append(metric ? "metric" : "imperial");
                sb.append("&lang=");
                sb.append(this.languageCode);
                String strSb = sb.toString();
                int i = 0;
                String str = null;
                HttpURLConnection httpURLConnection = null;
                // Up to two attempts; a 429 response or a successful read ends the loop early.
                while (i < 2) {
                    try {
                        try {
                            httpURLConnection = (HttpURLConnection) new URL(strSb).openConnection();
                            httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                            httpURLConnection.setConnectTimeout(3000);
                            httpURLConnection.setReadTimeout(6000);
                            int responseCode = httpURLConnection.getResponseCode();
                            // A 429 stops at once with errorCode 429, which buildContent checks to
                            // fall back; other codes record a status error with code 2 and retry.
                            if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_CREATED) {
                                if (responseCode == 429) {
                                    dailyForecast.errorMessage = context.getResources().getString(R.string.too_many_request);
                                    dailyForecast.errorCode = responseCode;
                                    httpURLConnection.disconnect();
                                    break;
                                }
                                dailyForecast.errorMessage = context.getResources().getString(R.string.http_status_error);
                                dailyForecast.errorCode = 2;
                                httpURLConnection.disconnect();
                            } else {
                                StringBuilder sb2 = new StringBuilder();
                                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream(), "utf-8"));
                                while (true) {
                                    String line = bufferedReader.readLine();
                                    if (line == null) {
                                        break;
                                    }
                                    sb2.append(line.trim());
                                }
                                bufferedReader.close();
                                str = sb2.toString();
                                // A fresh DailyForecast drops the error left by a failed first
                                // attempt.
                                dailyForecast = new DailyForecast();
                                httpURLConnection.disconnect();
                                // Setting i to 2 makes the i++ below end the loop.
                                i = 2;
                            }
                        } catch (SocketTimeoutException | SocketException e) {
                            e.getMessage();
                            // Socket failures record errorCode 3 here, not the 2 that timeouts get
                            // elsewhere.
                            dailyForecast.errorMessage = context.getResources().getString(R.string.network_timeout);
                            dailyForecast.errorCode = 3;
                            if (httpURLConnection != null) {
                                httpURLConnection.disconnect();
                            }
                        } catch (IOException e2) {
                            if ("thread interrupted".equals(e2.getMessage())) {
                                throw new InterruptedException();
                            }
                            e2.getMessage();
                            dailyForecast.errorMessage = context.getResources().getString(R.string.server_return_error);
                            dailyForecast.errorCode = 3;
                            if (httpURLConnection != null) {
                                httpURLConnection.disconnect();
                            }
                        }
                        i++;
                    } catch (Throwable th) {
                        if (httpURLConnection != null) {
                            httpURLConnection.disconnect();
                        }
                        throw th;
                    }
                }
                // Without a body the result keeps the last attempt's error.
                if (str != null) {
                    try {
                        JSONObject jSONObject = new JSONObject(str);
                        JSONArray jSONArray = jSONObject.getJSONArray("weather");
                        String string4 = jSONArray.getJSONObject(0).getString("icon");
                        dailyForecast.date = LocalDateTime.now();
                        dailyForecast.description = jSONArray.getJSONObject(0).getString("description");
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append(string);
                        sb3.append(string4);
                        sb3.append("@2x.png");
                        dailyForecast.iconUrl = sb3.toString();
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append(assetBasePath);
                        HashMap map = iconAssetMap;
                        StringBuilder sb5 = new StringBuilder();
                        sb5.append("c_");
                        sb5.append(string4);
                        sb4.append((String) map.get(sb5.toString()));
                        dailyForecast.colorIconPath = sb4.toString();
                        StringBuilder sb6 = new StringBuilder();
                        sb6.append(assetBasePath);
                        HashMap map2 = iconAssetMap;
                        StringBuilder sb7 = new StringBuilder();
                        sb7.append("r_");
                        sb7.append(string4);
                        sb6.append((String) map2.get(sb7.toString()));
                        dailyForecast.roundIconPath = sb6.toString();
                        dailyForecast.emoji = (String) emojiIcons.get(string4);
                        JSONObject jSONObject2 = jSONObject.getJSONObject("main");
                        String string5 = jSONObject2.getString("temp");
                        StringBuilder sb8 = new StringBuilder();
                        // The temperature string is rounded half up, so "21.5" shows as 22.
                        sb8.append(new BigDecimal(string5).setScale(0, RoundingMode.HALF_UP));
                        if (metric) {
                            unit = this.celsiusUnit;
                        } else {
                            unit = this.fahrenheitUnit;
                        }
                        sb8.append(unit);
                        dailyForecast.temperature = sb8.toString();
                        StringBuilder sb9 = new StringBuilder();
                        sb9.append(jSONObject2.getString("humidity"));
                        sb9.append("%");
                        dailyForecast.humidity = sb9.toString();
                        dailyForecast.locationName = jSONObject.getString("name");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        dailyForecast.errorMessage = context.getResources().getString(R.string.retrieve_data_failed);
                        dailyForecast.errorCode = 3;
                    }
                }
            } else {
                dailyForecast.errorMessage = context.getResources().getString(R.string.network_disconnected);
                dailyForecast.errorCode = 1;
            }
            return dailyForecast;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * OpenWeather forecast built from the 2.5 three-hour list and grouped into days with min, max
     * and a daytime icon, after a fresh 2.5 current-weather entry at index 0. fetchCurrentWeather
     * runs first, and its list is returned as it is when its first entry lacks data per hasData or
     * reports being offline.
     */
    public final List fetchForecast(Context context, Vector2D location, boolean imperialUnit) throws InterruptedException {
        double lat = location.x;
        List cw = fetchCurrentWeather(context, location, imperialUnit);
        DailyForecast forecast = (DailyForecast) cw.get(0);
        if (!forecast.hasData() || forecast.errorCode == 1) {
            return cw;
        }
        List<DailyForecast> forecastList = new ArrayList<>();
        forecast = new DailyForecast();
        if (isNetworkConnected(context)) {
            HttpURLConnection connection = null;
            // without a purchase, the bundled key is chosen by the first character of the instance id
            String apiKey = preferences.getString("purchase_token", "").isEmpty()
                    ? (preferences.getString("instance_id", "0").charAt(0) < '2'  ?
                    preferences.getString("APIKey_OW", OWM_API_KEY_FREE) :
                    (preferences.getString("instance_id", "0").charAt(0) < '4' ?
                            preferences.getString("APIKey_OW", "dKTSn6N5hrqiqZovkUNyJHrersQpkaAWZJnEV+b6GVy=") :
                            (preferences.getString("instance_id", "0").charAt(0) < '7' ?
                                    preferences.getString("APIKey_OW", "IPRJoSJpwL0g8hpigcLpiZojafTvpVivuNMQb2EaSUa=") :
                                    (preferences.getString("instance_id", "0").charAt(0) < 'a' ?
                                            preferences.getString("APIKey_OW", "cKVNctKzp3dx0lugkICmHkHbr+Sw1bnzzytdcpH4PNm=") :
                                            (preferences.getString("instance_id", "0").charAt(0) < 'd' ?
                                                    preferences.getString("APIKey_OW", "cqtCrtCmg117nM9k8GNqIpWcpoZ280wON5FOlxKmOnw=") :
                                                    preferences.getString("APIKey_OW", "dfSFkFPutZ9gqay2ha5sgJvszeHimDqOtxLAu++dQC7="))))))
                    : preferences.getString("APIKey_OW", OWM_API_KEY_PREMIUM);
            // Key choice matches fetchWeather2, with OWM_API_KEY_FREE and OWM_API_KEY_PREMIUM as
            // two of the defaults.
            final String API_KEY = KeyCipher.decryptBase64Xor(apiKey);
            StringBuilder builder = new StringBuilder("https://api.openweathermap.org/data/2.5/");
            builder.append("forecast?lat=").append(lat).append("&lon=").append(location.y);
            builder.append("&appid=").append(API_KEY);
            builder.append("&units=").append(imperialUnit ? "metric" : "imperial"); //imperial: F , metric:C
            builder.append("&lang=").append(languageCode);

            String strUrl = builder.toString();

            String jsonStr = null;
            // Non-2xx codes store an error entry carrying the status and retry; if both attempts
            // fail, the last error stays in forecast.
            for (int i = 0; i < 2; i++) {
                try {
                    URL reqUrl = new URL(strUrl);
                    connection = (HttpURLConnection) reqUrl.openConnection();
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                    connection.setConnectTimeout(3000);
                    connection.setReadTimeout(3000);
                    int statusCode;
                    if ((statusCode = connection.getResponseCode()) == HttpURLConnection.HTTP_OK
                            || statusCode == HttpURLConnection.HTTP_CREATED) {
                        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
                        StringBuilder sb = new StringBuilder();
                        String line;
                        while ((line = reader.readLine()) != null) {
                            sb.append(line.trim());
                        }
                        reader.close();
                        jsonStr = sb.toString();
                        forecast = new DailyForecast();
                        break;
                    } else {
                        forecast = new DailyForecast(context.getResources().getString(R.string.http_status_error) + statusCode, statusCode);
                    }

                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                    forecast = new DailyForecast(context.getResources().getString(R.string.network_timeout));
                } catch (IOException e) {
                    if ("thread interrupted".equals(e.getMessage())) {
                        throw new InterruptedException();
                    }
                    e.getMessage();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
            if (jsonStr != null) {
                if (showCurrent) {  // get current icon asset
                    StringBuilder builder1 = new StringBuilder("https://api.openweathermap.org/data/2.5/");
                    builder1.append("weather?lat=").append(lat).append("&lon=").append(location.y);
                    builder1.append("&appid=").append(API_KEY);
                    builder1.append("&units=").append(imperialUnit ? "metric" : "imperial");
                    builder1.append("&lang=").append(languageCode);
                    String strReq = builder1.toString();
                    HttpURLConnection conn = null;
                    // Current-weather call for index 0; a JSON error records the failure and the
                    // loop tries once more.
                    for (int j = 0; j < 2; j++) {
                        try {
                            URL url2 = new URL(strReq);
                            conn = (HttpURLConnection) url2.openConnection();
                            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                            conn.setConnectTimeout(3000);
                            conn.setReadTimeout(3000);
                            int statusCode;
                            if ((statusCode = conn.getResponseCode()) == HttpURLConnection.HTTP_OK
                                    || statusCode == HttpURLConnection.HTTP_CREATED) {
                                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
                                StringBuilder sb = new StringBuilder();
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    sb.append(line.trim());
                                }
                                reader.close();
                                JSONObject current = new JSONObject(sb.toString());
                                String icon = current.getJSONArray("weather").getJSONObject(0).getString("icon");
                                forecast.description = current.getJSONArray("weather").getJSONObject(0).getString("description");
                                forecast.iconUrl = "https://openweathermap.org/img/wn/" + icon + "@2x.png";
                                forecast.colorIconPath = assetBasePath + iconAssetMap.get("c_" + icon);
                                forecast.roundIconPath = assetBasePath + iconAssetMap.get("r_" + icon);
                                forecast.emoji = emojiIcons.get(icon);
                                JSONObject main = current.getJSONObject("main");
                                double temp = main.getDouble("temp");
                                BigDecimal t = new BigDecimal(temp).setScale(0, RoundingMode.HALF_UP);
                                String humidity = main.getString("humidity");
                                forecast.humidity = humidity + "%";
                                // A false flag gets the Fahrenheit suffix, matching the units
                                // parameter sent with the same flag.
                                forecast.temperature = t + (!imperialUnit ? fahrenheitUnit : celsiusUnit);
                                forecastList.add(forecast);
                                break;
                            }
                        } catch (SocketException | SocketTimeoutException e) {
                            e.getMessage();
                        } catch (IOException e) {
                            if ("thread interrupted".equals(e.getMessage())) {
                                throw new InterruptedException();
                            }
                            e.getMessage();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            forecast = new DailyForecast(context.getResources().getString(R.string.retrieve_data_failed));
                        } finally {
                            if (conn != null) {
                                conn.disconnect();
                            }
                        }
                    }
                }
                // Keeps index 0 reserved when no current entry was added.
                if (forecastList.size() == 0) forecastList.add(new DailyForecast());
                try {
                    JSONObject jsonObj = new JSONObject(jsonStr);
                    jsonObj.getJSONObject("city").getString("name");
                    JSONArray list = jsonObj.getJSONArray("list");
                    // Entries are grouped by day of month in the device time zone; when the day
                    // changes, the previous day's running min, max and icon are emitted and reset.
                    LocalDateTime ldt = null, previousDate = null;
                    BigDecimal tempMin = null, tempMax = null;
                    String iconSt = null;
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject data = list.getJSONObject(i);
                        Date date = new Date();
                        // dt is Unix seconds, so it is multiplied by 1000L as a long before
                        // becoming a Date.
                        date.setTime(data.getInt("dt") * 1000L);
                        ldt = date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
                        JSONObject main = data.getJSONObject("main");
                        String icon = data.getJSONArray("weather").getJSONObject(0).getString("icon");
                        BigDecimal temp_min = new BigDecimal(main.getDouble("temp_min")).setScale(0, RoundingMode.HALF_UP);
                        BigDecimal temp_max = new BigDecimal(main.getDouble("temp_max")).setScale(0, RoundingMode.HALF_UP);
                        if (previousDate != null && previousDate.getDayOfMonth() != ldt.getDayOfMonth()) {
                            forecast = new DailyForecast();
                            forecast.date = previousDate;
                            forecast.iconUrl = "https://openweathermap.org/img/wn/" + iconSt + "@2x.png";
                            forecast.colorIconPath = assetBasePath + iconAssetMap.get("c_" + iconSt);
                            forecast.roundIconPath = assetBasePath + iconAssetMap.get("r_" + iconSt);
                            forecast.emoji = emojiIcons.get(iconSt);
                            forecast.minTemperature = tempMin.toString();
                            forecast.maxTemperature = tempMax.toString();
                            forecastList.add(forecast);
                            //reset values when calculating new
                            tempMin = null;
                            tempMax = null;
                            iconSt = null;
                        }
                        if (tempMin == null || temp_min.doubleValue() < tempMin.doubleValue()) {
                            tempMin = temp_min;
                        }
                        if (tempMax == null || temp_max.doubleValue() > tempMax.doubleValue()) {
                            tempMax = temp_max;
                        }
                        // The first entry's icon is kept, then replaced by each entry before
                        // 16:00, so a day with slots at 09, 12, 15 and 18 uses the 15:00 icon; a
                        // day whose first slot is after 16:00 keeps that first icon.
                        if (iconSt == null || ldt.getHour() < 16) {
                            iconSt = icon;
                        }
                        previousDate = ldt;
                    }
                    // The last group is emitted after the loop, so a partial final day still
                    // appears.
                    if (ldt != null) {
                        forecast = new DailyForecast();
                        forecast.date = ldt;
                        forecast.iconUrl = "https://openweathermap.org/img/wn/" + iconSt + "@2x.png";
                        forecast.colorIconPath = assetBasePath + iconAssetMap.get("c_" + iconSt);
                        forecast.roundIconPath = assetBasePath + iconAssetMap.get("r_" + iconSt);
                        forecast.emoji = emojiIcons.get(iconSt);
                        forecast.minTemperature = tempMin.toString();
                        forecast.maxTemperature = tempMax.toString();
                        forecastList.add(forecast);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    forecast = new DailyForecast(context.getResources().getString(R.string.retrieve_data_failed));
                }
            }
        } else {
            forecast = new DailyForecast(context.getResources().getString(R.string.network_disconnected));
        }
        // Only an empty list takes the last error entry, for instance when both forecast attempts
        // failed.
        if (forecastList.isEmpty()) forecastList.add(forecast);
        return forecastList;
    }

    /**
     * OpenWeather One Call 3.0: index 0 holds current conditions with today's min and max,
     * followed by every daily entry including today. Lists are cached by location for the current
     * day and refreshed from fetchWeather2 when older than 15 minutes.
     */
    public final List<DailyForecast> fetchCurrentWeather(Context context, Vector2D location, boolean isCelsius) throws InterruptedException {
        List<DailyForecast> forecasts = null;

        int cacheTimeSeconds = 15 * 60;
        LocalDateTime now = LocalDateTime.now();
        String response = null;
        // cached entries closer than this distance are reused
        double nearestDistance = 5000.0;

        // The scan keeps the nearest cached list within 5000 m; a first entry dated on another day
        // of the month clears the whole cache and ends the scan.
        for (CachedForecast cachedTuple : cachedForecasts) {
            List<DailyForecast> tmp = (List<DailyForecast>) cachedTuple.second;

            if (tmp.get(0).date.getDayOfMonth() != now.getDayOfMonth()) {
                cachedForecasts.clear();
                break;
            }

            double distance = distanceMeters((Vector2D) cachedTuple.first, location);
            if (distance < nearestDistance) {
                forecasts = tmp;
                nearestDistance = distance;
            }
        }

        if (forecasts != null) {
            DailyForecast last = forecasts.get(0);
            Duration between = Duration.between(last.date, now);
            // Older than 900 s: the shared index-0 entry is updated in place from fetchWeather2,
            // so every holder of the list sees the change; description, min, max and the daily
            // entries are not refreshed.
            if (between.getSeconds() > cacheTimeSeconds) {
                DailyForecast tmp = fetchWeather2(context, location, isCelsius);
                if (!tmp.isError()) {
                    last.date = tmp.date;
                    last.temperature = tmp.temperature;
                    last.humidity = tmp.humidity;
                    last.iconUrl = tmp.iconUrl;
                    last.colorIconPath = tmp.colorIconPath;
                    last.roundIconPath = tmp.roundIconPath;
                    last.emoji = tmp.emoji;
                }
            }
            return forecasts;
        }

        ArrayList<DailyForecast> forecast = new ArrayList<>();

        DailyForecast today = new DailyForecast();

        if (WidgetConfig.isNetworkAvailable(context)) {
            String keyToUse;
            // A stored APIKey_OWOC wins. Otherwise, with a purchase an instance_id starting at '9'
            // or later picks the first default and lower ones the second; without a purchase a
            // third default is used.
            if (!preferences.getString("purchase_token", "").isEmpty()) {
                if (preferences.getString("instance_id", "0").charAt(0) >= '9' ) {
                    keyToUse = KeyCipher.decryptBase64Xor(preferences.getString("APIKey_OWOC", "IqQTkcFidDfgv4wb4J4xdbmsivoj7PXWNQZAHSAvQt9="));
                } else {
                    keyToUse = KeyCipher.decryptBase64Xor(preferences.getString("APIKey_OWOC", "dKTSn6N5hrqiqZovkUNyJHrersQpkaAWZJnEV+b6GVy="));
                }
            } else {
                keyToUse = KeyCipher.decryptBase64Xor(preferences.getString("APIKey_OWOC", "cqCVm3UmxmrkqEpmhGdmakTtlrUhopOdICbHOOT1GW8="));
            }

            // The hourly and minutely blocks are excluded, and units follow isCelsius.
            final String API = "https://api.openweathermap.org/data/3.0/onecall?lat=" + location.x + "&lon=" + location.y + "&appid=" + keyToUse + "&units=" + ((isCelsius) ? "metric" : "imperial") + "&exclude=hourly,minutely&lang=" + languageCode;
            for (int retry = 0; retry < 2; retry++) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(API).openConnection();
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                    connection.setConnectTimeout(3000);
                    connection.setReadTimeout(6000);

                    int status = connection.getResponseCode();
                    // A success replaces today with a fresh entry, clearing any error from a
                    // failed first attempt.
                    if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
                        InputStream is = connection.getInputStream();
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(is, "utf-8"));

                        StringBuilder sb = new StringBuilder();
                        String tmp;
                        while ((tmp = reader.readLine()) != null)
                            sb.append(tmp.trim());

                        reader.close();
                        response = sb.toString();
                        today = new DailyForecast();
                        break;
                    }
                    else if (status == 429) {
                        today.errorMessage = context.getResources().getString(R.string.too_many_request);
                        today.errorCode = status;
                        break;
                    }
                    else {
                        // other status codes are retried
                        today.errorMessage = context.getResources().getString(R.string.http_status_error);
                        today.errorCode = 2;
                    }
                } catch (SocketException | SocketTimeoutException e) {
                    // Socket failures are recorded as code 3 with the timeout text and retried.
                    e.getMessage();
                    today.errorMessage = context.getResources().getString(R.string.network_timeout);
                    today.errorCode = 3;
                } catch (IOException e) {
                    if ("thread interrupted".equals(e.getMessage())) {
                        throw new InterruptedException();
                    }
                    e.getMessage();

                    today.errorMessage = context.getResources().getString(R.string.server_return_error);
                    today.errorCode = 3;
                } finally {
                    if (connection != null)
                        connection.disconnect();
                }
            }

            if (response != null) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject current = jsonObject.getJSONObject("current");
                    JSONArray weatherArrary = current.getJSONArray("weather");

                    // daily[0] supplies today's min and max for the current entry.
                    JSONArray daily = jsonObject.getJSONArray("daily");
                    JSONObject temperature = daily.getJSONObject(0)
                            .getJSONObject("temp");

                    {
                        today.date = LocalDateTime.now();

                        today.temperature = new BigDecimal(current.getDouble("temp"))
                                .setScale(0, RoundingMode.HALF_UP)
                                + ((isCelsius) ? celsiusUnit : fahrenheitUnit);
                        today.humidity = current.getInt("humidity") + "%";

                        today.description = weatherArrary.getJSONObject(0).getString("description");
                        String iconId = weatherArrary.getJSONObject(0).getString("icon");
                        today.iconUrl = "https://openweathermap.org/img/wn/" + iconId + "@2x.png";
                        today.colorIconPath = assetBasePath + iconAssetMap.get("c_" + iconId);
                        today.roundIconPath = assetBasePath + iconAssetMap.get("r_" + iconId);
                        today.emoji = emojiIcons.get(iconId);

                        today.minTemperature = new BigDecimal(temperature.getDouble("min"))
                                .setScale(0, RoundingMode.HALF_UP).toString();
                        today.maxTemperature = new BigDecimal(temperature.getDouble("max"))
                                .setScale(0, RoundingMode.HALF_UP).toString();
                    }

                    forecast.add(today);
                    // The loop starts at daily[0], so today appears both as the current entry and
                    // as the first daily entry.
                    for (int i = 0; i < daily.length(); i++) {
                        JSONObject temp = daily.getJSONObject(i);
                        JSONObject dailyTemp = temp.getJSONObject("temp");
                        JSONArray dailyWeatherArray = temp.getJSONArray("weather");

                        DailyForecast dailyForecast = new DailyForecast();
                        // dt is seconds since the epoch, converted to device-local time.
                        dailyForecast.date = Instant
                                .ofEpochMilli(temp.getLong("dt") * 1000)
                                .atZone(ZoneId.systemDefault()).toLocalDateTime();

                        dailyForecast.description = dailyWeatherArray.getJSONObject(0)
                                .getString("description");
                        String dailyIconId = dailyWeatherArray.getJSONObject(0).getString("icon");
                        dailyForecast.iconUrl = "https://openweathermap.org/img/wn/" + dailyIconId + "@2x.png";
                        dailyForecast.colorIconPath = assetBasePath + iconAssetMap.get("c_" + dailyIconId);
                        dailyForecast.roundIconPath = assetBasePath + iconAssetMap.get("r_" + dailyIconId);

                        dailyForecast.emoji = emojiIcons.get(dailyIconId);
                        dailyForecast.minTemperature = new BigDecimal(dailyTemp.getDouble("min"))
                                .setScale(0, RoundingMode.HALF_UP).toString();
                        dailyForecast.maxTemperature = new BigDecimal(dailyTemp.getDouble("max"))
                                .setScale(0, RoundingMode.HALF_UP).toString();

                        forecast.add(dailyForecast);
                    }
                    // Only a parsed response is cached, so errors are fetched again on the next
                    // call.
                    cachedForecasts.add(new CachedForecast(location, forecast));
                } catch (JSONException e) {
                    e.printStackTrace();

                    today.errorMessage = context.getResources().getString(R.string.retrieve_data_failed);
                    today.errorCode = 3;
                }
            }
        } else {
            today.errorMessage = context.getResources().getString(R.string.network_disconnected);
            today.errorCode = 1;
        }

        // After a failure the list holds just the error entry.
        if (forecast.isEmpty()) {
            forecast.add(today);
        }
        return forecast;
    }

    /**
     * Reads the latest two records of a ThingSpeak channel holding four days of packed low, high
     * and icon values. When showCurrent is set and a location is given, the observatory's current
     * weather comes first. Returns index 0 and then up to four dated days, or a single error
     * entry.
     */
    public final ArrayList<DailyForecast> fetchThingSpeakData(Context context, Vector2D location) throws InterruptedException {
        ArrayList<DailyForecast> dThingSpeak = new ArrayList<>();
        String json = null;

        if (WidgetConfig.isNetworkAvailable(context)) {
            // results=2 limits the feed to the two most recent records.
            final String API = "https://api.thingspeak.com/channels/YOUR_CHANNEL_ID/feeds.json" +
                    "?api_key=YOUR_READ_API_KEY&results=2";
            for (int retry = 0; retry < 2; retry++) {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(API).openConnection();
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                    connection.setConnectTimeout(3000);
                    connection.setReadTimeout(3000);

                    int status = connection.getResponseCode();
                    if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_CREATED) {
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(connection.getInputStream(), "utf-8"));
                        StringBuilder stringBuilder = new StringBuilder();
                        String string;
                        while ((string = reader.readLine()) != null) {
                            stringBuilder.append(string.trim());
                        }
                        reader.close();
                        json = stringBuilder.toString();
                        break;
                    }
                } catch (SocketException | SocketTimeoutException e) {
                    e.getMessage();
                } catch (IOException e) {
                    if ("thread interrupted".equals(e.getMessage())) {
                        throw new InterruptedException();
                    }

                    e.getMessage();
                } finally {
                    if (connection != null)
                        connection.disconnect();
                }
            }

            try {
                // No body after two attempts: the timeout handler adds its entry to a list that is
                // still empty.
                if (json == null)
                    throw new SocketTimeoutException();
                // buildContent passes a null location when it wants only the daily high and low,
                // which skips this current-weather fetch.
                if (this.showCurrent && location != null) {
                    ArrayList locations = getNearestLocations(newLocation(location.x, location.y));
                    DailyForecast hkDailyForecast = getHongKongCurrentWeather(context, areaCode, locations);

                    if (!hkDailyForecast.isError()) {
                        String iconUrl = hkDailyForecast.iconUrl;
                        // replace a remote icon URL with the local asset of the same name
                        if (iconUrl.startsWith("https://")) {
                            int lastDirectoryIndex = iconUrl.lastIndexOf('/');
                            String nonHKImgId = null;
                            int dot;
                            if (lastDirectoryIndex >= 0
                                    && (dot = iconUrl.indexOf('.', lastDirectoryIndex)) >= 0) {
                                nonHKImgId = iconUrl.substring(lastDirectoryIndex + 1, dot);
                            }
                            hkDailyForecast.iconUrl = assetBasePath + nonHKImgId;
                        }
                    }
                    dThingSpeak.add(hkDailyForecast);
                }
                if (dThingSpeak.size() == 0) {
                    dThingSpeak.add(new DailyForecast());
                }

                JSONObject jsonObject = new JSONObject(json);
                JSONArray feeds = jsonObject.getJSONArray("feeds");

                int[] checkboxes = null;
                Integer[] bMask = null;
                LocalDate date = null;
                for (int i = 0; i < feeds.length(); i++) {
                    JSONObject feed = feeds.getJSONObject(i);
                    // field8 holds the record's date as yyyyMMdd; records from other days are
                    // skipped and the first record for the current day is used.
                    date = LocalDate.parse(feed.getString("field8"), DateTimeFormatter.ofPattern("yyyyMMdd"));
                    if (!date.isEqual(LocalDate.now())) {
                        continue;
                    }
                    Integer msb = parseIntOrNull(feed.optString("field5"));
                    // field1 to field4 each hold one day's packed low and high; field5 holds the
                    // four icon numbers.
                    bMask = new Integer[]{
                            parseIntOrNull(feed.optString("field1")),
                            parseIntOrNull(feed.optString("field2")),
                            parseIntOrNull(feed.optString("field3")),
                            parseIntOrNull(feed.optString("field4"))
                    };
                    checkboxes = new int[4];
                    if (msb == null) {
                        for (int j = 0; j < checkboxes.length; j++) {
                            checkboxes[j] = 0;
                        }
                    } else {
                        // field5 packs one byte per day
                        for (int j = 0; j < checkboxes.length; j++) {
                            // field5 = 3945266, which is 0x3C3332, gives icons 50, 51, 60 and 0
                            // for the four days.
                            checkboxes[j] = (msb >> (j * 8)) & 0xFF;
                        }
                    }
                    break;
                }

                // Without a record for the current day only index 0 is returned.
                if (bMask != null) {
                    for (int i = 0; i < 4; i++) {
                        Integer bJudge, today, checkbox;
                        if (bMask[i] != null && bMask[i] != 0) {
                            // The low byte is the low temperature and the next byte the high, so
                            // field1 = 7960 = 31·256 + 24 gives low 24 and high 31; zero bytes
                            // count as missing.
                            bJudge = (bMask[i] & 0xFF);
                            today = (bMask[i] >> 8) & 0xFF;
                            if (bJudge == 0) {
                                bJudge = null;
                            }
                            if (today == 0) {
                                today = null;
                            }
                        } else {
                            bJudge = null;
                            today = null;
                        }

                        checkbox = checkboxes[i];
                        // An icon byte of zero also counts as missing.
                        if (checkbox == 0) {
                            checkbox = null;
                        }

                        // Days are dated from the record's date forward, one per entry, with icons
                        // named "pic" plus the byte, so 50 gives "pic50".
                        DailyForecast a = new DailyForecast(date.atStartOfDay(), assetBasePath + "pic" + checkbox, bJudge + "", today + "");
                        dThingSpeak.add(a);

                        date = date.plusDays(1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();

                // Error entries replace every entry added so far.
                dThingSpeak.clear();
                dThingSpeak.add(new DailyForecast(context.getResources().getString(R.string.retrieve_data_failed)));
            } catch (SocketTimeoutException e) {
                e.printStackTrace();

                dThingSpeak.add(new DailyForecast(context.getResources().getString(R.string.network_timeout)));
            }
        } else {
            dThingSpeak.add(new DailyForecast(context.getResources().getString(R.string.network_disconnected)));
        }

        return dThingSpeak;
    }
}
