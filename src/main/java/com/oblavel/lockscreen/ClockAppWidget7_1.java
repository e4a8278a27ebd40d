/*
 * Builds the default JSON data source for a currency-rate widget and saves it alongside the other
 * stored data sources. createCoinDataSource reads the data_sources array from preferences and
 * builds one entry. The entry gets the exchange-rate URL, three JSON paths and a format expression
 * that joins the three rates with localized currency labels. The base currency is EUR for a
 * country in EURO_COUNTRY_CODES and USD for any other. The entry is appended to the array, the
 * whole document is written back, and the entry is returned to the caller.
 */
package com.oblavel.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppPreferences;
import unnamed.CommonUtils;
import unnamed.LocalizedResources;

// Widget-7.1：基于 Widget-7 的货币汇率小部件。
// JSON 数据源使用 open.er-api.com 汇率 API，基准货币根据用户所在国家区决定。
//
// 欧元区用户（以 EUR 为基准）：
//   URL: https://open.er-api.com/v6/latest/EUR
//   JSONPath: $.rates.GBP (0), $.rates.JPY (1), $.rates.USD (2)
//   显示: GBP / JPY / USD
//
// 非欧元区用户（以 USD 为基准）：
//   URL: https://open.er-api.com/v6/latest/USD
//   JSONPath: $.rates.EUR (0), $.rates.GBP (1), $.rates.JPY (2)
//   显示: EUR / GBP / JPY
//
// 本类继承 ClockAppWidget7，仅重写 createCoinDataSource()。
public class ClockAppWidget7_1 extends ClockAppWidget7 {

    // 欧元区国家代码列表
    public static final List<String> EURO_COUNTRY_CODES = Arrays.asList(
            "at", "be", "cy", "ee", "fi",
            "fr", "de", "ie", "it", "lv",
            "lt", "lu", "mt", "nl", "pt",
            "sk", "si", "es");

    /**
     * Returns the appended entry. On a JSONException it prints the stack trace and returns the
     * object only as far as it was built, which is null when the stored string itself fails to
     * parse.
     */
    @Override
    public final JSONObject createCoinDataSource(int index, Context context, List list) {
        SharedPreferences sharedpreferences = context.getSharedPreferences(AppPreferences.getPreferencesName(context), 0);
        // The default lets the first call start from an empty array; org.json accepts the unquoted
        // key.
        String s = sharedpreferences.getString("data_sources", "{data_sources:[]}");
        JSONObject jsonobject = null;
        try {
            JSONObject jsonobject1 = new JSONObject(s);
            JSONArray jsonarray = jsonobject1.getJSONArray("data_sources");
            jsonobject = new JSONObject();
            jsonobject.put("position", "Widget-7");
            jsonobject.put("type", "JSON");

            // title_key 使用汇率 API 的主机名
            jsonobject.put("title_key", "open.er-api.com");

            // Labels follow the first system locale, not the locale of the passed context.
            Locale locale = Resources.getSystem().getConfiguration().getLocales().get(0);
            String s1 = LocalizedResources.forLocale(context, locale).getString(R.string.EUR);
            String s3 = LocalizedResources.forLocale(context, locale).getString(R.string.GBP);
            String s4 = LocalizedResources.forLocale(context, locale).getString(R.string.JPY);
            String s5 = LocalizedResources.forLocale(context, locale).getString(R.string.USD);

            // 根据国家区判断是否为欧元区国家
            String country = CommonUtils.detectCountry(context);
            // The country must match a lowercase code in the list; any other value, null included,
            // takes the USD branch.
            if (EURO_COUNTRY_CODES.contains(country)) {
                // 以 EUR 为基准货币
                // path[0]: $.rates.GBP，path[1]: $.rates.JPY，path[2]: $.rates.USD
                jsonobject.put("url", "https://open.er-api.com/v6/latest/EUR");
                // Path order matters: the first, second and third paths fill {0}, {1} and {2} in
                // format_expression.
                jsonobject.put("paths", new JSONArray()
                        .put("$.rates.GBP")
                        .put("$.rates.JPY")
                        .put("$.rates.USD"));
                // With labels "GBP", "JPY" and "USD" this yields "GBP {0}<br>JPY {1}<br>USD {2}"
                // once evaluated, one rate per line.
                jsonobject.put("format_expression", "\"" + s3 + " \"+\"{0}\"+\"<br>\"+\"" + s4 + " \"+\"{1}\"+\"<br>\"+\"" + s5 + " \"+\"{2}\"");
            } else {
                // 以 USD 为基准货币
                // path[0]: $.rates.EUR，path[1]: $.rates.GBP，path[2]: $.rates.JPY
                jsonobject.put("url", "https://open.er-api.com/v6/latest/USD");
                jsonobject.put("paths", new JSONArray()
                        .put("$.rates.EUR")
                        .put("$.rates.GBP")
                        .put("$.rates.JPY"));
                jsonobject.put("format_expression", "\"" + s1 + " \"+\"{0}\"+\"<br>\"+\"" + s3 + " \"+\"{1}\"+\"<br>\"+\"" + s4 + " \"+\"{2}\"");
            }

            jsonobject.put("font_size", "m");
            jsonobject.put("font_style", "");
            jsonobject.put("font_face", "Monospace");
            jsonobject.put("alignment", "Start");
            // Colors are stored as ARGB ints; the leading FF alpha makes both opaque.
            jsonobject.put("background_color", 0xFFFF9100);
            jsonobject.put("font_color", 0xFF000000);
            jsonobject.put("click_action", context.getPackageName());
            jsonobject.put("click_action_name", ((Object) context.getApplicationInfo().loadLabel(context.getPackageManager())) + " " + ((Object) context.getText(R.string.reload_widget_data)));
            // index must be valid for list, otherwise get throws before anything is saved.
            jsonobject.put("widget_id", list.get(index));
            jsonobject.put("create_time", (new Date()).getTime());
            // The entry is appended even if this widget already has one; earlier entries are not
            // removed.
            jsonarray.put(jsonobject);
            jsonobject1.put("data_sources", jsonarray);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            sharedpreferences.edit().putString("data_sources", jsonobject1.toString()).apply();
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        return jsonobject;
    }

}
