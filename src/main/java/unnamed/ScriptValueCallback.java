/*
 * Handles the string that a WebView script evaluation hands back, read as a JSON array with one
 * entry per selector. Mode 0 turns each entry into HTML for the owning SiteFetchTask's values
 * list. Any other mode formats the entries, evaluates the data source's script template over them
 * with Rhino, and posts a WidgetContent to the UI thread. In both paths, entries whose selector
 * ends in /img become img tags. Entries ending in /svg are cut to the svg element, written once to
 * the cache directory under a hash name and referenced by file URL.
 */
package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebViewClient;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

/**
 * 脚本值回调处理器
 * 职责：处理JavaScript执行结果
 */
public final class ScriptValueCallback
    implements ValueCallback {
  /**
   * 0 selects the selector-list path; any other value selects the data-source path.
   */
  public final byte mode;
  /**
   * A List of selector strings in mode 0, and an android Context otherwise.
   */
  public final Object owner;
  public final WebViewClient client;

  public ScriptValueCallback(WebViewClient client, Object owner, byte mode) {
    this.mode = mode;
    this.owner = owner;
    this.client = client;
  }

  @Override
  public final void onReceiveValue(Object result) {
    byte mode2 = this.mode;
    Object object = this.owner;
    WebViewClient webViewClient = this.client;
    switch (mode2) {
      case 0: {
        String stringResult = StringUtils2.unescape((String) result);
        List names = (List) object;
        SiteFetchTask siteFetchTask = (SiteFetchTask) ((PageLoadClient) webViewClient).owner;
        ArrayList<String> originalList = siteFetchTask.values;
        ArrayList<String> range2 = new ArrayList<>();

        // Both checks pass when the text begins and ends with a double quote, as with a JSON
        // string literal around the array. A lone quote character also passes, since both indexes
        // are then 0.
        if (stringResult.indexOf("\"") == 0
            && stringResult.lastIndexOf("\"") == stringResult.length() - 1) {
          stringResult = StringHelper.trimEnds(1, 1, stringResult);
        }

        // The list is cleared before parsing, so a parse error part way through leaves the entries
        // added so far.
        originalList.clear();
        try {
          JSONArray jsonArray = new JSONArray(stringResult);
          int index = 0;
          Iterator iterator = names.iterator();
          while (iterator.hasNext()) {
            String streamName = (String) iterator.next();
            // Anything from "(:" onward is dropped here; the default branch keeps it as detail
            // text.
            int end = streamName.indexOf("(:");
            if (end >= 0) {
              streamName = streamName.substring(0, end);
            }
            if (streamName.endsWith("/img")) {
              originalList.add("<img src=\"" + jsonArray.getString(index) + "\">");
              range2.add(jsonArray.getString(index));
            } else if (streamName.endsWith("/svg")) {
              String pureSvg = jsonArray.getString(index);
              int startIndex = pureSvg.indexOf("<svg");
              int endIndex = pureSvg.indexOf("</svg>");
              // If either marker is missing, no entry is added for this selector, yet index still
              // advances to the next array element.
              if (startIndex >= 0 && endIndex >= 0) {
                pureSvg = pureSvg.substring(startIndex, endIndex + 6);
                // The file name is the hex String hash, so the same SVG text reuses one cache file
                // and is written only once; a hash of -1 gives ffffffff.svg.
                String svgHashCode = Integer.toHexString(pureSvg.hashCode());
                File file = siteFetchTask.context.getCacheDir();
                File svgFile = new File(file, svgHashCode + ".svg");
                if (!svgFile.exists()) {
                  try (BufferedWriter writer = new BufferedWriter(new FileWriter(svgFile))) {
                    writer.write(pureSvg);
                  } catch (IOException ioException) {
                    ioException.printStackTrace();
                  }
                }
                originalList.add("<img src=\"file://" + svgFile.getPath() + "\">");
                range2.add("file://" + svgFile.getPath());
              }
            } else {
              originalList.add(jsonArray.getString(index));
            }
            ++index;
          }
        } catch (JSONException jsonException) {
          jsonException.printStackTrace();
          // One null per selector is added only when nothing was added before the failure.
          if (originalList.isEmpty()) {
            Iterator iterator = names.iterator();
            while (iterator.hasNext()) {
              String string = (String) iterator.next();
              originalList.add(null);
            }
          }
        }
        break;
      }
      default: {
        String originalJSON = StringUtils2.unescape((String) result);
        WebSiteDataSource webSiteDataSource =
            (WebSiteDataSource) ((ServiceRegistryHolder) webViewClient).owner.dataSource;
        // Maps each image source to its detail text in insertion order; a repeated source keeps
        // its first position but takes the later detail.
        LinkedHashMap desc = new LinkedHashMap();
        try {
          if (originalJSON.indexOf("\"") == 0) {
            if (originalJSON.lastIndexOf("\"") == originalJSON.length() - 1) {
              originalJSON = StringHelper.trimEnds(1, 1, originalJSON);
            }
          }

          // 解析JSON结果
          boolean success = true;
          String value;
          String format = "HTML";

          // A script result of null becomes a failed entry, shown in small text with the data
          // source's retrieval-failure message.
          if ("null".equals(originalJSON)) {
            success = false;
            value = webSiteDataSource.retrieveFailedMessage;
            format = "<small>$1</small>";
          } else {
            JSONArray jSONArray = new JSONArray(originalJSON);
            ArrayList<String> argList = new ArrayList<>();
            int idx = 0;

            // 处理每个命令结果
            for (String commandStr : (Iterable<String>) webSiteDataSource.selectors) {
              String details = "";
              // The detail is the text between "(:" and the last ":)"; for example,
              // div/img(:Icon:) gives selector div/img and detail Icon.
              int detail = commandStr.indexOf("(:");
              if (detail >= 0) {
                details = commandStr.substring(detail + 2, commandStr.lastIndexOf(":)"));
                commandStr = commandStr.substring(0, detail);
              }
              
              if (commandStr.endsWith("/img")) {
                argList.add("<img src=\"" + jSONArray.getString(idx) + "\">");
                desc.put(jSONArray.getString(idx), details);
              } else if (commandStr.endsWith("/svg")) {
                String ss2 = jSONArray.getString(idx);
                int startSvg = ss2.indexOf("<svg");
                int endSvg = ss2.indexOf("</svg>");
                
                if (startSvg >= 0 && endSvg >= 0) {
                  String cleanedSvg = ss2.substring(startSvg, endSvg + 6);
                  
                  // 变量替换
                  cleanedSvg = cleanedSvg.replace("var(--cloud)", "#a1b6c3");
                  cleanedSvg = cleanedSvg.replace("var(--wind)", "#a1b6c3");
                  cleanedSvg = cleanedSvg.replace("var(--snow)", "#a1b6c3");
                  cleanedSvg = cleanedSvg.replace("var(--moon)", "#a1b6c3");
                  cleanedSvg = cleanedSvg.replace("var(--rain)", "#3f95b2");
                  cleanedSvg = cleanedSvg.replace("var(--sun-lightning)", "#ffb900");
                  cleanedSvg = cleanedSvg.replace("var(--severe)", "#ba0d00");
                  cleanedSvg = cleanedSvg.replace("var(--wind-rain)", "#c1c1c1");
                  cleanedSvg = cleanedSvg.replace("var(--hot-1)", "#e15d5d");
                  cleanedSvg = cleanedSvg.replace("var(--hot-2)", "#ffe2e2");
                  cleanedSvg = cleanedSvg.replace("var(--cloud-1)", "#cce4ff");
                  cleanedSvg = cleanedSvg.replace("var(--cloud-2)", "#c2ddf9");
                  cleanedSvg = cleanedSvg.replace("var(--cloud-3)", "#e0e0e0");
                  cleanedSvg = cleanedSvg.replace("var(--cloud-4)", "#d1d1d1");
                  cleanedSvg = cleanedSvg.replace("var(--cloud-5)", "#dadada");
                  
                  String svgHashCode = Integer.toHexString(cleanedSvg.hashCode());
                  File file = ((android.content.Context) object).getCacheDir();
                  File svgFile = new File(file, svgHashCode + ".svg");
                  if (!svgFile.exists()) {
                    try (BufferedWriter writer = new BufferedWriter(new FileWriter(svgFile))) {
                      writer.write(cleanedSvg);
                    } catch (IOException ioException) {
                      ioException.printStackTrace();
                    }
                  }
                  
                  argList.add("<img src='file://" + svgFile.getPath() + "'>");
                  desc.put("file://" + svgFile.getPath(), details);
                }
              } else {
                argList.add(jSONArray.getString(idx));
              }
              ++idx;
            }

            // 执行JavaScript模板
            if (webSiteDataSource.scriptTemplate.isEmpty()) {
              value = "";
            } else {
              // Optimization level -1 runs Rhino in interpreted mode, and initSafeStandardObjects
              // gives a scope without Java class access. Context.exit in the finally block pairs
              // with this enter.
              Context cx = Context.enter();
              cx.setOptimizationLevel(-1);
              ScriptableObject scope = cx.initSafeStandardObjects();
              
              // 转义反斜杠、引号与换行符
              for (int i = 0; i < argList.size(); i++) {
                if (argList.get(i) != null) {
                  argList.set(i, escapeScriptString((String) argList.get(i)));
                }
              }
              
              try {
                // MessageFormat fills {0}, {1} and so on in the template with the escaped entries,
                // in selector order.
                Object ret = cx.evaluateString(
                    scope,
                    MessageFormat.format(webSiteDataSource.scriptTemplate, argList.toArray(new String[argList.size()])),
                    "<cmd>",
                    1,
                    null);
                
                // Rhino numbers arrive as Double, and whole values print without a fraction; for
                // example, 42.0 becomes 42 while 3.5 stays 3.5.
                if (ret instanceof Double) {
                  Double retDouble = (Double) ret;
                  if (retDouble.doubleValue() == retDouble.longValue()) {
                    value = "" + retDouble.longValue();
                  } else {
                    value = "" + ret;
                  }
                } else {
                  value = "" + ret;
                }
                
                // In style mode 0, signed numbers are coloured: +1.5% is wrapped in green font
                // markup and ▼2 in red.
                if (webSiteDataSource.styleMode == 0) {
                  value = value.replaceAll("([+▲][0-9.%]*)", "<font color='0x00FF00'>$1</font>");
                  value = value.replaceAll("([-▼][0-9.%]*)", "<font color='0xFF0000'>$1</font>");
                }
              } catch (Exception exception) {
                exception.printStackTrace();
                value = webSiteDataSource.evaluateErrorMessage;
                format = "<small>$1</small>";
                success = false;
              } finally {
                Context.exit();
              }
            }
          }

          // 构建结果列表
          ArrayList<String> range2 = new ArrayList<>();
          range2.add(value);
          for (Map.Entry entry : (Set<Map.Entry>) desc.entrySet()) {
            range2.add((String) entry.getKey());
            range2.add((String) entry.getValue());
          }
          WidgetContent cacheEntry = new WidgetContent(success, format, range2);
          
          // 应用结果到UI
          if (webSiteDataSource.name != null && !webSiteDataSource.name.startsWith("Widget")) {
            WebSiteDataSource.activity.runOnUiThread(new TaskRunnable3(this, cacheEntry, (byte) 6, false));
          }
        } catch (JSONException jsonException) {
          jsonException.printStackTrace();
        }
      }
    }
  }

  /**
   * Backslashes are doubled first, so the backslashes added for quotes and line breaks are not
   * doubled again; for example, a"b becomes a\"b. U+2028 and U+2029 are also escaped, since older
   * JavaScript treats them as line terminators inside string literals.
   */
  private static String escapeScriptString(String text) {
    return text.replace("\\", "\\\\")
        .replace("\"", "\\\"")
        .replace("'", "\\'")
        .replace("\r", "\\r")
        .replace("\n", "\\n")
        .replace("\u2028", "\\u2028")
        .replace("\u2029", "\\u2029");
  }
}
