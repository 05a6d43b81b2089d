/*
 * Robolectric tests of the loading screens, each run on a fresh activity that is also made the
 * Global current activity. LogoView reads a one-line logoInterval.txt from external storage, and
 * the tests write that file before building the view. The view is expected to show its logo, then
 * bitmap frames on the Sprite that is first in R.id.layout, then finish, hide the sprite and leave
 * the ScrollBgView, last in that layout, turning through drawables b1 to b9. ScrollBgView,
 * ScrollBgViewDialog and Sprite are also checked on their own.
 */
package com.sm4399.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.test.AppRunner;
import com.android.test.Global;
import com.fenlator.core.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoadingScreensTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Global.setCurrentActivity(activity);
	}

	/**
	 * Overwrites logoInterval.txt with one line: a comma list such as "300,300,300", or "fast" as
	 * a line that is not numbers.
	 */
	private void intervals(String line) throws Exception {
		FileWriter writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), "logoInterval.txt"));
		writer.write(line + "\n");
		writer.close();
	}

	/**
	 * Throws ClassCastException unless the last child of R.id.layout is the ScrollBgView.
	 */
	private static ScrollBgView scrollView(View root) {
		android.view.ViewGroup layout = root.findViewById(R.id.layout);
		return (ScrollBgView) layout.getChildAt(layout.getChildCount() - 1);
	}

	/** The background drawable shown, 0 before the first turn. */
	private static int backgroundOf(View view) {
		ImageView back = view.findViewById(R.id.back);
		// The shadow gives the resource id the drawable was loaded from, so it can be compared
		// with R.drawable.b1 and the ids after it.
		return back.getDrawable() == null ? 0 : shadowOf(back.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void logoThenFramesThenTurningBackgroundsWithNotice() throws Exception {
		intervals("300,300,300");
		ColorDrawable logo = new ColorDrawable(0xFF2060A0);
		final LogoView view = new LogoView(activity, logo);
		final Sprite sprite = (Sprite) ((android.view.ViewGroup) view.findViewById(R.id.layout)).getChildAt(0);
		AppRunner.waitUntil("logo", () -> true, 0);
		assertSame(logo, sprite.getDrawable());
		AppRunner.waitUntil("first frame", () -> sprite.getDrawable() instanceof BitmapDrawable, 4000);
		assertFalse(view.isFinished());
		// Frames are still playing, so the view is not finished yet; it must finish within 2000
		// more and hide the sprite.
		AppRunner.waitUntil("backgrounds", view::isFinished, 2000);
		assertEquals(View.GONE, sprite.getVisibility());
		final ScrollBgView scroll = scrollView(view);
		AppRunner.waitUntil("a background", () -> backgroundOf(scroll) >= R.drawable.b1 && backgroundOf(scroll) <= R.drawable.b9, 2000);
		view.showText("maintenance at 10:00");
		assertEquals("maintenance at 10:00", ((TextView) view.findViewById(R.id.notify)).getText().toString());
	}

	@Test
	public void unreadableIntervalFileGoesStraightToBackgrounds() throws Exception {
		intervals("fast");
		LogoView view = new LogoView(activity, null);
		AppRunner.waitUntil("main looper", () -> true, 0);
		assertTrue(view.isFinished());
		final ScrollBgView scroll = scrollView(view);
		AppRunner.waitUntil("a background", () -> backgroundOf(scroll) >= R.drawable.b1, 2000);
	}

	@Test
	public void backgroundsTurnWithTheirTipsUntilUnscheduled() throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("tips.txt"), "UTF-8"));
		List<String> tips = new ArrayList<String>();
		for (String line; (line = reader.readLine()) != null;) {
			tips.add(line);
		}
		final ScrollBgView view = new ScrollBgView(activity);
		final List<Integer> shown = new ArrayList<Integer>();
		view.scheduleAutoPlay(100);
		AppRunner.waitUntil("three turns", () -> {
			int background = backgroundOf(view);
			// Records a background only when it differs from the last one recorded, and never
			// records 0, so three entries mean three changes.
			if (background != 0 && (shown.isEmpty() || shown.get(shown.size() - 1) != background)) {
				shown.add(background);
				// The tip must be the line at the drawable's offset from b1: with b3 showing, that
				// is tips.get(2), the third line. This needs b1 to b9 to have consecutive ids.
				assertEquals(tips.get(background - R.drawable.b1), ((TextView) view.findViewById(R.id.tip)).getText().toString());
			}
			return shown.size() >= 3;
		}, 3000);
		view.unscheduleAutoPlay();
		// The short sleep and looper pass let a turn posted before unscheduling land before
		// stopped is read. The 200 ms sleep after it, twice the 100 given to scheduleAutoPlay,
		// gives any turn still scheduled time to change the drawable.
		Thread.sleep(50);
		AppRunner.waitUntil("main looper", () -> true, 0);
		int stopped = backgroundOf(view);
		Thread.sleep(200);
		AppRunner.waitUntil("main looper", () -> true, 0);
		assertEquals(stopped, backgroundOf(view));
	}

	@Test
	public void dialogCoversTheDisplayAndCannotBeCancelled() {
		ScrollBgViewDialog dialog = new ScrollBgViewDialog(activity);
		dialog.show();
		DisplayMetrics display = activity.getResources().getDisplayMetrics();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		assertEquals(display.widthPixels, params.width);
		assertEquals(display.heightPixels, params.height);
		assertFalse(((ShadowDialog) shadowOf(dialog)).isCancelable());
		dialog.showText("loading");
		assertEquals("loading", ((TextView) dialog.findViewById(R.id.notify)).getText().toString());
	}

	@Test
	public void spriteReportsDoneOnlyAfterItsLastFrame() throws Exception {
		final ArrayList<Bitmap> frames = new ArrayList<Bitmap>();
		for (int i = 0; i < 3; i++) {
			frames.add(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		}
		final Sprite sprite = new Sprite(activity);
		final List<Bitmap> shownWhenDone = new ArrayList<Bitmap>();
		sprite.runAnimateAction(frames, new LinkedList<Integer>(Arrays.asList(50, 50, 50)), new Sprite.OnAnimCallBack() {
			public void onAnimDone() {
				// Records the bitmap showing when the callback runs, which must be the last frame,
				// frames.get(2), and not an earlier one.
				shownWhenDone.add(((BitmapDrawable) sprite.getDrawable()).getBitmap());
			}
		});
		AppRunner.waitUntil("first frame", () -> sprite.getDrawable() != null, 2000);
		assertTrue(shownWhenDone.isEmpty());
		AppRunner.waitUntil("done", () -> !shownWhenDone.isEmpty(), 2000);
		assertSame(frames.get(2), shownWhenDone.get(0));
	}
}
