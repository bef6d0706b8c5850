package utils;

import java.util.regex.Pattern;

/**
 * HTML text helpers: the plain text of an HTML fragment, and a fragment made fit for a WebView
 * (images and tables no wider than the screen).
 */
public class HTMLUtils {

    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
    private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");

    /** The text without its tags, scripts and styles, entities for spaces and angle brackets decoded. */
    public static String delHTMLTag(String html) {
        if (html == null) {
            return "";
        }
        String text = SCRIPT.matcher(html).replaceAll("");
        text = STYLE.matcher(text).replaceAll("");
        text = TAG.matcher(text).replaceAll("");
        return text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&").trim();
    }

    /** A page around the fragment whose images and tables fit the screen width. */
    public static String getNewContent(String html) {
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>img,table{max-width:100% !important;height:auto !important;}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
    }
}
