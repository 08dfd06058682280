/*
 * Builds an expanded notification layout from a JSON description carried in the intent's
 * "Template" extra and attaches it to an existing Notification. The dispatcher reads the JSON "Id"
 * and hands off to one of five builders, one per layout. Each builder parses the JSON into a
 * holder from CustomNotificationTemplates, fills a RemoteViews inflated from a layout looked up by
 * name, and wires clickable regions to PendingIntents. Those PendingIntents reopen PushActivity
 * with an action string that encodes which region was tapped. The Notification passed in is
 * changed in place (bigContentView, and largeIcon for templates with a main image); the class
 * keeps no state between calls.
 */
package com.mitevex.pushapps.customnotifications;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import com.mitevex.pushapps.PushActivity;
import com.mitevex.pushapps.exceptions.CustomNotificationsMissindIdException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the class is used without an instance; each builder works only on the
 * Intent and Notification passed to it and on local variables.
 */
public class CustomNotificationBuilder {
		
	/**
	 * Template ids are compared with String.equals against the value that JSONObject.getString
	 * returns for "Id", so they stay strings rather than ints.
	 */
	private static String MAIN_PLUS_TWO_WITH_IMAGES="1";
	private static String MAIN_PLUS_THREE_WITH_IMAGES="2";
    private static String MAIN_PLUS_THREE_TEXT_ONLY="3";
    private static String MAIN_IMAGE_ONLY="4";
	private static String MAIN_WITHOUT_IMAGE_PLUS_TWO_WITH_IMAGES="5";
	
	/**
	 * Used both as the intent extra name holding the JSON text and as the prefix of the click
	 * actions' data, since the whole extras bundle is copied into each PendingIntent.
	 */
	public static String TEMPLATE="Template";
	/**
	 * Keys read from the top-level JSON object; "Id" picks the layout, the Main* keys feed the
	 * upper area of the notification.
	 */
	public static String ID="Id";
	public static String MAIN_IMAGE="MainImage";
	public static String MAIN_TEXT="MainText";
	public static String MAIN_TITLE="MainTitle";
	public static String MAIN_ACTION="MainAction";
	/**
	 * "Buttons" names a JSON array; the Image, Title, Text and Action keys below are read from
	 * each element of that array, not from the top-level object.
	 */
	public static String BUTTONS="Buttons";
	public static String BUTTON_IMAGE="Image";
	public static String BUTTON_TITLE="Title";
	public static String BUTTON_TEXT="Text";
	public static String BUTTON_ACTION="Action";
	
