/*
 * Robolectric tests of CustomNotificationBuilder.addBigContentView. Each test puts a JSON template
 * in an intent extra, inflates the resulting big content view, and checks the chosen layout, the
 * texts, the pictures and the large icon. The static notify and find helpers are shared with
 * PushActivityTest. Pictures are PNG files written to a temporary folder and passed as file URIs.
 * Each picture has its own width, so a view can be matched to its source image.
 */
package com.mitevex.pushapps.customnotifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitevex.pushapps.exceptions.CustomNotificationsMissindIdException;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomNotificationBuilderTest {

	@Rule
	public TemporaryFolder folder=new TemporaryFolder();

	private final Context ctx=RuntimeEnvironment.getApplication();

	/**
	 * A null template leaves the extra unset. The icon and the "Default" title passed here are the
	 * defaults the builder receives.
	 */
	public static Notification notify(Context ctx, String template){
		Intent intent=new Intent();
		if(template!=null){
			intent.putExtra(CustomNotificationBuilder.TEMPLATE, template);
		}
		Notification notification=new Notification();
		CustomNotificationBuilder.addBigContentView(ctx, intent, notification, android.R.drawable.ic_dialog_info, "Default");
		return notification;
	}

	public static View find(Context ctx, View view, String name) throws CustomNotificationsMissindIdException{
		// Looks up the id by name, so a missing id fails with
		// CustomNotificationsMissindIdException instead of findViewById returning null.
		return view.findViewById(CustomNotificationUtils.getIdentifier(name, "id", ctx));
	}

	/**
	 * Writes a black PNG that is width by 3 pixels and returns its file: URI. For example,
	 * picture(7) writes "7.png".
	 */
	private String picture(int width) throws Exception{
		File file=folder.newFile(width+".png");
		ImageIO.write(new BufferedImage(width, 3, BufferedImage.TYPE_INT_RGB), "png", file);
		return file.toURI().toString();
	}

	private String text(View view, String name) throws Exception{
		return ((TextView) find(ctx, view, name)).getText().toString();
	}

	private int pictureWidth(View view, String name) throws Exception{
		return ((BitmapDrawable) ((ImageView) find(ctx, view, name)).getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void mainPlusTwoShowsTemplate() throws Exception{
		Notification notification=notify(ctx, "{Id:'1', MainText:'Sale', MainImage:'"+picture(7)+"', Buttons:["
				+"{Image:'"+picture(5)+"', Title:'Shoes'}, {Image:'"+picture(6)+"', Title:'Hats'}]}");

		// Id '1' selects the main-plus-two layout.
		assertEquals(CustomNotificationUtils.getIdentifier("custom_notification_main_plus_two", "layout", ctx),
				notification.bigContentView.getLayoutId());
		View view=notification.bigContentView.apply(ctx, new FrameLayout(ctx));
		// The title view shows the default title given by notify, and MainText goes to the
		// subtitle.
		assertEquals("Default", text(view, "notification_title"));
		assertEquals("Sale", text(view, "notification_subtitle"));
		assertEquals("Shoes", text(view, "notification_bottom_first_text_view"));
		assertEquals("Hats", text(view, "notification_bottom_second_text_view"));
		assertEquals(7, pictureWidth(view, "notification_main_image_view"));
		assertEquals(5, pictureWidth(view, "notification_bottom_first_image_view"));
		assertEquals(6, pictureWidth(view, "notification_bottom_second_image_view"));
		// The large icon is the main image, which is recognised by its width of 7.
		assertEquals(7, notification.largeIcon.getWidth());
	}

	@Test
	public void eachIdGivesItsLayout() throws Exception{
		// Ids 1 to 5 map in order to these layouts, so index i uses Id i+1.
		String[] layouts={"custom_notification_main_plus_two", "custom_notification_main_plus_three",
				"custom_notification_main_plus_three_text_only", "custom_notification_main_image_only",
				"custom_notification_main_without_image_plus_two"};
		// Three buttons, each with Title and Text, supply data for the layouts that need three
		// bottom items.
		String buttons="[{Image:'', Title:'a', Text:'b'}, {Image:'', Title:'c', Text:'d'}, {Image:'', Title:'e', Text:'f'}]";
		for(int i=0; i<layouts.length; i++){
			Notification notification=notify(ctx, "{Id:'"+(i+1)+"', MainTitle:'T', MainText:'x', MainImage:'', Buttons:"+buttons+"}");
			// The layout name is the assertion message, so a failure shows which Id picked the
			// wrong layout.
			assertEquals(layouts[i], CustomNotificationUtils.getIdentifier(layouts[i], "layout", ctx),
					notification.bigContentView.getLayoutId());
			assertEquals("T", text(notification.bigContentView.apply(ctx, new FrameLayout(ctx)), "notification_title"));
		}
	}

	@Test
	public void missingUnknownOrBrokenTemplateLeavesNotification(){
		// Covers a missing extra, an Id (9) with no layout and truncated JSON. All three must
		// leave bigContentView and largeIcon unset.
		for(String template : new String[]{null, "{Id:'9', MainText:'x', MainImage:'', Buttons:[]}", "{Id:'1',"}){
			Notification notification=notify(ctx, template);
			assertNull(template, notification.bigContentView);
			assertNull(template, notification.largeIcon);
		}
	}

	@Test
	public void jsonNullTextShowsEmpty() throws Exception{
		// Id 4 is the image-only layout. A JSON null MainText is shown as "", and a null MainImage
		// gives no large icon.
		Notification notification=notify(ctx, "{Id:'4', MainTitle:'T', MainText:null, MainImage:null}");
		View view=notification.bigContentView.apply(ctx, new FrameLayout(ctx));
		assertEquals("", text(view, "notification_subtitle"));
		assertNull(notification.largeIcon);
	}

	@Test
	public void getIdentifierThrowsForMissingName(){
		try {
			CustomNotificationUtils.getIdentifier("no_such_layout", "layout", ctx);
			fail();
		} catch (CustomNotificationsMissindIdException e) {
			// The message is built from the type and then the name that were passed in.
			assertEquals("Missing layout resource: no_such_layout", e.getMessage());
		}
	}
}
