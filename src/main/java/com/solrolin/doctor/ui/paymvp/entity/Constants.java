/*
 * Holds one mutable static string, WX_APPID, that other code can read or assign.
 */
package com.solrolin.doctor.ui.paymvp.entity;

public class Constants {
	public static String WX_APPID="";
}