	/**
	 * Entry point that picks the layout builder. With no Template extra, or an Id that matches
	 * none of the five constants, it returns without touching the notification. A missing "Id"
	 * makes getString throw, and that is caught below. Example: a Template of {"Id":"3",...} leads
	 * to addMainPlusThreeTextOnlyNotification.
	 */
	public static void addBigContentView(Context ctx, Intent intent, Notification notification,
                                         int notificationIcon, String defaultTitle){

		try {
			String extraData=intent.getStringExtra(TEMPLATE);
			// This default is overwritten before any comparison, because the comparisons only run
			// when the extra is present.
			String templateId=MAIN_PLUS_TWO_WITH_IMAGES;
			if(extraData!=null){
				// Parsing here only serves to read the Id; each builder parses the same extra
				// again from the intent itself.
				JSONObject jsonTemplate = new JSONObject(extraData);
				templateId=jsonTemplate.getString(ID);
				if(templateId.equals(MAIN_PLUS_TWO_WITH_IMAGES)){
					addMainPlusTwoNotification(ctx, intent, notification, notificationIcon, defaultTitle);
				} else if(templateId.equals(MAIN_PLUS_THREE_WITH_IMAGES)){
					addMainPlusThreeNotification(ctx, intent, notification, notificationIcon, defaultTitle);
				} else if(templateId.equals(MAIN_PLUS_THREE_TEXT_ONLY)){
                    addMainPlusThreeTextOnlyNotification(ctx, intent, notification, notificationIcon, defaultTitle);
                }else if(templateId.equals(MAIN_IMAGE_ONLY)){
                    addMainImageOnlyNotification(ctx, intent, notification, notificationIcon, defaultTitle);
                } else if(templateId.equals(MAIN_WITHOUT_IMAGE_PLUS_TWO_WITH_IMAGES)){
										addMainWithoutImagePlusTwoNotification(ctx, intent, notification, notificationIcon, defaultTitle);}
			}
		} catch (Exception e) {
            // The catch takes any Exception, so runtime failures inside a builder are also logged
            // under the "JSONException" tag instead of reaching the caller. A builder sets
            // largeIcon and bigContentView only at its end, so a throw before then leaves both
            // unchanged.
            Log.d("JSONException", e.toString());
		}
	}

	
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN) 
	private static void addMainPlusTwoNotification(Context ctx, Intent intent, Notification notification,
                                                   int notificationIcon, String defaultTitle){
		CustomNotificationTemplates.MainPlusTwo mainPlusTwo=new CustomNotificationTemplates.MainPlusTwo();
		String extraData=intent.getStringExtra(TEMPLATE);		
		try {
			// extraData is non-null here only because the dispatcher checked it; a direct call
			// with no extra would make the constructor throw.
			JSONObject jsonObject = new JSONObject(extraData);
			// Buttons is required even when it is empty. If it is missing, getJSONArray throws and
			// the method returns before any view is built.
			JSONArray buttons=jsonObject.getJSONArray(BUTTONS);
			// isNull is true both for an absent key and for an explicit JSON null, and in either
			// case the caller's defaultTitle is shown.
			if(jsonObject.isNull(MAIN_TITLE)){
				mainPlusTwo.mainTitle=defaultTitle;	
			}
			else{
				mainPlusTwo.mainTitle=jsonObject.getString(MAIN_TITLE);
			}
			// MainText and MainImage are required. A missing key throws JSONException, and the
			// whole template is then dropped.
			mainPlusTwo.mainSubTitle=jsonObject.getString(MAIN_TEXT);
			mainPlusTwo.mainPictureUrl=jsonObject.getString(MAIN_IMAGE);
			// The main action is optional and is only stored on the holder; the click handling
			// below does not read it.
			if(!jsonObject.isNull(MAIN_ACTION)){
				mainPlusTwo.mainAction=jsonObject.getString(MAIN_ACTION);
			}
			// At least two entries are needed. With 0 or 1 button the bottom fields keep whatever
			// the holder starts with, and entries past index 1 are ignored. For example, three
			// buttons yield only the first two.
			if(buttons.length()>1){
	    		JSONObject bottomObjectOne = buttons.getJSONObject(0);
	    		JSONObject bottomObjectTwo = buttons.getJSONObject(1);
				// Each of the two buttons needs both Image and Title; if either is absent, the
				// method returns with the notification unchanged.
				mainPlusTwo.bottomOnePictureUrl=bottomObjectOne.getString(BUTTON_IMAGE);
				mainPlusTwo.bottomTwoPictureUrl=bottomObjectTwo.getString(BUTTON_IMAGE);
				mainPlusTwo.bottomOneTitle=bottomObjectOne.getString(BUTTON_TITLE);
				mainPlusTwo.bottomTwoTitle=bottomObjectTwo.getString(BUTTON_TITLE);
				// A per-button Action is optional; a missing or null Action leaves that holder
				// field untouched.
				if(!buttons.getJSONObject(0).isNull(BUTTON_ACTION)){
					mainPlusTwo.bottomOneAction=buttons.getJSONObject(0).getString(BUTTON_ACTION);
				}
				if(!buttons.getJSONObject(1).isNull(BUTTON_ACTION)){
					mainPlusTwo.bottomTwoAction=buttons.getJSONObject(1).getString(BUTTON_ACTION);
				}
			}
		} catch (JSONException e) {
            Log.d("JSONException", e.toString());
            // Returning here skips both the view building and the Notification assignments, so a
            // bad payload leaves the notification as it was before the call.
            return;
		}
		// This runs only after a successful parse, before any holder string is passed to the
		// views.
		mainPlusTwo.checkForNullString();

		// The main bitmap is fetched once and reused for both the main image view and
		// notification.largeIcon.
		Bitmap mainPicture=CustomNotificationUtils.drawableFromUrl(mainPlusTwo.mainPictureUrl);
		RemoteViews contentView = null;
		try {
			// getIdentifier resolves resources by name at runtime and can throw
			// CustomNotificationsMissindIdException. If it throws, the setters after that point
			// are skipped. contentView is then either null (layout lookup failed) or partly
			// filled, and it is still assigned to bigContentView below.
			contentView = new RemoteViews(ctx.getApplicationContext().getPackageName(),
                    CustomNotificationUtils.getIdentifier("custom_notification_main_plus_two","layout", ctx));
			// notificationIcon is a drawable resource id supplied by the caller, not a bitmap.
			contentView.setImageViewResource(CustomNotificationUtils.getIdentifier("notification_icon","id",ctx), notificationIcon);
		    contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_title","id",ctx), mainPlusTwo.mainTitle);	
		    contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_subtitle","id",ctx), mainPlusTwo.mainSubTitle);
		    contentView.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_main_image_view","id",ctx), mainPicture);
		    contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_first_text_view","id",ctx), mainPlusTwo.bottomOneTitle);
		    contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_second_text_view","id",ctx), mainPlusTwo.bottomTwoTitle);
		    // The bottom images are fetched inline and passed straight to the view without being
		    // kept.
		    contentView.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_bottom_first_image_view","id",ctx), CustomNotificationUtils.drawableFromUrl(mainPlusTwo.bottomOnePictureUrl));
		    contentView.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_bottom_second_image_view","id",ctx), CustomNotificationUtils.drawableFromUrl(mainPlusTwo.bottomTwoPictureUrl));
		    // The upper area and the main image send the same main-click action. Index -1 means no
		    // "_n" suffix is appended to it.
		    contentView.setOnClickPendingIntent(
                    CustomNotificationUtils.getIdentifier("notification_upper_layout","id",ctx), createPendingIntentForButton(ctx, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_MainLayoutClick, -1));
		    contentView.setOnClickPendingIntent(
                    CustomNotificationUtils.getIdentifier("notification_main_image_view","id",ctx), createPendingIntentForButton(ctx, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_MainLayoutClick, -1));
		    // Button regions get index-suffixed actions ("..._0", "..._1"). The index matches the
		    // element's position in the Buttons array, and that array travels in the copied
		    // Template extra.
		    contentView.setOnClickPendingIntent(
                    CustomNotificationUtils.getIdentifier("notification_bottom_layout_first_layout","id",ctx), createPendingIntentForButton(ctx, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick,0));
		    contentView.setOnClickPendingIntent(
                    CustomNotificationUtils.getIdentifier("notification_bottom_layout_second_layout","id",ctx), createPendingIntentForButton(ctx, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick,1));		    
		} catch (CustomNotificationsMissindIdException e) {
			e.printStackTrace();
		}
        // largeIcon is set from Honeycomb onward and bigContentView from Jelly Bean onward; on
        // older devices the parsed data is built but not attached.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB){
            notification.largeIcon=mainPicture;
        }
		if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN) {
			notification.bigContentView= contentView;
	    }
	}
	
	
	/**
	 * Same flow as the two-button builder, with a third image button; the layout and view ids
	 * differ only by the added "third" entries.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN) 
	private static void addMainPlusThreeNotification(Context ctx, Intent intent, Notification notification,
                                                   int notificationIcon, String defaultTitle){
		CustomNotificationTemplates.MainPlusThree mainPlusThree=new CustomNotificationTemplates.MainPlusThree();
		String extraData=intent.getStringExtra(TEMPLATE);		
		try {
			JSONObject jsonObject = new JSONObject(extraData);
			JSONArray buttons=jsonObject.getJSONArray(BUTTONS);
			if(jsonObject.isNull(MAIN_TITLE)){
				mainPlusThree.mainTitle=defaultTitle;	
			}
			else{
				mainPlusThree.mainTitle=jsonObject.getString(MAIN_TITLE);
			}
			mainPlusThree.mainSubTitle=jsonObject.getString(MAIN_TEXT);
			mainPlusThree.mainPictureUrl=jsonObject.getString(MAIN_IMAGE);
			if(!jsonObject.isNull(MAIN_ACTION)){
				mainPlusThree.mainAction=jsonObject.getString(MAIN_ACTION);
			}
			// Three entries are required here (length > 2). With two or fewer, all bottom fields
			// keep their holder defaults, yet the three click regions are still wired.
			if(buttons.length()>2){
	    		JSONObject bottomObjectOne = buttons.getJSONObject(0);
	    		JSONObject bottomObjectTwo = buttons.getJSONObject(1);
	    		JSONObject bottomObjectThree = buttons.getJSONObject(2);
				// All three buttons must have Image and Title, or the whole template is abandoned
				// through the catch below.
				mainPlusThree.bottomOnePictureUrl=bottomObjectOne.getString(BUTTON_IMAGE);
				mainPlusThree.bottomTwoPictureUrl=bottomObjectTwo.getString(BUTTON_IMAGE);
				mainPlusThree.bottomThreePictureUrl=bottomObjectThree.getString(BUTTON_IMAGE);
				mainPlusThree.bottomOneTitle=bottomObjectOne.getString(BUTTON_TITLE);
				mainPlusThree.bottomTwoTitle=bottomObjectTwo.getString(BUTTON_TITLE);
				mainPlusThree.bottomThreeTitle=bottomObjectThree.getString(BUTTON_TITLE);
				if(!buttons.getJSONObject(0).isNull(BUTTON_ACTION)){
					mainPlusThree.bottomOneAction=buttons.getJSONObject(0).getString(BUTTON_ACTION);
				}
				if(!buttons.getJSONObject(1).isNull(BUTTON_ACTION)){
					mainPlusThree.bottomTwoAction=buttons.getJSONObject(1).getString(BUTTON_ACTION);
				}
				if(!buttons.getJSONObject(2).isNull(BUTTON_ACTION)){
					mainPlusThree.bottomTwoAction=buttons.getJSONObject(2).getString(BUTTON_ACTION);
				}				
			}
		} catch (JSONException e) {
            Log.d("JSONException", e.toString());
            return;
		}
		mainPlusThree.checkForNullString();

		// As with two buttons, the main bitmap serves both the main image view and largeIcon.
		Bitmap mainPicture=CustomNotificationUtils.drawableFromUrl(mainPlusThree.mainPictureUrl);
		RemoteViews contentView = null;
		try {
			contentView = new RemoteViews(ctx.getApplicationContext().getPackageName(),
                    CustomNotificationUtils.getIdentifier("custom_notification_main_plus_three","layout", ctx));
			contentView.setImageViewResource(CustomNotificationUtils.getIdentifier("notification_icon","id",ctx), notificationIcon);
		    contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_title","id",ctx), mainPlusThree.mainTitle);	
		    contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_subtitle","id",ctx), mainPlusThree.mainSubTitle);
		    contentView.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_main_image_view","id",ctx), mainPicture);
		    contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_first_text_view","id",ctx), mainPlusThree.bottomOneTitle);
		    contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_second_text_view","id",ctx), mainPlusThree.bottomTwoTitle);
		    // The third text and image slots use "third" ids, so the layout named
		    // "custom_notification_main_plus_three" has to define them; otherwise getIdentifier
		    // throws and later setters are skipped.
		    contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_third_text_view","id",ctx), mainPlusThree.bottomThreeTitle);
		    contentView.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_bottom_first_image_view","id",ctx), CustomNotificationUtils.drawableFromUrl(mainPlusThree.bottomOnePictureUrl));
		    contentView.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_bottom_second_image_view","id",ctx), CustomNotificationUtils.drawableFromUrl(mainPlusThree.bottomTwoPictureUrl));
		    contentView.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_bottom_third_image_view","id",ctx), CustomNotificationUtils.drawableFromUrl(mainPlusThree.bottomThreePictureUrl));
		    contentView.setOnClickPendingIntent(
                    CustomNotificationUtils.getIdentifier("notification_upper_layout","id",ctx), createPendingIntentForButton(ctx, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_MainLayoutClick, -1));
		    contentView.setOnClickPendingIntent(
                    CustomNotificationUtils.getIdentifier("notification_main_image_view","id",ctx), createPendingIntentForButton(ctx, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_MainLayoutClick, -1));
		    contentView.setOnClickPendingIntent(
                    CustomNotificationUtils.getIdentifier("notification_bottom_layout_first_layout","id",ctx), createPendingIntentForButton(ctx, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick,0));
		    contentView.setOnClickPendingIntent(
                    CustomNotificationUtils.getIdentifier("notification_bottom_layout_second_layout","id",ctx), createPendingIntentForButton(ctx, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick,1));
		    // The third region sends the "_2" action, matching index 2 of the Buttons array.
		    contentView.setOnClickPendingIntent(
                    CustomNotificationUtils.getIdentifier("notification_bottom_layout_third_layout","id",ctx), createPendingIntentForButton(ctx, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick,2));		    							    
		} catch (CustomNotificationsMissindIdException e) {
			e.printStackTrace();
		}
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB){
            notification.largeIcon=mainPicture;
        }
		if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN) {
			notification.bigContentView= contentView;
	    }
	}


    /**
     * Text-only variant with three bottom entries, each with a title and subtitle. No image is
     * fetched, so largeIcon is never set here.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void addMainPlusThreeTextOnlyNotification(Context ctx, Intent intent, Notification notification,
                                                   int notificationIcon, String defaultTitle){
        CustomNotificationTemplates.MainPlusThreeTextOnly mainPlusThreeTextOnly=new CustomNotificationTemplates.MainPlusThreeTextOnly();
        String extraData=intent.getStringExtra(TEMPLATE);
        try {
            // MainImage is not read in this template, so a payload may omit it.
            JSONObject jsonObject = new JSONObject(extraData);
            JSONArray buttons=jsonObject.getJSONArray(BUTTONS);
            if(jsonObject.isNull(MAIN_TITLE)){
                mainPlusThreeTextOnly.mainTitle=defaultTitle;
            }
            else{
                mainPlusThreeTextOnly.mainTitle=jsonObject.getString(MAIN_TITLE);
            }
            mainPlusThreeTextOnly.mainSubTitle=jsonObject.getString(MAIN_TEXT);
            if(!jsonObject.isNull(MAIN_ACTION)){
                mainPlusThreeTextOnly.mainAction=jsonObject.getString(MAIN_ACTION);
            }
            // As in the three-image layout, fewer than three Buttons entries leave the bottom
            // fields at holder defaults.
            if(buttons.length()>2){
                JSONObject bottomObjectOne = buttons.getJSONObject(0);
                JSONObject bottomObjectTwo = buttons.getJSONObject(1);
                JSONObject bottomObjectThree = buttons.getJSONObject(2);
                // Here each button must have Title and Text, while Image is not needed; a missing
                // Text throws and drops the template.
                mainPlusThreeTextOnly.bottomOneTitle=bottomObjectOne.getString(BUTTON_TITLE);
                mainPlusThreeTextOnly.bottomTwoTitle=bottomObjectTwo.getString(BUTTON_TITLE);
                mainPlusThreeTextOnly.bottomThreeTitle=bottomObjectThree.getString(BUTTON_TITLE);
                mainPlusThreeTextOnly.bottomOneSubtitle=bottomObjectOne.getString(BUTTON_TEXT);
                mainPlusThreeTextOnly.bottomTwoSubtitle=bottomObjectTwo.getString(BUTTON_TEXT);
                mainPlusThreeTextOnly.bottomThreeSubtitle=bottomObjectThree.getString(BUTTON_TEXT);
                if(!buttons.getJSONObject(0).isNull(BUTTON_ACTION)){
                    mainPlusThreeTextOnly.bottomOneAction=buttons.getJSONObject(0).getString(BUTTON_ACTION);
                }
                if(!buttons.getJSONObject(1).isNull(BUTTON_ACTION)){
                    mainPlusThreeTextOnly.bottomTwoAction=buttons.getJSONObject(1).getString(BUTTON_ACTION);
                }
                if(!buttons.getJSONObject(2).isNull(BUTTON_ACTION)){
                    mainPlusThreeTextOnly.bottomTwoAction=buttons.getJSONObject(2).getString(BUTTON_ACTION);
                }
            }
        } catch (JSONException e) {
            Log.d("JSONException", e.toString());
            return;
        }
        mainPlusThreeTextOnly.checkForNullString();

        RemoteViews contentView = null;
        try {
            contentView = new RemoteViews(ctx.getApplicationContext().getPackageName(),
                    CustomNotificationUtils.getIdentifier("custom_notification_main_plus_three_text_only","layout", ctx));
            contentView.setImageViewResource(CustomNotificationUtils.getIdentifier("notification_icon","id",ctx), notificationIcon);
            contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_title","id",ctx), mainPlusThreeTextOnly.mainTitle);
            contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_subtitle","id",ctx), mainPlusThreeTextOnly.mainSubTitle);
            // This layout uses its own id names ("bottom_one_title" and so on) rather than the
            // "first_text_view" names of the image layouts.
            contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_one_title","id",ctx), mainPlusThreeTextOnly.bottomOneTitle);
            contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_two_title","id",ctx), mainPlusThreeTextOnly.bottomTwoTitle);
            contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_three_title","id",ctx), mainPlusThreeTextOnly.bottomThreeTitle);
            contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_one_subtitle","id",ctx), mainPlusThreeTextOnly.bottomOneSubtitle);
            contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_two_subtitle","id",ctx), mainPlusThreeTextOnly.bottomTwoSubtitle);
            contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_three_subtitle","id",ctx), mainPlusThreeTextOnly.bottomThreeSubtitle);

            // Only the upper area carries the main-click action; this layout has no main image
            // view to wire.
            contentView.setOnClickPendingIntent(
                    CustomNotificationUtils.getIdentifier("notification_upper_layout","id",ctx), createPendingIntentForButton(ctx, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_MainLayoutClick, -1));

            contentView.setOnClickPendingIntent(
                    CustomNotificationUtils.getIdentifier("notification_bottom_layout_first_layout","id",ctx), createPendingIntentForButton(ctx, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick,0));
            contentView.setOnClickPendingIntent(
                    CustomNotificationUtils.getIdentifier("notification_bottom_layout_second_layout","id",ctx), createPendingIntentForButton(ctx, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick,1));
            contentView.setOnClickPendingIntent(
                    CustomNotificationUtils.getIdentifier("notification_bottom_layout_third_layout","id",ctx), createPendingIntentForButton(ctx, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick,2));

        } catch (CustomNotificationsMissindIdException e) {
            e.printStackTrace();
        }
        // There is no largeIcon branch, because this template has no main picture.
        if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN) {
            notification.bigContentView= contentView;
        }
    }
	
    /**
     * Main image with no buttons. It reuses the MainPlusTwo holder but fills only its main fields.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void addMainImageOnlyNotification(Context ctx, Intent intent, Notification notification,
            int notificationIcon, String defaultTitle){
        CustomNotificationTemplates.MainPlusTwo mainPlusTwo=new CustomNotificationTemplates.MainPlusTwo();
        String extraData=intent.getStringExtra(TEMPLATE);
        try {
            // Buttons is never read, so the payload may omit it, unlike the templates with buttons
            // where it is required.
            JSONObject jsonObject = new JSONObject(extraData);
            if(jsonObject.isNull(MAIN_TITLE)){
                mainPlusTwo.mainTitle=defaultTitle;
            }
            else{
                mainPlusTwo.mainTitle=jsonObject.getString(MAIN_TITLE);
            }
            mainPlusTwo.mainSubTitle=jsonObject.getString(MAIN_TEXT);
            // MainImage is still required; a missing key makes getString throw and the template is
            // dropped.
            mainPlusTwo.mainPictureUrl=jsonObject.getString(MAIN_IMAGE);
            if(!jsonObject.isNull(MAIN_ACTION)){
                mainPlusTwo.mainAction=jsonObject.getString(MAIN_ACTION);
            }
        } catch (JSONException e) {
            Log.d("JSONException", e.toString());
            return;
        }
        mainPlusTwo.checkForNullString();

        // The fetched bitmap goes to both the main image view and largeIcon.
        Bitmap mainPicture=CustomNotificationUtils.drawableFromUrl(mainPlusTwo.mainPictureUrl);
        RemoteViews contentView = null;
        try {
            contentView = new RemoteViews(ctx.getApplicationContext().getPackageName(),
                    CustomNotificationUtils.getIdentifier("custom_notification_main_image_only","layout", ctx));
            contentView.setImageViewResource(CustomNotificationUtils.getIdentifier("notification_icon","id",ctx), notificationIcon);
            contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_title","id",ctx), mainPlusTwo.mainTitle);
            contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_subtitle","id",ctx), mainPlusTwo.mainSubTitle);
            contentView.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_main_image_view","id",ctx), mainPicture);
            // The upper area and the main image are the only clickable regions, and both use the
            // un-suffixed main-click action.
            contentView.setOnClickPendingIntent(
                    CustomNotificationUtils.getIdentifier("notification_upper_layout","id",ctx), createPendingIntentForButton(ctx, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_MainLayoutClick, -1));
            contentView.setOnClickPendingIntent(
                    CustomNotificationUtils.getIdentifier("notification_main_image_view","id",ctx), createPendingIntentForButton(ctx, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_MainLayoutClick, -1));
        } catch (CustomNotificationsMissindIdException e) {
            e.printStackTrace();
        }
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.HONEYCOMB){
            notification.largeIcon=mainPicture;
        }
        if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN) {
            notification.bigContentView= contentView;
        }
    }
	
	/**
	 * Two image buttons under a text-only header; the layout has no main image view.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN) 
	private static void addMainWithoutImagePlusTwoNotification(Context ctx, Intent intent, Notification notification,
                                                   int notificationIcon, String defaultTitle){
		CustomNotificationTemplates.MainPlusTwo mainPlusTwo=new CustomNotificationTemplates.MainPlusTwo();
		String extraData=intent.getStringExtra(TEMPLATE);		
		try {
			// MainImage is not read, but Buttons is still required, as getJSONArray throws when it
			// is missing.
			JSONObject jsonObject = new JSONObject(extraData);
			JSONArray buttons=jsonObject.getJSONArray(BUTTONS);
			if(jsonObject.isNull(MAIN_TITLE)){
				mainPlusTwo.mainTitle=defaultTitle;	
			}
			else{
				mainPlusTwo.mainTitle=jsonObject.getString(MAIN_TITLE);
			}
			mainPlusTwo.mainSubTitle=jsonObject.getString(MAIN_TEXT);
			if(!jsonObject.isNull(MAIN_ACTION)){
				mainPlusTwo.mainAction=jsonObject.getString(MAIN_ACTION);
			}
			// Two entries are needed, as in the two-button layout with a main image. Each must
			// have Image and Title.
			if(buttons.length()>1){
	    		JSONObject bottomObjectOne = buttons.getJSONObject(0);
	    		JSONObject bottomObjectTwo = buttons.getJSONObject(1);
				mainPlusTwo.bottomOnePictureUrl=bottomObjectOne.getString(BUTTON_IMAGE);
				mainPlusTwo.bottomTwoPictureUrl=bottomObjectTwo.getString(BUTTON_IMAGE);
				mainPlusTwo.bottomOneTitle=bottomObjectOne.getString(BUTTON_TITLE);
				mainPlusTwo.bottomTwoTitle=bottomObjectTwo.getString(BUTTON_TITLE);
				if(!buttons.getJSONObject(0).isNull(BUTTON_ACTION)){
					mainPlusTwo.bottomOneAction=buttons.getJSONObject(0).getString(BUTTON_ACTION);
				}
				if(!buttons.getJSONObject(1).isNull(BUTTON_ACTION)){
					mainPlusTwo.bottomTwoAction=buttons.getJSONObject(1).getString(BUTTON_ACTION);
				}
			}
		} catch (JSONException e) { 
            Log.d("JSONException", e.toString());
            return;
		}
		mainPlusTwo.checkForNullString();

		// No main bitmap is fetched, so largeIcon is not set, yet both bottom images are still
		// downloaded below.
		RemoteViews contentView = null;
		try {
			contentView = new RemoteViews(ctx.getApplicationContext().getPackageName(),
                    CustomNotificationUtils.getIdentifier("custom_notification_main_without_image_plus_two","layout", ctx));
			contentView.setImageViewResource(CustomNotificationUtils.getIdentifier("notification_icon","id",ctx), notificationIcon);
		    contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_title","id",ctx), mainPlusTwo.mainTitle);	
		    contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_subtitle","id",ctx), mainPlusTwo.mainSubTitle);
		    contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_first_text_view","id",ctx), mainPlusTwo.bottomOneTitle);
		    contentView.setTextViewText(CustomNotificationUtils.getIdentifier("notification_bottom_second_text_view","id",ctx), mainPlusTwo.bottomTwoTitle);
		    contentView.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_bottom_first_image_view","id",ctx), CustomNotificationUtils.drawableFromUrl(mainPlusTwo.bottomOnePictureUrl));
		    contentView.setImageViewBitmap(CustomNotificationUtils.getIdentifier("notification_bottom_second_image_view","id",ctx), CustomNotificationUtils.drawableFromUrl(mainPlusTwo.bottomTwoPictureUrl));
		    // Only the upper area and the two button regions are wired; no main image region
		    // exists in this layout.
		    contentView.setOnClickPendingIntent(
                    CustomNotificationUtils.getIdentifier("notification_upper_layout","id",ctx), createPendingIntentForButton(ctx, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_MainLayoutClick, -1));
		    contentView.setOnClickPendingIntent(
                    CustomNotificationUtils.getIdentifier("notification_bottom_layout_first_layout","id",ctx), createPendingIntentForButton(ctx, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick,0));
		    contentView.setOnClickPendingIntent(
                    CustomNotificationUtils.getIdentifier("notification_bottom_layout_second_layout","id",ctx), createPendingIntentForButton(ctx, intent, CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick,1));		    
		} catch (CustomNotificationsMissindIdException e) { 
			e.printStackTrace();
		}
		// Only the expanded view is attached, and only on Jelly Bean and later.
		if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.JELLY_BEAN) {
			notification.bigContentView= contentView;
	    }
	}
		
	
	/**
	 * Builds the click intent for one region. Example: actionName "X" with buttonNumber 1 gives
	 * action "X_1", and -1 leaves it as "X". PushActivity receives the action plus every extra of
	 * the original notification intent, so it gets the Template JSON too.
	 */
	private static PendingIntent createPendingIntentForButton(Context ctx, Intent notificationIntent, String actionName, int buttonNumber){
		Intent sendIntent = new Intent(ctx.getApplicationContext(),PushActivity.class);
		String action=actionName;
		if(buttonNumber!=-1){
			action+="_"+buttonNumber;
		}
		sendIntent.setAction(action);
		// When reached through the dispatcher, the intent holds at least the Template extra, so
		// getExtras returns a bundle here.
		sendIntent.putExtras(notificationIntent.getExtras());
		// The request code comes from System.nanoTime cast to int, keeping only its low 32 bits.
		// This gives each PendingIntent its own code. Without it, the upper-area and main-image
		// intents share an action, and FLAG_UPDATE_CURRENT would overwrite the extras of one
		// notification's intent with another's. FLAG_IMMUTABLE stops the sender from changing the
		// intent, and apps targeting API 31 or higher must declare mutability.
		return PendingIntent.getActivity(ctx, (int) System.nanoTime(), sendIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

}
