/*
 * On construction, sets the current thread's context class loader to the loader of the app's own
 * classes, so context-loader lookups find them.
 */
package com.miritor.carstrucksshapepuzzles;

import android.app.Application;

public class ShapePuzzleApp extends Application {
	
	public ShapePuzzleApp() {
		useAppClassLoader();
	}
	
	private static void useAppClassLoader() {
		
		// Use class loader of the app's classes
		
		ClassLoader classLoader = MenuActivity.class.getClassLoader();
		
		// Make it this thread's context class loader
		
		Thread.currentThread().setContextClassLoader(classLoader);
	}
}
