package io.melmetix.dsfm.helpers;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Simple String template with named variables a la {cap} {bears} etc.
 *
 */
public class StringTemplate {

    private static final String TAG = StringTemplate.class.getSimpleName();

    //MUST ensure that the replacements occur in the order the values are added.
    private final LinkedHashMap<String, Object> values = new LinkedHashMap<>();
    private final String template;

    private StringTemplate(String template) {
        this.template = template;
    }

    public static StringTemplate of(String template) {
        return new StringTemplate(template);
    }

    public final StringTemplate put(String name, Object value) {
        // The name becomes a regex, e.g. "cap" becomes \{cap\}; regex metacharacters in names are
        // not escaped.
        values.put("\\{" + name + "\\}", value);
        return this;
    }

    /**
     * Placeholders with null values stay unreplaced, and an earlier value's text can be matched
     * again by a later key.
     */
    public final String render() {
        String result = template;
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            Object obj = entry.getValue();
            if (obj != null) {
                // quoteReplacement keeps $ and \ in values literal.
                result = result.replaceAll(entry.getKey(), Matcher.quoteReplacement(entry.getValue().toString()));
            }
        }
        return result;
    }
}
