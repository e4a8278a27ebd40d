/* Stand-in server (stubs/server): the hosts of quotes, RSS, JSON and web-site. Not the real services; see StandInServer. */
package standin;

import com.sun.net.httpserver.HttpExchange;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.imageio.ImageIO;

/**
 * Quotes (quotes15 on RapidAPI, paperquotes, hitokoto) from data/feeds_quotes.tsv by language; coin prices
 * (CoinGecko simple/price) from data/feeds_coins.tsv and exchange rates (open.er-api.com latest/BASE) from
 * data/feeds_rates.tsv; feeds, JSON and pages of news.example and the picsum.photos page and pictures from
 * data/feeds_news.tsv, and a front page for each web site the backend suggests. Any API key is taken; a missing key
 * header is refused as the services do.
 */
final class FeedHosts {

    private static final String JSON = "application/json; charset=utf-8";

    private FeedHosts() {
    }

    static void register() {
        StandInServer.on("quotes15.p.rapidapi.com", FeedHosts::quotes15);
        StandInServer.on("api.paperquotes.com", FeedHosts::paperquotes);
        StandInServer.on("v1.hitokoto.cn", FeedHosts::hitokoto);
        StandInServer.on("api.coingecko.com", FeedHosts::coingecko);
        StandInServer.on("open.er-api.com", FeedHosts::exchangeRates);
        StandInServer.on("news.example", FeedHosts::news);
        StandInServer.on("picsum.photos", FeedHosts::picsum);
        // the web sites the backend suggests (data/backend.tsv)
        for (String host : new String[] {"www.tagesschau.de", "www.spiegel.de", "www.nhk.or.jp"}) {
            StandInServer.on(host, ex -> suggestedSite(ex, host));
        }
    }

    /** The quotes of a language; one is picked from the request's text (so "random" values differ). */
    private static String[] quote(String lang, String seed) throws Exception {
        List<String[]> found = new ArrayList<>();
        for (String[] row : StandInServer.data("feeds_quotes")) {
            if (row[0].equals(lang)) {
                found.add(row);
            }
        }
        // The same request URI always yields the same quote here, whereas the real random and
        // quote-of-the-day services may answer a repeated request with a different one.
        return found.isEmpty() ? null : found.get(Math.floorMod(seed.hashCode(), found.size()));
    }

    // GET /quotes/random/?language_code=xx with header x-rapidapi-key
    private static void quotes15(HttpExchange ex) throws Exception {
        Map<String, String> q = StandInServer.query(ex);
        if (ex.getRequestHeaders().getFirst("x-rapidapi-key") == null) {
            StandInServer.reply(ex, 401, JSON, "{\"message\":\"Invalid API key. Go to https://docs.rapidapi.com/docs/keys for more info.\"}");
            return;
        }
        String[] row = ex.getRequestURI().getPath().startsWith("/quotes/random") ? quote(q.getOrDefault("language_code", "en"), String.valueOf(ex.getRequestURI())) : null;
        if (row == null) {
            StandInServer.reply(ex, 404, JSON, "{\"error\":\"Not found\"}");
            return;
        }
        StandInServer.reply(ex, 200, JSON, "{\"id\":" + Math.abs(row[2].hashCode() % 100000) + ",\"content\":" + StandInServer.json(row[2])
                + ",\"originator\":{\"name\":" + StandInServer.json(row[1]) + "},\"language_code\":" + StandInServer.json(row[0]) + ",\"tags\":[]}");
    }

