/*
 * Wraps the first occurrence of a search term in red HTML font and converts the result to a
 * Spanned.
 */
package utils;

import android.text.Html;
import android.text.Spanned;

public class SpanUtil {


    /**
     * 处理搜索内容,改变颜色
     */
    public static Spanned highLight(String response, String clause) {
        // Returns null when response is null or lacks clause; e.g. "abcabc" with "bc" marks only
        // the first "bc".
        if (response != null && response.contains(clause)) {
            int pos1 = response.indexOf(clause);
            int end = clause.length() + pos1;
            String middle = response.substring(pos1, end);
            String pre = response.substring(0, pos1);
            String tail = response.substring(end, response.length());
            Spanned resourceText = Html.fromHtml(pre + "<font color=" + "#FF0000" + ">" + middle + "</font>" + tail);
            return resourceText;
        }
        return null;
    }
}
