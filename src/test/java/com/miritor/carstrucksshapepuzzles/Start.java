/*
 * Finds the launcher activity through the package manager instead of naming it, runs it through
 * Robolectric's lifecycle, and saves the bitmap that Host.frames returns for it as a PNG.
 */
package com.miritor.carstrucksshapepuzzles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, not a test: Robolectric hosts the app, launches the manifest's
 * launcher activity, lets the menu slide in and writes the screen to
 * target/menu.png
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// A manifest without a launcher activity gives a null intent, and the next line then fails
		// with a NullPointerException.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// setup() drives create, start, postCreate, resume and visible, so the activity's views
		// exist before they are drawn.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		File file = new File("target/menu.png");
		// The relative path resolves against the working directory, and a missing target folder
		// makes this throw FileNotFoundException.
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			Host.frames(activity, 60).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(app.getClass().getSimpleName() + " started " + launcher.getSimpleName() + "; screen written to " + file.getAbsolutePath());
	}
}