    // GET /apiv1/qod/?lang=xx with header Authorization: Token <key>
    private static void paperquotes(HttpExchange ex) throws Exception {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Token ")) {
            StandInServer.reply(ex, 401, JSON, "{\"detail\":\"Authentication credentials were not provided.\"}");
            return;
        }
        String lang = StandInServer.query(ex).getOrDefault("lang", "en");
        String[] row = ex.getRequestURI().getPath().startsWith("/apiv1/qod") ? quote(lang, String.valueOf(ex.getRequestURI())) : null;
        if (row == null) {
            StandInServer.reply(ex, 404, JSON, "{\"detail\":\"Not found.\"}");
            return;
        }
        StandInServer.reply(ex, 200, JSON, "{\"quote\":" + StandInServer.json(row[2]) + ",\"author\":" + StandInServer.json(row[1])
                + ",\"lang\":" + StandInServer.json(lang) + ",\"tags\":[]}");
    }

    // GET / : a Chinese sentence; which one follows the second of the request
    private static void hitokoto(HttpExchange ex) throws Exception {
        // Hitokoto picks a sentence at random on each request; here two requests within the same
        // second always get the same sentence.
        String[] row = "/".equals(ex.getRequestURI().getPath()) ? quote("zh", String.valueOf(System.currentTimeMillis() / 1000)) : null;
        if (row == null) {
            StandInServer.reply(ex, 404, JSON, "{\"status\":404,\"message\":\"Not Found\"}");
            return;
        }
        StandInServer.reply(ex, 200, JSON, "{\"id\":" + Math.abs(row[2].hashCode() % 10000) + ",\"hitokoto\":" + StandInServer.json(row[2])
                + ",\"type\":\"k\",\"from\":" + StandInServer.json(row[1]) + ",\"from_who\":null,\"length\":" + row[2].length() + "}");
    }

    /** Units of the currency per 1 USD, or null. */
    private static Double perUsd(String code) throws Exception {
        for (String[] row : StandInServer.data("feeds_rates")) {
            if (row[0].equalsIgnoreCase(code)) {
                return Double.valueOf(row[1]);
            }
        }
        return null;
    }

    private static String number(double value) {
        String s = String.format(Locale.ROOT, "%.6f", value).replaceAll("0+$", "").replaceAll("\\.$", "");
        return s;
    }

    // GET /api/v3/simple/price?ids=a,b&vs_currencies=usd,eur[&include_24hr_change=true]
    private static void coingecko(HttpExchange ex) throws Exception {
        Map<String, String> q = StandInServer.query(ex);
        if (!"/api/v3/simple/price".equals(ex.getRequestURI().getPath())) {
            StandInServer.reply(ex, 404, JSON, "{\"error\":\"Incorrect path. Please check https://www.coingecko.com/api/\"}");
            return;
        }
        if (q.get("ids") == null || q.get("vs_currencies") == null) {
            StandInServer.reply(ex, 400, JSON, "{\"error\":\"Missing parameter " + (q.get("ids") == null ? "ids" : "vs_currencies") + "\"}");
            return;
        }
        boolean change = "true".equals(q.get("include_24hr_change"));
        StringBuilder out = new StringBuilder("{");
        for (String id : q.get("ids").split(",")) {
            for (String[] coin : StandInServer.data("feeds_coins")) {
                if (!coin[0].equals(id.trim())) {
                    continue;
                }
                StringBuilder prices = new StringBuilder();
                for (String cur : q.get("vs_currencies").split(",")) {
                    Double rate = perUsd(cur.trim());
                    if (rate == null) {
                        continue;
                    }
                    String c = cur.trim().toLowerCase(Locale.ROOT);
                    prices.append(prices.length() == 0 ? "" : ",").append('"').append(c).append("\":").append(number(Double.parseDouble(coin[1]) * rate));
                    if (change) {
                        // The 24-hour change is the fixed figure from the coin's row, however much
                        // time passes, while CoinGecko reports the change actually measured over
                        // the last day.
                        prices.append(",\"").append(c).append("_24h_change\":").append(coin[2]);
                    }
                }
                out.append(out.length() == 1 ? "" : ",").append(StandInServer.json(coin[0])).append(":{").append(prices).append('}');
            }
        }
        StandInServer.reply(ex, 200, JSON, out.append('}').toString());
    }

    // GET /v6/latest/BASE
    private static void exchangeRates(HttpExchange ex) throws Exception {
        Matcher m = Pattern.compile("/v6/latest/([A-Za-z]{3})").matcher(ex.getRequestURI().getPath());
        Double base = m.matches() ? perUsd(m.group(1)) : null;
        if (base == null) {
            StandInServer.reply(ex, 404, JSON, "{\"result\":\"error\",\"error-type\":\"unsupported-code\"}");
            return;
        }
        StringBuilder rates = new StringBuilder();
        for (String[] row : StandInServer.data("feeds_rates")) {
            rates.append(rates.length() == 0 ? "" : ",").append(StandInServer.json(row[0])).append(':').append(number(Double.parseDouble(row[1]) / base));
        }
        long day = System.currentTimeMillis() / 86_400_000L * 86_400L;
        StandInServer.reply(ex, 200, JSON, "{\"result\":\"success\",\"provider\":\"https://www.exchangerate-api.com\",\"time_last_update_unix\":" + day
                + ",\"base_code\":" + StandInServer.json(m.group(1).toUpperCase(Locale.ROOT)) + ",\"rates\":{" + rates + "}}");
    }

    private static List<String[]> topic(String topic) throws Exception {
        List<String[]> rows = new ArrayList<>();
        for (String[] row : StandInServer.data("feeds_news")) {
            if (row[0].equals(topic)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // /rss/TOPIC.xml (RSS 2.0), /json/TOPIC.json (articles), /page/TOPIC.html (a page), /status/CODE (that status)
    private static void news(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        Matcher status = Pattern.compile("/status/(\\d{3})").matcher(path);
        if (status.matches()) {
            int code = Integer.parseInt(status.group(1));
            StandInServer.reply(ex, code, "text/plain", code + " as requested");
            return;
        }
        Matcher m = Pattern.compile("/(rss|json|page)/(\\w+)\\.(xml|json|html)").matcher(path);
        List<String[]> rows = m.matches() ? topic(m.group(2)) : new ArrayList<>();
        if (rows.isEmpty()) {
            StandInServer.reply(ex, 404, "text/html; charset=utf-8", "<html><body><h1>404 Not Found</h1></body></html>");
            return;
        }
        String base = "https://news.example";
        String name = m.group(2).substring(0, 1).toUpperCase(Locale.ROOT) + m.group(2).substring(1);
        StringBuilder out = new StringBuilder();
        if ("rss".equals(m.group(1))) {
            out.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel><title>").append(name)
                    .append(" - News Example</title><link>").append(base).append("</link>");
            for (String[] row : rows) {
                out.append("<item><title>").append(xml(row[1])).append("</title><link>").append(base).append(row[2])
                        .append("</link><description>").append(xml(row[3])).append("</description></item>");
            }
            StandInServer.reply(ex, 200, "application/rss+xml; charset=utf-8", out.append("</channel></rss>").toString());
        } else if ("json".equals(m.group(1))) {
            out.append("{\"status\":\"ok\",\"topic\":").append(StandInServer.json(m.group(2))).append(",\"totalResults\":").append(rows.size()).append(",\"articles\":[");
            for (int i = 0; i < rows.size(); i++) {
                out.append(i == 0 ? "" : ",").append("{\"title\":").append(StandInServer.json(rows.get(i)[1])).append(",\"description\":")
                        .append(StandInServer.json(rows.get(i)[3])).append(",\"url\":").append(StandInServer.json(base + rows.get(i)[2])).append('}');
            }
            StandInServer.reply(ex, 200, JSON, out.append("]}").toString());
        } else {
            out.append("<html><head><title>").append(name).append(" - News Example</title></head><body><h1>").append(xml(rows.get(0)[1]))
                    .append("</h1><table>");
            for (String[] row : rows) {
                out.append("<tr><td><a href=\"").append(row[2]).append("\">").append(xml(row[1])).append("</a></td><td>").append(xml(row[3])).append("</td></tr>");
            }
            out.append("</table><p class=\"count\">").append(rows.size()).append(" stories</p></body></html>");
            StandInServer.reply(ex, 200, "text/html; charset=utf-8", out.toString());
        }
    }

    // GET / : a front page titled with the host, listing the headlines of topic "world"
    private static void suggestedSite(HttpExchange ex, String host) throws Exception {
        if (!"/".equals(ex.getRequestURI().getPath())) {
            StandInServer.reply(ex, 404, "text/html; charset=utf-8", "<html><body><h1>404 Not Found</h1></body></html>");
            return;
        }
        StringBuilder out = new StringBuilder("<html><head><title>").append(host).append("</title></head><body><ul>");
        for (String[] row : topic("world")) {
            out.append("<li><a href=\"").append(row[2]).append("\">").append(xml(row[1])).append("</a></li>");
        }
        StandInServer.reply(ex, 200, "text/html; charset=utf-8", out.append("</ul></body></html>").toString());
    }

    // GET / : the page whose header shows the first picture of topic "photos"; GET /id/N/W/H : that picture as a PNG
    private static void picsum(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getPath();
        List<String[]> photos = topic("photos");
        if ("/".equals(path)) {
            String[] first = photos.get(0);
            String[] size = first[2].split("/");
            StandInServer.reply(ex, 200, "text/html; charset=utf-8", "<html><head><title>Lorem Picsum</title></head><body><header><div>"
                    + "<div><a href=\"/\">Lorem Picsum</a></div><div><img src=\"" + first[2] + "\" alt=\"" + xml(first[1]) + "\" width=\""
                    + size[3] + "\" height=\"" + size[4] + "\"></div></div></header><main><p>" + photos.size() + " photos</p></main></body></html>");
            return;
        }
        Matcher m = Pattern.compile("/id/(\\d+)/(\\d+)/(\\d+)").matcher(path);
        if (m.matches()) {
            for (String[] row : photos) {
                if (row[2].startsWith("/id/" + m.group(1) + "/")) {
                    int w = Math.min(2000, Integer.parseInt(m.group(2)));
                    int h = Math.min(2000, Integer.parseInt(m.group(3)));
                    // Every picture is one flat colour taken from the row's hex value and sent as
                    // PNG, whereas Lorem Picsum serves real photographs as JPEG.
                    BufferedImage image = new BufferedImage(Math.max(w, 1), Math.max(h, 1), BufferedImage.TYPE_INT_RGB);
                    int rgb = Integer.parseInt(row[3], 16);
                    for (int y = 0; y < image.getHeight(); y++) {
                        for (int x = 0; x < image.getWidth(); x++) {
                            image.setRGB(x, y, rgb);
                        }
                    }
                    ByteArrayOutputStream png = new ByteArrayOutputStream();
                    ImageIO.write(image, "png", png);
                    StandInServer.reply(ex, 200, "image/png", png.toByteArray());
                    return;
                }
            }
        }
        StandInServer.reply(ex, 404, "text/plain", "Image does not exist");
    }
}
