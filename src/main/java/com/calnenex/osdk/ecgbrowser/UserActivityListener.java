/*
 * Empty marker interface, with no methods, that RealTimeEcgBrowser implements.
 */
package com.calnenex.osdk.ecgbrowser;

public interface UserActivityListener {
}
