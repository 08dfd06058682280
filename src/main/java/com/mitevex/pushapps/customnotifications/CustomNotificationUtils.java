/*
 * Helpers for the notification code. getIdentifier looks up an app resource id by name and type
 * and throws a checked exception when the resource is absent. drawableFromUrl reads a URL into a
 * Bitmap and returns null on an I/O failure.
 */
package com.mitevex.pushapps.customnotifications;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.mitevex.pushapps.exceptions.CustomNotificationsMissindIdException;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class CustomNotificationUtils {

	public static int getIdentifier(String name, String type, Context ctx) throws CustomNotificationsMissindIdException{
		int id=ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
		// Resources.getIdentifier returns 0 when no resource matches, and 0 is never a valid id.
		if(id==0){
			throw new CustomNotificationsMissindIdException("Missing "+type+" resource: "+name);
		}
		return id;
	}

	public static Bitmap drawableFromUrl(String url){
		try {
			InputStream input=new URL(url).openStream();
			try {
				// decodeStream gives null for data it cannot decode, so a null result can also
				// come without an exception.
				return BitmapFactory.decodeStream(input);
			} finally {
				input.close();
			}
		} catch (IOException e) {
			Log.d("IOException", e.toString());
			return null;
		}
	}
}
