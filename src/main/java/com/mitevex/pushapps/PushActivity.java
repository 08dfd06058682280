/*
 * Turns a tap on a custom notification into a launch: onCreate asks getClickedAction for a URL
 * stored in the intent's template extra, which is the main action or, when the intent action names
 * a button index, that button's action. It opens the URL with ACTION_VIEW, or else the app's own
 * launch intent, and then finishes without showing anything.
 */
package com.mitevex.pushapps;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.mitevex.pushapps.customnotifications.CustomNotificationBuilder;
import com.mitevex.pushapps.customnotifications.CustomNotificationButtonClick;

import org.json.JSONException;
import org.json.JSONObject;

public class PushActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		String action=getClickedAction(getIntent());
		Intent openIntent;
		// An empty action counts as no action, so the app's launch intent is used instead.
		if(action!=null && action.length()>0){
			openIntent=new Intent(Intent.ACTION_VIEW, Uri.parse(action));
		}
		else{
			openIntent=getPackageManager().getLaunchIntentForPackage(getPackageName());
		}
		if(openIntent!=null){
			try {
				startActivity(openIntent);
			} catch (ActivityNotFoundException e) {
				// No installed app handles the URL; the error is logged and the activity still
				// finishes.
				Log.d("ActivityNotFoundException", e.toString());
			}
		}
		finish();
	}

	private static String getClickedAction(Intent intent){
		String clickAction=intent.getAction();
		String buttonClick=CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick+"_";
		try {
			JSONObject jsonTemplate=new JSONObject(intent.getStringExtra(CustomNotificationBuilder.TEMPLATE));
			String actionKey=CustomNotificationBuilder.MAIN_ACTION;
			if(clickAction!=null && clickAction.startsWith(buttonClick)){
				// For example, "CustomNotificationButtonClick_ButtonClick_1" leaves "1", which
				// selects Buttons[1] of the template.
				int buttonNumber=Integer.parseInt(clickAction.substring(buttonClick.length()));
				jsonTemplate=jsonTemplate.getJSONArray(CustomNotificationBuilder.BUTTONS).getJSONObject(buttonNumber);
				actionKey=CustomNotificationBuilder.BUTTON_ACTION;
			}
			// isNull is true for a missing key and for a JSON null, so a button with Action:null
			// yields null and the app opens.
			if(!jsonTemplate.isNull(actionKey)){
				return jsonTemplate.getString(actionKey);
			}
		} catch (JSONException e) {
			Log.d("JSONException", e.toString());
		}
		return null;
	}
}
