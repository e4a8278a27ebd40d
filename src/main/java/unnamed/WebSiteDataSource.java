/*
 * Builds a widget's content by downloading a web page, pulling values out of it with XPath-style
 * source lines, and optionally combining them through a JavaScript expression run in Rhino.
 * fetchData is the main path: it checks the network, downloads the page in up to two attempts,
 * strips script blocks, and patches table markup when needed. It then turns each source line into
 * text, an attribute value, an img tag, or an SVG written to a cache file. The values are either
 * joined with spaces or substituted into expressionFormat as escaped {0}, {1} placeholders, and
 * the result is returned as WidgetContent whose list holds the text followed by image key and
 * expression pairs. evaluateExpression repeats the expression step for data supplied by a caller.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.oblavel.lockscreen.InformationDisplayActivity;
import com.oblavel.lockscreen.R;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.MessageFormat;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.mozilla.javascript.ScriptableObject;

public final class WebSiteDataSource extends WidgetConfig {
    public static InformationDisplayActivity activity;

    public final String evaluateErrorMessage;
    public final String retrieveFailedMessage;

    static {
        new Handler();
    }

    /**
     * Sets the display title and resolves the two message strings once from the given context's
     * resources.
     */
    public WebSiteDataSource(Context context) {
        super();
        
        this.title = "Web Site";
        this.evaluateErrorMessage = context.getString(R.string.evaluate_expression_error);
        this.retrieveFailedMessage = context.getString(R.string.retrieve_data_failed);
    }

    /**
     * Substitutes each entry of data into expressionFormat with MessageFormat, runs the resulting
     * script, and formats the result. Each non-null entry is escaped first, so it can sit inside a
     * JavaScript string literal in the format. A null entry stays null, and MessageFormat renders
     * it as the text null. Any failure, from formatting or from the script, returns the
     * evaluate_expression_error message in small markup.
     */
    public static WidgetContent evaluateExpression(Context context, String expressionFormat, int colorMode, ArrayList<String> data) {
        org.mozilla.javascript.Context rhinoContext = org.mozilla.javascript.Context.enter();
        // Level -1 makes Rhino interpret the script instead of generating JVM bytecode, which
        // Android cannot load at runtime.
        rhinoContext.setOptimizationLevel(-1);
        // initSafeStandardObjects gives the script the standard JavaScript globals without Rhino's
        // access to Java packages and classes.
        ScriptableObject scope = rhinoContext.initSafeStandardObjects();
        String value;
        String[] encodedData = new String[data.size()];
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) != null) {
                 encodedData[i] = escapeScriptString(data.get(i));
            } else {
                 encodedData[i] = data.get(i);
            }
        }
        try {
            // MessageFormat treats single quotes in expressionFormat as quoting, so a placeholder
            // written as '{0}' stays literal. Literals around placeholders need double quotes, or
            // doubled single quotes in the pattern.
            Object result = rhinoContext.evaluateString(scope, MessageFormat.format(expressionFormat, (Object[]) encodedData), "<cmd>", 1, null);
            if (result instanceof Double) {
                // JavaScript numbers come back as Double, so a whole result such as 3.0 is printed
                // as 3 through its long value. A fraction such as 2.5 keeps its decimal form.
                if (((Double) result).doubleValue() == ((Double) result).longValue()) {
                    value = String.valueOf(((Double) result).longValue());
                } else {
                	value = String.valueOf(result);
                }
            } else {
                value = String.valueOf(result);
            }

            if (colorMode == 0) {
            	// In colour mode 0, each plus or up-triangle sign, together with the run of
            	// digits, dots and percent signs after it, is wrapped in green. Minus or
            	// down-triangle runs are wrapped in red, so "+1.5% -2" gets one green span and one
            	// red span.
            	value = value.replaceAll("([+▲][0-9.%]*)", "<font color='0x00FF00'>$1</font>");
            	value = value.replaceAll("([-▼][0-9.%]*)", "<font color='0xFF0000'>$1</font>");
            }

            // Output that contains both angle brackets is sent with the format "HTML". Anything
            // else goes through the "$1" template with the value as its only argument.
            if (value.contains("<") && value.contains(">")) {
                return new WidgetContent(true, "HTML", Arrays.asList(value));
            } else {
                return new WidgetContent(true, "$1", Arrays.asList(value));
            }
        } catch (Exception evaluateException) {
        	evaluateException.printStackTrace();
            return new WidgetContent(true, "<small>$1</small>", Arrays.asList(context.getString(R.string.evaluate_expression_error)));
        } finally {
            // Context.enter binds a Rhino context to the current thread, so every path, including
            // the failure return, must call exit here.
            org.mozilla.javascript.Context.exit();
        }
        
    }

    /**
     * Escapes backslashes, both quote characters, CR, LF and the U+2028 and U+2029 separators. The
     * separators count as line terminators in JavaScript source and would otherwise end a string
     * literal early. For example, the text a"b followed by a newline becomes a\"b\n. A null text
     * throws, which is why both callers check for null first.
     */
    static String escapeScriptString(String text) {
        StringBuilder builder = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '\\': builder.append("\\\\"); break;
                case '"': builder.append("\\\""); break;
                case '\'': builder.append("\\'"); break;
                case '\n': builder.append("\\n"); break;
                case '\r': builder.append("\\r"); break;
                case '\u2028': builder.append("\\u2028"); break;
                case '\u2029': builder.append("\\u2029"); break;
                default: builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Content is never reported as cacheable, and buildContent performs a fresh fetch on every
     * call.
     */
    @Override
    public final boolean isCacheable() {
        return false;
    }

    @Override
    public final WidgetContent buildContent(Context context, LocalDateTime now) {
        return fetchData(context);
    }

    public WebView webView = null;

    /**
     * With no source lines, the whole URL is shown as an image. The returned list follows the same
     * layout as the normal result: display text, then an image key and an empty expression.
     */
    public final WidgetContent fetchData(Context context) {
        if (sourceLines == null || sourceLines.isEmpty()) {
            return new WidgetContent(true, "HTML", Arrays.asList("<img src='" + urlText + "'>", urlText, ""));
        }

        String error;
        String value;
        String cacheFileName;

        File file;
        try {
            if (!isNetworkAvailable(context)) {
                return new WidgetContent(false, "<small>$1</small>", Arrays.asList(context.getResources().getString(R.string.network_disconnected)));
            }
            
            // With enableJs set, a ValidateRunnable is posted to the main thread, because WebView
            // work must happen there. Execution then falls through to return null, so this branch
            // produces no content directly.
            if (enableJs) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ValidateRunnable(this, context, urlText, (byte) 1));
            } else {
                // The first system locale becomes the Accept-Language header, for example en-US,
                // so the site can serve text in the device's language.
                String acceptLanguage = Resources.getSystem().getConfiguration().getLocales().get(0).toLanguageTag().replace("_", "-");
                HtmlDocument doc = null;
                // Two attempts are made, and only a SocketTimeoutException leads to the second
                // one. Any other failure leaves the loop and reaches the outer catches. If both
                // attempts time out, doc stays null and the timeout message is returned.
                for (int i = 0; i < 2; i++) {
                    HttpURLConnection urlConnection = null;
                    try {
                        urlConnection = (HttpURLConnection) new URL(urlText).openConnection();
                        urlConnection.setRequestProperty("Accept-Language", acceptLanguage);
                        urlConnection.setRequestProperty("Referer", urlText);
                        // Fixed browser-like User-Agent and Cookie headers are sent with every
                        // request, along with the page itself as Referer.
                        urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/89.0.4389.105 Mobile Safari/537.36");
                        urlConnection.setRequestProperty("Cookie", "UserState-v1={\"Id\":\"YOUR_USER_ID\",\"AL\":{\"Id\":\"2ce475b1-0b90-4cff-ad35-31e4d7ea08e3\",\"L\":\"hong-kong-hong-kong-ch\",\"S\":\"10:45032\",\"DS\":\"10:45032\"},\"FL\":[{\"Id\":\"00000000-1111-0000-1111-000000000000\",\"P\":0,\"L\":{\"Id\":\"6d828d4f-2eb9-4dec-ae7d-0e71bcd13f04\",\"L\":\"victoria-hong-kong-ch\",\"S\":\"3:TTMHK\",\"DS\":\"3:TTMHK\"}}],\"UN\":2,\"TUN\":2,\"WUN\":1,\"PUN\":1,\"LANGUAGE\":\"en-us\",\"DEVICEID\":\"YOUR_DEVICE_ID\",\"APPIDREGDATE\":\"2025-07-03T12:13:51.6993794Z\",\"OS\":\"windows\",\"OSV\":\"10\",\"FORMFACTOR\":null,\"APPVERSION\":\"7.77.1\"}");
                        // A 3 s connect timeout and a 6 s read timeout bound each attempt, so the
                        // worst case is about 18 s over both tries.
                        urlConnection.setConnectTimeout(3000);
                        urlConnection.setReadTimeout(6000);
                        // For an HTTP error status, getInputStream throws an IOException that the
                        // retry loop does not catch, so it ends as retrieve_data_failed. Lines are
                        // rejoined with newlines because readLine drops them.
                        InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                        StringBuilder html = new StringBuilder();
                        for (String line; (line = reader.readLine()) != null; ) {
                            html.append(line).append('\n');
                        }
                        reader.close();
                        in.close();
                        // Script blocks are removed before parsing, so their contents never show
                        // up in allText results or confuse the parser.
                        Pattern pattern = Pattern.compile("<script[\\s\\S]*?</script>", Pattern.DOTALL);
                        Matcher matcher = pattern.matcher(html.toString());
                        String htmlStripScript = matcher.replaceAll("");

                        // Markup is patched only when some source line addresses a tbody, because
                        // raw HTML often leaves out thead and tbody tags that XPath paths copied
                        // from a browser expect.
                        boolean hasTableRow = false;
                        for (String sourceLine : sourceLines) {
                            if (sourceLine.contains("/tbody")) {
                                hasTableRow = true;
                                break;
                            }
                        }
                        if (hasTableRow) {
                            // After a table opening tag and any text that follows it, an empty
                            // thead is inserted unless a thead already comes next.
                            htmlStripScript = htmlStripScript.replaceAll("(<table([^>]+)?>([^<>]+)?+)(?!<thead([^>]+)?>)", "$1<thead></thead>");
                            // A tbody is opened right after each thead close, unless one already
                            // follows.
                            htmlStripScript = htmlStripScript.replaceAll("(</thead([^>]+)?>([^<>]+)?+)(?!<tbody([^>]+)?>)", "$1<tbody>");
                            // The tbody is closed just before a table end tag, unless the tag
                            // before it is already a tbody close.
                            htmlStripScript = htmlStripScript.replaceAll("(<(?!(/tbody))([^>]+)?>)(</table([^>]+)?>)", "$1</tbody>$4");
                        }

                        doc = HtmlParser.parse(htmlStripScript);
                        break;
                    } catch (SocketTimeoutException e) {
                        e.getMessage();
                    } finally {
                        if (urlConnection != null) {
                            urlConnection.disconnect();
                        }
                    }
                }
                if (doc == null) {
                    throw new SocketTimeoutException();
                }
                if (sourceLines != null) {
                    // error starts empty and collects every found value, each followed by a space.
                    // It becomes the output when no expressionFormat is set.
                    error = "";

                    String src;
                    String original;
                    Map<String, String> images = new LinkedHashMap<>();
                    ArrayList<String> placeholderValues = new ArrayList<>();
                    boolean allSourcesEmpty = true;
                    for (String line : sourceLines) {
                        String expressionText;
                        if (line.isEmpty()) {
                            continue;
                        } else {
                            // A line may end with an expression in the form path(:expr:). For
                            // //div/img(:x:), the XPath //div/img is queried and x is stored as
                            // that image's expression in images.
                            int expressionStart = line.indexOf("(:");
                            if (expressionStart >= 0) {
                                value = error;
                                expressionText = line.substring(expressionStart + 2, line.lastIndexOf(":)"));
                                line = line.substring(0, expressionStart);
                            } else {
                                value = error;
                                expressionText = "";
                            }
                            // Source lines ending in /img or /svg fetch the element's whole outer
                            // HTML, so the tag can be shown as markup rather than as text.
                            if (line.endsWith("/img") || line.endsWith("/svg")) {
                                original = XPathQuery.compile(line + "/outerHtml()").evaluate(doc).get();

                                if (original != null) {
                                    Rect size = null;
                                    HtmlElement element = ElementFactory.create(line.substring(line.length() - 3), HtmlParser.parseFragment(original));
                                    try {
                                        // When src is empty but srcset exists, the first srcset
                                        // entry is passed to setAttr. For "a.png 1x, b.png 2x"
                                        // that entry is a.png.
                                        if (element.attr("src").isEmpty() && !element.attr("srcset").isEmpty()) {
                                            element.setAttr(element.attr("srcset").split("[,\\s]+")[0]);
                                            original = element.toString();
                                        }
                                        String widthStr = element.attr("width").replace("px", "");
                                        String heightStr = element.attr("height").replace("px", "");
                                        // Width and height such as 24px parse to 24. A missing,
                                        // empty or non-numeric value throws NumberFormatException,
                                        // which is ignored, so size stays null.
                                        int sizeX = Integer.parseInt(widthStr);
                                        int sizeY = Integer.parseInt(heightStr);
                                        if (sizeX > 0 && sizeY > 0) {
                                            size = new Rect(0, 0, sizeX, sizeY);
                                        }
                                    } catch(NumberFormatException numberFormatException) {
                                    }


                                    String html = original;

                                    if (line.endsWith("/img")) {
                                        // Sources without a scheme are made absolute from urlText.
                                        // A protocol-relative //host/x gets the page's scheme
                                        // prepended.
                                        if (!html.contains("://")) {
                                            if (html.contains("src=\"//")) {
                                                int hostPos = urlText.indexOf("//");
                                                if (hostPos >= 0) {
                                                    html = html.replace("src=\"//", "src=\"" + urlText.substring(0, hostPos + 2));
                                                }
                                            } else if (html.contains("src=\"/")) {
                                                int hostPos = urlText.indexOf("/", 10);
                                                if (hostPos >= 0) {
                                                    html = html.replace("src=\"", "src=\"" + urlText.substring(0, hostPos));
                                                }
                                            } else {
                                                int pathPos = urlText.lastIndexOf('/');
                                                if (pathPos >= 0) {
                                                    html = html.replace("src=\"", "src=\"" + urlText.substring(0, pathPos + 1));
                                                }
                                            }
                                        }
                                        int srcPos = html.indexOf("src=");
                                        if (srcPos >= 0) {
                                            // The character right after src= is taken as the
                                            // quote, and the source runs up to the next matching
                                            // quote. So src="x.png" yields x.png, which keys the
                                            // image in images.
                                            src = html.substring(srcPos + 5, html.indexOf(html.charAt(srcPos + 4), srcPos + 5));
                                            images.put(src, expressionText);
                                        } else {
                                            // no image source: the line is skipped
                                            placeholderValues.add(null);
                                            continue;
                                        }
                                    } else { // line.endsWith("/svg")
                                        // CSS variable references are swapped for fixed colours,
                                        // so the SVG written to its own file carries literal
                                        // colours instead of names defined by the page's styles.
                                        String cacheText = html
                                            .replace("var(--cloud)", "#a1b6c3")
                                            .replace("var(--wind)", "#a1b6c3")
                                            .replace("var(--snow)", "#a1b6c3")
                                            .replace("var(--moon)", "#a1b6c3")
                                            .replace("var(--rain)", "#3f95b2")
                                            .replace("var(--sun-lightning)", "#ffb900")
                                            .replace("var(--severe)", "#ba0d00")
                                            .replace("var(--wind-rain)", "#c1c1c1")
                                            .replace("var(--hot-1)", "#e15d5d")
                                            .replace("var(--hot-2)", "#ffe2e2")
                                            .replace("var(--cloud-1)", "#cce4ff")
                                            .replace("var(--cloud-2)", "#c2ddf9")
                                            .replace("var(--cloud-3)", "#e0e0e0")
                                            .replace("var(--cloud-4)", "#d1d1d1")
                                            .replace("var(--cloud-5)", "#dadada");
                                        // The file name is the hex hash of the final SVG text, so
                                        // the same icon reuses one cache file and is written only
                                        // once. A write failure is only logged, and the tag still
                                        // points at that path.
                                        cacheFileName = Integer.toHexString(cacheText.hashCode());
                                        file = new File(context.getCacheDir(), cacheFileName + ".svg");
                                        if (!file.exists()) {
                                            try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
                                                writer.write(cacheText);
                                            } catch (IOException ioException) {
                                                ioException.printStackTrace();
                                            }
                                        }
                                        if (size != null) {
                                            // The image points at the cached file, with #SIZE
                                            // appended and the parsed size when one was found. The
                                            // images key uses the path without #SIZE.
                                            html = "<img src='file://" + file.getPath() + "#SIZE' width='" + size.width() + "' height='" + size.height() + "'>";
                                        } else {
                                            html = "<img src='file://" + file.getPath() + "#SIZE'>";
                                        }
                                        images.put("file://" + file.getPath(), expressionText);
                                    }
                                    value = html;
                                } else {
                                    // A null value means the lookup found nothing. It is added as
                                    // a placeholder but is skipped in the joined text and in the
                                    // all-empty check.
                                    value = null;
                                }
                            } else {
                                // Paths that select an attribute with /@ are evaluated as they
                                // stand. Element paths get /allText() to return the element's
                                // combined text.
                                if (line.contains("/@")) {
                                    src = XPathQuery.compile(line).evaluate(doc).get();
                                } else {
                                    src = XPathQuery.compile(line + "/allText()").evaluate(doc).get();
                                }
                                value = src;
                            }
                        }
                        // The placeholder takes the value before any colouring, so expressions see
                        // the raw text. Indexes count only non-empty source lines, so {0} is the
                        // first of those lines.
                        placeholderValues.add(value);
                        if (value != null) {
                            if (colorMode == 0) {
                                // In colour mode 0, a whole value containing a plus or up sign
                                // before a digit is wrapped in green. Green is tested first, so
                                // "+3 -2" ends up green.
                                if (value.matches(".*[+▲][0-9].*")) {
                                    value = "<font color='0x00FF00'>" + value + "</font>";
                                } else if (value.matches(".*[-▼][0-9].*")) {
                                    value = "<font color='0xFF0000'>" + value + "</font>";
                                }
                            }
                            allSourcesEmpty = false;
                            error = error + value + ' ';
                        }
                    }
                    // If every lookup returned null, no_data is shown instead.
                    if (!allSourcesEmpty) {
                        if (expressionFormat.isEmpty()) {
                            value = error;
                        } else {
                            org.mozilla.javascript.Context rhinoContext = org.mozilla.javascript.Context.enter();
                            rhinoContext.setOptimizationLevel(-1);
                            ScriptableObject scope = rhinoContext.initSafeStandardObjects();
                            // The placeholders are escaped in place so each one can sit inside a
                            // string literal in expressionFormat. Null entries stay null and
                            // render as null.
                            for (int i = 0; i < placeholderValues.size(); i++) {
                                if (placeholderValues.get(i) != null) {
                                    placeholderValues.set(i, escapeScriptString(placeholderValues.get(i)));
                                }
                            }
                            try {
                                // The result is formatted the same way as in evaluateExpression:
                                // whole doubles lose their .0, and colour mode 0 wraps signed
                                // numbers in green or red.
                                Object expressionResult = rhinoContext.evaluateString(scope, MessageFormat.format(expressionFormat, (Object[]) placeholderValues.toArray(new String[placeholderValues.size()])), "<cmd>", 1, null);
                                if (expressionResult instanceof Double) {
                                    if (((Double) expressionResult).doubleValue() == ((Double) expressionResult).longValue()) {
                                        value = String.valueOf(((Double) expressionResult).longValue());
                                    } else {
                                        value = String.valueOf(expressionResult);
                                    }
                                } else {
                                    value = String.valueOf(expressionResult);
                                }
                                if (colorMode == 0) {
                                    value = value.replaceAll("([+▲][0-9.%]*)", "<font color='0x00FF00'>$1</font>");
                                    value = value.replaceAll("([-▼][0-9.%]*)", "<font color='0xFF0000'>$1</font>");
                                }
                            } catch (Exception expressionException) {
                                expressionException.printStackTrace();
                                return new WidgetContent(true, "<small>$1</small>", Arrays.asList(context.getString(R.string.evaluate_expression_error)));
                            } finally {
                                org.mozilla.javascript.Context.exit();
                            }
                        }
                    } else {
                        placeholderValues = new ArrayList<>();
                        placeholderValues.add(context.getString(R.string.no_data));
                        return new WidgetContent(true, "<small>$1</small>", placeholderValues);
                    }
                    if (hasPrefix) {
                        value = prefix + " " + value;
                    }
                    // From here error holds the final trimmed text and value holds the format
                    // string. Text with angle brackets is rendered as HTML, and any other text
                    // goes through "$1".
                    if (value.contains("<") && value.contains(">")) {
                        error = value.trim();
                        value = "HTML";
                    } else {
                        error = value.trim();
                        value = "$1";
                    }
                    // The result list is the text, followed by each image key and its expression
                    // in order of first insertion. A repeated source keeps its first position and
                    // its last expression.
                    placeholderValues = new ArrayList<>();
                    placeholderValues.add(error);
                    for (Map.Entry<String, String> entry : images.entrySet()) {
                        placeholderValues.add(entry.getKey());
                        placeholderValues.add(entry.getValue());
                    }
                    return new WidgetContent(true, value, placeholderValues);
                }
                return null;
            }
            return null;
        } catch (HttpStatusException statusException) {
            statusException.printStackTrace();
            // The HTTP status code is appended to the http_status_error message.
            return new WidgetContent(true, "<small>$1</small>", Arrays.asList(context.getString(R.string.http_status_error) + " " + statusException.statusCode));
        } catch (SocketTimeoutException timeoutException) {
            timeoutException.printStackTrace();
            return new WidgetContent(false, "<small>$1</small>", Arrays.asList(context.getResources().getString(R.string.network_timeout)));
        } catch (Exception genericException) {
            genericException.getMessage();
            // An exception with the message "thread interrupted" is handed to
            // Guard.onThreadInterrupted and yields null. Every other failure shows
            // retrieve_data_failed.
            if (!"thread interrupted".equals(genericException.getMessage())) {
                return new WidgetContent(false, "<small>$1</small>", Arrays.asList(context.getResources().getString(R.string.retrieve_data_failed)));
            }
            Guard.onThreadInterrupted();
            return null;
        }
    }
}
