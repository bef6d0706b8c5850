/*
 * Holds the relative endpoint path used to check for version information.
 */
package com.rentaria.softwareupdate.network;

public class SoftURLConstant {
    public static final String CHECK_VERSION = "version/info";              //检测更新
}
