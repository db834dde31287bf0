/*
 * Builds layout animations that play on each child of a ViewGroup: slide-in with fade, fade-out,
 * shrink with fade, and a sideways slide with fade. Each method bundles its animations into a
 * shared-interpolator set that keeps its final state. It wraps the set in a
 * LayoutAnimationController that staggers the children and installs it on the layout. The optional
 * listener is attached to the set the controller applies to the children, so callers hear each
 * start and end. The animation starts when the layout next draws its children.
 */
package com.miritor.carstrucksshapepuzzles;

import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Common functions for animating views
 */
public class AnimationHelper {

	/**
	 * Slide a view in from the top
	 * 
	 * @param animationListener
	 */

	public static void slideIn(ViewGroup layout,
			Animation.AnimationListener animationListener) {

		// Passing true makes every animation in the set share the set's interpolator.
		AnimationSet set = new AnimationSet(true);

		AlphaAnimation fade = new AlphaAnimation(0.0f, 1.0f);
		fade.setDuration(300);

		// Children start 800 pixels above their laid-out place (absolute Y of -800) and end there;
		// X never moves.
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.ABSOLUTE, -800, Animation.RELATIVE_TO_SELF, 0);
		animation.setDuration(400);

		// Set

		set.addAnimation(fade);
		set.addAnimation(animation);
		// Fill-after keeps the end state, so children stay where the animation left them instead
		// of snapping back.
		set.setFillAfter(true);
		// A null listener is allowed and simply leaves the set without one.
		if (animationListener != null)
			set.setAnimationListener(animationListener);

		// A 0.25 delay starts each child a quarter of the set's longest duration after the
		// previous one: 400 ms here gives offsets of 0, 100 and 200 ms for three children.
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.25f);

		layout.setLayoutAnimation(controller);
	}

	/**
	 * Fade out a view
	 * 
	 * @param animationListener
	 */

	public static void fadeOut(ViewGroup layout,
			Animation.AnimationListener animationListener) {

		AnimationSet set = new AnimationSet(true);

		Animation fade = new AlphaAnimation(1.0f, 0.0f);
		fade.setDuration(300);

		// Set

		set.addAnimation(fade);
		set.setFillAfter(true);

		if (animationListener != null)
			set.setAnimationListener(animationListener);

		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.25f);

		layout.setLayoutAnimation(controller);
		// Invalidating forces a redraw so the newly installed fade starts on the next frame.
		layout.invalidate();
	}

	/**
	 * Fade out the main menu in preparation for starting the game
	 * 
	 * @param layout
	 */

	public static void shrinkOut(ViewGroup layout,
			Animation.AnimationListener animationListener) {

		AnimationSet set = new AnimationSet(true);

		Animation fade = new AlphaAnimation(1.0f, 0.0f);
		fade.setDuration(600);

		set.addAnimation(fade);

		// Scale

		Animation shrink = new ScaleAnimation(1, 0, 1, 0,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
				ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
		// The shrink scales both axes from full size to zero about each child's centre, so it
		// finishes 200 ms before the 600 ms fade.
		shrink.setDuration(400);

		// Set

		set.addAnimation(shrink);
		set.setFillAfter(true);
		if (animationListener != null)
			set.setAnimationListener(animationListener);

		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.25f);

		layout.setLayoutAnimation(controller);
	}

	/**
	 * Fade out a view
	 * 
	 * @param animationListener
	 */

	public static void slideDown(ViewGroup layout,
			Animation.AnimationListener animationListener) {

		AnimationSet set = new AnimationSet(true);

		Animation fade = new AlphaAnimation(1.0f, 0.0f);
		fade.setDuration(400);

		set.addAnimation(fade);

		// Each child moves left by half its own width while its Y stays put.
		Animation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, .0f, Animation.RELATIVE_TO_SELF,
				-0.5f, Animation.RELATIVE_TO_SELF, .0f,
				Animation.RELATIVE_TO_SELF, .0f);
		// The fade ends at 400 ms, so children are fully transparent for the last 100 ms of this
		// 500 ms slide.
		animation.setDuration(500);

		// Set

		set.addAnimation(animation);
		set.setFillAfter(true);
		if (animationListener != null)
			set.setAnimationListener(animationListener);
		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.25f);

		layout.setLayoutAnimation(controller);
	}

}
