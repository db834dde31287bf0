/*
 * Pushes an activity through a number of drawn frames, each drawn into the same bitmap, so that
 * view animations progress in tests.
 */
package com.miritor.carstrucksshapepuzzles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The part of Android's host that Robolectric leaves out: drawing frames, so
 * that layout animations run (needs NATIVE graphics)
 */
class Host {
	static Bitmap frames(Activity activity, int count) {
		View decor = activity.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		for (int i = 0; i < count; i++) {
			// Each frame moves the clock 16 ms, stamps the attach info's drawing time with the new
			// uptime, then draws the whole decor. The bitmap returned holds the last frame.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			Object attachInfo = ReflectionHelpers.getField(decor, "mAttachInfo");
			// The attach info is null while the decor is not attached, and the time is then left
			// alone.
			if (attachInfo != null)
				ReflectionHelpers.setField(attachInfo, "mDrawingTime", SystemClock.uptimeMillis());
			decor.draw(canvas);
		}
		return screen;
	}
}
