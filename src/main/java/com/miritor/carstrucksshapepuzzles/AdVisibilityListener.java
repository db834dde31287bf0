/*
 * The single callback through which ad loading reports whether an ad is now shown.
 */
package com.miritor.carstrucksshapepuzzles;

/**
 * Provide an interface that can be implemented to control the ad button
 * visibility -- this gives the advertised app the ability to decide if/when the
 * ad button is to be displayed
 */
public interface AdVisibilityListener {
	void setAdVisible(boolean state);
}
