// Stand-in for a ShareSDK share platform (only its name).
package cn.sharesdk.framework;

public abstract class Platform {
    public abstract String getName();
}
