/*
 * Robolectric tests that follow a notification tap from the built view to what PushActivity opens.
 * click builds a notification from TEMPLATE, clicks the named part and returns the intent that the
 * click started. open runs PushActivity on that intent, checks that it is finishing, and returns
 * what it started. The tests cover a button action, the main action, the fallback to the launcher
 * when a part has no action, each notification keeping its own template, and a URL that no app can
 * view.
 */
package com.mitevex.pushapps;

import static com.mitevex.pushapps.customnotifications.CustomNotificationBuilderTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.FrameLayout;

import com.mitevex.pushapps.customnotifications.CustomNotificationButtonClick;
import com.mitevex.pushapps.customnotifications.CustomNotificationBuilderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushActivityTest {

	/**
	 * Buttons[0] has a JSON null Action and Buttons[1] has a URL. The second bottom layout is
	 * button index 1.
	 */
	private static final String TEMPLATE="{Id:'1', MainText:'x', MainImage:'', MainAction:'https://example.com/main',"
			+" Buttons:[{Image:'', Title:'a', Action:null}, {Image:'', Title:'b', Action:'https://example.com/two'}]}";

	private final Context ctx=RuntimeEnvironment.getApplication();

	private Intent click(String part) throws Exception{
		View view=CustomNotificationBuilderTest.notify(ctx, TEMPLATE).bigContentView.apply(ctx, new FrameLayout(ctx));
		find(ctx, view, part).performClick();
		// The intent started by the click is read from the application shadow, not from an
		// activity.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private Intent open(Intent pushIntent){
		PushActivity activity=Robolectric.buildActivity(PushActivity.class, pushIntent).setup().get();
		assertTrue(activity.isFinishing());
		// Returns null when PushActivity started nothing.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void buttonClickOpensButtonAction() throws Exception{
		Intent pushIntent=click("notification_bottom_layout_second_layout");
		assertEquals(PushActivity.class.getName(), pushIntent.getComponent().getClassName());
		// The second bottom layout is button 1, so the action ends in "_1".
		assertEquals(CustomNotificationButtonClick.CustomNotificationButtonClick_ButtonClick+"_1", pushIntent.getAction());

		Intent opened=open(pushIntent);
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://example.com/two", opened.getDataString());
	}

	@Test
	public void mainClickOpensMainActionAndPartWithoutActionOpensApp() throws Exception{
		Intent opened=open(click("notification_upper_layout"));
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("https://example.com/main", opened.getDataString());

		// getLaunchIntentForPackage resolves only an activity with a MAIN action and a LAUNCHER
		// category. This one is registered before clicking the first button, whose Action is null.
		ComponentName launcher=new ComponentName(ctx, "com.mitevex.pushapps.Launcher");
		IntentFilter filter=new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(ctx.getPackageManager()).addActivityIfNotPresent(launcher);
		shadowOf(ctx.getPackageManager()).addIntentFilterForActivity(launcher, filter);
		assertEquals(launcher, open(click("notification_bottom_layout_first_layout")).getComponent());
	}

	@Test
	public void olderNotificationKeepsItsOwnTemplate() throws Exception{
		View older=CustomNotificationBuilderTest.notify(ctx, TEMPLATE).bigContentView.apply(ctx, new FrameLayout(ctx));
		CustomNotificationBuilderTest.notify(ctx, TEMPLATE.replace("main", "newer"));
		find(ctx, older, "notification_upper_layout").performClick();
		Intent opened=open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("https://example.com/main", opened.getDataString());
	}

	@Test
	public void actionNoAppCanViewFinishesWithoutCrash() throws Exception{
		// With activity checks on, starting an unresolvable view intent throws
		// ActivityNotFoundException. PushActivity catches it, so open returns null.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		assertNull(open(click("notification_bottom_layout_second_layout")));
	}
}
