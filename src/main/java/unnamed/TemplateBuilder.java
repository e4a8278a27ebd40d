package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named values and the filling of a field template with them. The template is written like a
 * date pattern: each key (e.g. "pp") stands for its value, text in single quotes is kept as it
 * is ('' is a quote), and every other character is copied.
 */
public final class TemplateBuilder {
    public final byte kind;
    public final LinkedHashMap<String, Object> entries = new LinkedHashMap<>();

    public TemplateBuilder(byte kind) {
        this.kind = kind;
    }

    public TemplateBuilder put(String key, Object value) {
        entries.put(key, value);
        return this;
    }

    public String build(String template) {
        if (template == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        int i = 0;
        int n = template.length();
        while (i < n) {
            char c = template.charAt(i);
            if (c == '\'') {
                if (i + 1 < n && template.charAt(i + 1) == '\'') {
                    out.append('\'');
                    i += 2;
                    continue;
                }
                int end = template.indexOf('\'', i + 1);
                while (end >= 0 && end + 1 < n && template.charAt(end + 1) == '\'') {
                    out.append(template, i + 1, end + 1);
                    i = end + 1;
                    end = template.indexOf('\'', i + 1);
                }
                if (end < 0) {
                    end = n;
                }
                out.append(template, i + 1, end);
                i = end + 1;
                continue;
            }
            String matched = null;
            for (Map.Entry<String, Object> entry : entries.entrySet()) {
                if (template.startsWith(entry.getKey(), i)
                        && (matched == null || entry.getKey().length() > matched.length())) {
                    matched = entry.getKey();
                }
            }
            if (matched != null) {
                Object value = entries.get(matched);
                out.append(value == null ? "" : value);
                i += matched.length();
            } else {
                out.append(c);
                i++;
            }
        }
        return out.toString();
    }
}
