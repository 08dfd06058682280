/*
 * Plain holders for the fields of three notification template kinds. Each holder has a
 * checkForNullString method that runs the shared static helper over its own fields in place.
 */
package com.mitevex.pushapps.customnotifications;

public class CustomNotificationTemplates {

	/**
	 * Both null and the exact text "null" become "". "Null" or " null" pass unchanged, because
	 * equals is case- and space-sensitive.
	 */
	private static String checkForNullString(String value){
		if(value==null || value.equals("null")){
			return "";
		}
		return value;
	}

	/**
	 * A main area plus two bottom items, each item with a picture, a title and an action. The
	 * fields are public and mutable with no constructor, so they stay null until they are set.
	 */
	public static class MainPlusTwo {
		public String mainTitle;
		public String mainSubTitle;
		public String mainPictureUrl;
		public String mainAction;
		public String bottomOnePictureUrl;
		public String bottomTwoPictureUrl;
		public String bottomOneTitle;
		public String bottomTwoTitle;
		public String bottomOneAction;
		public String bottomTwoAction;

		/**
		 * Writes back into the same fields, so a second call changes nothing: "" stays "".
		 */
		public void checkForNullString(){
			mainTitle=CustomNotificationTemplates.checkForNullString(mainTitle);
			mainSubTitle=CustomNotificationTemplates.checkForNullString(mainSubTitle);
			mainPictureUrl=CustomNotificationTemplates.checkForNullString(mainPictureUrl);
			mainAction=CustomNotificationTemplates.checkForNullString(mainAction);
			bottomOnePictureUrl=CustomNotificationTemplates.checkForNullString(bottomOnePictureUrl);
			bottomTwoPictureUrl=CustomNotificationTemplates.checkForNullString(bottomTwoPictureUrl);
			bottomOneTitle=CustomNotificationTemplates.checkForNullString(bottomOneTitle);
			bottomTwoTitle=CustomNotificationTemplates.checkForNullString(bottomTwoTitle);
			bottomOneAction=CustomNotificationTemplates.checkForNullString(bottomOneAction);
			bottomTwoAction=CustomNotificationTemplates.checkForNullString(bottomTwoAction);
		}
	}

	/**
	 * Adds a third bottom picture and title to the two-item template; it has no third action
	 * field.
	 */
	public static class MainPlusThree extends MainPlusTwo {
		public String bottomThreePictureUrl;
		public String bottomThreeTitle;

		@Override
		public void checkForNullString(){
			// super runs first to clear the ten inherited fields, then the two fields added here
			// are cleared.
			super.checkForNullString();
			bottomThreePictureUrl=CustomNotificationTemplates.checkForNullString(bottomThreePictureUrl);
			bottomThreeTitle=CustomNotificationTemplates.checkForNullString(bottomThreeTitle);
		}
	}

	/**
	 * Not a subclass of MainPlusTwo. This text-only kind has titles and subtitles for three bottom
	 * items but actions for only two.
	 */
	public static class MainPlusThreeTextOnly {
		public String mainTitle;
		public String mainSubTitle;
		public String mainAction;
		public String bottomOneTitle;
		public String bottomTwoTitle;
		public String bottomThreeTitle;
		public String bottomOneSubtitle;
		public String bottomTwoSubtitle;
		public String bottomThreeSubtitle;
		public String bottomOneAction;
		public String bottomTwoAction;

		public void checkForNullString(){
			mainTitle=CustomNotificationTemplates.checkForNullString(mainTitle);
			mainSubTitle=CustomNotificationTemplates.checkForNullString(mainSubTitle);
			mainAction=CustomNotificationTemplates.checkForNullString(mainAction);
			bottomOneTitle=CustomNotificationTemplates.checkForNullString(bottomOneTitle);
			bottomTwoTitle=CustomNotificationTemplates.checkForNullString(bottomTwoTitle);
			bottomThreeTitle=CustomNotificationTemplates.checkForNullString(bottomThreeTitle);
			bottomOneSubtitle=CustomNotificationTemplates.checkForNullString(bottomOneSubtitle);
			bottomTwoSubtitle=CustomNotificationTemplates.checkForNullString(bottomTwoSubtitle);
			bottomThreeSubtitle=CustomNotificationTemplates.checkForNullString(bottomThreeSubtitle);
			bottomOneAction=CustomNotificationTemplates.checkForNullString(bottomOneAction);
			bottomTwoAction=CustomNotificationTemplates.checkForNullString(bottomTwoAction);
		}
	}
}
