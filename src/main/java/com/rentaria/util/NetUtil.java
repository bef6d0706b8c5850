package com.rentaria.util;

/**
 * The network checks of utils.NetUtil, under the name the video manager imports.
 */
public class NetUtil extends utils.NetUtil {
}
