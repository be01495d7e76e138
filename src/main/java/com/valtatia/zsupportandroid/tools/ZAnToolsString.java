/*
 * Adds Android helpers to ZToolsString: taking HTML out of an EditText and replacing keys in text
 * with values.
 */
package com.valtatia.zsupportandroid.tools;

import android.text.Html;
import android.widget.EditText;

import com.valtatia.ztools.static_tools.ZToolsString;

public class ZAnToolsString extends ZToolsString {
    public static String htmlFromEditText(EditText editText) {
        String html = Html.toHtml(editText.getText());
        // A non-empty result loses its first 13 and last 5 characters, and an empty one is
        // returned unchanged.
        if (html.length() != 0)
            html = html.substring(13, html.length() - 5);

        return html;
    }

    public static String replaceKeys(int textRes, Object... values) {
        return replaceKeys(ZAnToolsResources.getString(textRes), values);
    }

    public static String replaceKeys(String text, Object... values) {
        // values holds key and value pairs, each a String or an Integer string-resource id. For
        // example, replaceKeys("Hi NAME", "NAME", "Bob") gives "Hi Bob".
        for (int i = 0; i < values.length; i += 2) {
            String key;
            if (values[i] instanceof String) {
                key = (String) values[i];
            } else {
                key = ZAnToolsResources.getString((int) values[i]);
            }

            String value;
            if (values[i + 1] instanceof String) {
                value = (String) values[i + 1];
            } else {
                value = ZAnToolsResources.getString((int) values[i + 1]);
            }

            // replaceAll treats key as a regular expression and $ or \ in value as replacement
            // syntax, and each pair works on the result of the previous one.
            text = text.replaceAll(key, value);
        }

        return text;
    }
}
