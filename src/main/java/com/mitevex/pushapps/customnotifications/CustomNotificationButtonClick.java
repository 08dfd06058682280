/*
 * Intent action names that separate a tap on the notification body from a tap on a button.
 */
package com.mitevex.pushapps.customnotifications;

public class CustomNotificationButtonClick {

	public static String CustomNotificationButtonClick_MainLayoutClick="CustomNotificationButtonClick_MainLayoutClick";
	public static String CustomNotificationButtonClick_ButtonClick="CustomNotificationButtonClick_ButtonClick";
}
