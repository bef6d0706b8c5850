// Stand-in for the ShareSDK one-key share panel. No share platform is installed behind it: show() keeps the
// content and reports the share as cancelled to the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String site;
    private String siteUrl;
    private boolean ssoDisabled;
    private final Set<String> hiddenPlatforms = new HashSet<>();
    private PlatformActionListener callback;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void addHiddenPlatform(String platform) {
        hiddenPlatforms.add(platform);
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The app's panel variant: the user and patient ids (and the flag) go to its in-app share entry.
     */
    public void show(Context context, String userId, String patientId, boolean inAppShare) {
        show(context);
    }

    public void show(Context context) {
        if (callback != null) {
            callback.onCancel(null, 0);
        }
    }
}
