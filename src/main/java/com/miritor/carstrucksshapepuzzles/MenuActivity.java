/*
 * The main menu screen. On creation it finds the play, about and settings panels, loads two button
 * sounds and slides the menu in; on every resume it decides from stored timestamps whether to show
 * an interstitial ad. Settings are boolean preferences whose keys are the tags of eight star image
 * views, drawn as on or off stars and toggled on click. The about and settings panels share one
 * back path guarded by the menuOpen, aboutOpen and busy flags, and BackAnimationListener and
 * PlayAnimationListener are handed this activity. Pressing back asks for a rating while the stored
 * count is below 3, then offers to exit.
 */
package com.miritor.carstrucksshapepuzzles;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

@SuppressLint("SetJavaScriptEnabled")
public class MenuActivity extends MetaActivity implements AdVisibilityListener {

	private static final String TAG = MenuActivity.class.getSimpleName();

	/**
	 * Mode passed to getSharedPreferences when opening the time preferences file.
	 */
	public static int mode = Activity.MODE_PRIVATE;

	/**
	 * Ad zone shared statically with AdLoader's request URL and the interstitials created here.
	 */
	public static int zoneId = 62;

	AdView adView;

	public static int adFlag = 0;

	/**
	 * Static, so it is reachable without an instance; it is reassigned in each onCreate and read
	 * in checkDisplayLimit.
	 */
	static SharedPreferences timePrefs;

	/**
	 * Editor over timePrefs, reused for every reset in checkDisplayLimit.
	 */
	private SharedPreferences.Editor timeEditor;

	Button notificationButton;

	ImageView aboutButton, settingsButton;

	/**
	 * Set once an interstitial has been shown in this instance; setAdVisible reveals the
	 * notification button only when it is true.
	 */
	private boolean adShown;

	private Interstitial interstitial;

	Button playButton;

	/**
	 * Eight star toggles; each view's tag is the preference key it controls, and a tag that is not
	 * a String fails the cast in updateStarImages and onClickSetting.
	 */
	ImageView[] starButtons = new ImageView[8];

	RelativeLayout mainLayout, aboutLayout, settingsLayout;

	ImageView backImage, settingsBackImage, settingsImage, decorImage;
	
	/**
	 * Cached from timePrefs by checkDisplayLimit on each resume.
	 */
	private boolean flag30Min;
	private boolean flag12Hour;
	
	/**
	 * Marks which panel is open, true for about and false for settings; onClickBack uses it to
	 * pick the layout to fade.
	 */
	boolean aboutOpen = false;

	/**
	 * Default preferences holding the star toggles and the shapesounds switch.
	 */
	SharedPreferences settings;

	SharedPreferences.Editor settingsEditor;

	/**
	 * Raised while the back fade runs; back, setting, more and review clicks are ignored while it
	 * is set.
	 */
	boolean busy = false;

	/**
	 * Set when about or settings opens and never cleared in this class; it blocks play, about and
	 * options.
	 */
	boolean menuOpen = false;
	
	int index = 0;
	
	int pendingIndex = 0;

	/**
	 * Each listener is created once per instance and reused for every back and play animation.
	 */
	private Animation.AnimationListener backAnimationListener = new BackAnimationListener(this);

	private Animation.AnimationListener playAnimationListener = new PlayAnimationListener(this);


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);

		timePrefs = getSharedPreferences("12HourSharePref", mode);
		timeEditor = timePrefs.edit();

		// Blink the notification button
		notificationButton = findViewById(R.id.btn_notification);
		// Alpha runs from 1 to 0 over one second and reverses forever, so the button pulses every
		// two seconds; it starts now even though the button stays GONE until setAdVisible shows
		// it.
		Animation blinkAnimation = new AlphaAnimation(1, 0);
		blinkAnimation.setDuration(1000);
		blinkAnimation.setInterpolator(new LinearInterpolator());
		blinkAnimation.setRepeatCount(Animation.INFINITE);
		blinkAnimation.setRepeatMode(Animation.REVERSE);
		notificationButton.startAnimation(blinkAnimation);
		adView = findViewById(R.id.myAdView);
		notificationButton.setVisibility(View.GONE);
		notificationButton.setOnClickListener(new NotificationClickListener(this));

		// Load preferences
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		settingsEditor = settings.edit();

		// Get references to views
		starButtons[0] = findViewById(R.id.btn1);
		starButtons[1] = findViewById(R.id.btn2);
		starButtons[2] = findViewById(R.id.btn3);
		starButtons[3] = findViewById(R.id.btn4);
		starButtons[4] = findViewById(R.id.btn5);
		starButtons[5] = findViewById(R.id.btn6);
		starButtons[6] = findViewById(R.id.btn7);
		starButtons[7] = findViewById(R.id.btn8);
		aboutButton = findViewById(R.id.btnAbout);
		settingsButton = findViewById(R.id.btnSettings);
		playButton = findViewById(R.id.btnPlay);

		mainLayout = findViewById(R.id.ltMain);
		aboutLayout = findViewById(R.id.ltAbout);
		settingsLayout = findViewById(R.id.ltSettings);

		backImage = findViewById(R.id.backImg);
		settingsBackImage = findViewById(R.id.btnSettingsBack);
		settingsImage = findViewById(R.id.imgSettings);
		decorImage = findViewById(R.id.imageView2);

		// Clear click listeners on the settings images

		settingsImage.setOnClickListener(null);
		decorImage.setOnClickListener(null);

		// Show the star state for each setting
		
		updateStarImages();

		// Initially hide menus
		
		aboutLayout.setVisibility(View.INVISIBLE);
		settingsLayout.setVisibility(View.INVISIBLE);

		backImage.setOnClickListener(new BackClickListener(this));

		// Set up sound manager
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Reset runs before setContext and the loads; the asset paths loaded here are the same
		// keys playSound passes later.
		SoundManager.reset();
		SoundManager.setContext(this);

		// If the first asset fails, the second is skipped; the error is printed and the menu goes
		// on, and playSound swallows the resulting failures.
		try {
			SoundManager.load("sfx/buttonsets.mp3",
					getAssets().openFd("sfx/buttonsets.mp3"));
			SoundManager.load("sfx/buttontick.mp3",
					getAssets().openFd("sfx/buttontick.mp3"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Slide in main menu
		AnimationHelper.slideIn(mainLayout, null);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The ad view is hidden on every resume and made visible again only if checkDisplayLimit
		// shows an interstitial.
		adView.setVisibility(View.GONE);
		
		checkDisplayLimit();

	}
	
	/**
	 * Shows an interstitial unless a stored flag says to wait. With Flag30Min set, it waits until
	 * 300 seconds have passed since Date30Min; otherwise, with Flag12Hour set, it waits 7200
	 * seconds since Date12Hour; with neither flag it shows at once. Every showing clears both
	 * flags and timestamps, so the next resume shows again unless a flag is set anew. Example:
	 * Flag30Min true and Date30Min 200 seconds ago gives 200 < 300, so nothing shows and the flags
	 * stay.
	 */
	private void checkDisplayLimit(){
		
		flag12Hour = timePrefs.getBoolean("Flag12Hour", false);
		
		long time12Hour = timePrefs.getLong("Date12Hour", 0);
		
		// Stored times are epoch milliseconds, and dividing the difference by 1000 gives whole
		// seconds; a missing timestamp reads as 0, making the difference the whole current epoch
		// time.
		long diff_seconds_12_Hours = (System.currentTimeMillis() - time12Hour) / 1000;
		
		long check_12_hours = 2 * 60 * 60;
		
		flag30Min = timePrefs.getBoolean("Flag30Min", false);
		
		long time30Min = timePrefs.getLong("Date30Min", 0);

		long diff_seconds_30Min = (System.currentTimeMillis() - time30Min) / 1000;
		
		long check_30_minutes = 5 * 60;
		
		Log.d(TAG, "mFlag12Hour--" + flag12Hour);		
		Log.d(TAG, "time--" + time12Hour);	
		Log.d(TAG, "diff_seconds--" + diff_seconds_12_Hours);		
		Log.d(TAG, "checkLimit--" + check_12_hours);
		Log.d(TAG, "---------------------------------------");		
		Log.d(TAG, "mFlag30Min--" + flag30Min);		
		Log.d(TAG, "time30Min--" + time30Min);		
		Log.d(TAG, "diff_seconds_30Min--" + diff_seconds_30Min);		
		Log.d(TAG, "checkLimit_30Min--" + check_30_minutes);

		
		// Flag30Min is checked first, so when both flags are set the 12-hour timestamp is ignored.
		if (flag30Min) {
			if (check_30_minutes <= diff_seconds_30Min) {
				

				interstitial = new Interstitial(this);
				interstitial.setZoneId(zoneId);
				interstitial.show();
				adView.setVisibility(View.VISIBLE);

				timeEditor.putBoolean("Flag30Min", false);
				timeEditor.putLong("Date30Min", 0);

				timeEditor.putBoolean("Flag12Hour", false);
				timeEditor.putLong("Date12Hour", 0);
				timeEditor.commit();

				adShown = true;

			}
		} else if (flag12Hour) {
			if (check_12_hours <= diff_seconds_12_Hours) {
				
				interstitial = new Interstitial(this);
				interstitial.setZoneId(zoneId);
				interstitial.show();
				adView.setVisibility(View.VISIBLE);

				timeEditor.putBoolean("Flag30Min", false);
				timeEditor.putLong("Date30Min", 0);

				timeEditor.putBoolean("Flag12Hour", false);
				timeEditor.putLong("Date12Hour", 0);
				timeEditor.commit();

				adShown = true;

			}
		} else {

			interstitial = new Interstitial(this);
			interstitial.setZoneId(zoneId);
			interstitial.show();
			adView.setVisibility(View.VISIBLE);

			timeEditor.putBoolean("Flag30Min", false);
			timeEditor.putLong("Date30Min", 0);

			timeEditor.putBoolean("Flag12Hour", false);
			timeEditor.putLong("Date12Hour", 0);
			timeEditor.commit();

			adShown = true;

		}
	}

	/**
	 * Plays the specified sound resource
	 */
	private void playSound(String url) {

		// Ensure preference is enabled
		if (settings.getBoolean("shapesounds", true)) {

			// Sounds default to on when shapesounds was never stored; any failure from
			// SoundManager is printed and ignored.
			try {
				SoundManager.play(url, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Switch on or off the correct star images
	 */
	private void updateStarImages() {

		// Loop through all star buttons
		for (int i = 0; i < starButtons.length; i++) {

			// Get the setting key
			String key = (String) starButtons[i].getTag();
			
			// Determine if setting is enabled
			Log.e("PARAM", String.valueOf(settings.getBoolean(key, true)));
			
			// Unset keys read as true, so every setting starts on; getIdentifier finds the star
			// drawable by name at run time, returning 0 if no such name exists.
			if (settings.getBoolean(key, true)) {
			
				// Determine the correct resource to use
				int resource = getResources().getIdentifier("star_on_selector", "drawable", "com.miritor.carstrucksshapepuzzles");
				
				// Update the star
				starButtons[i].setImageDrawable(getResources().getDrawable(resource));
			} else {
				
				// Determine the correct resource to use
				int resource = getResources().getIdentifier("star_off_selector", "drawable", "com.miritor.carstrucksshapepuzzles");
				
				// Update the star
				starButtons[i].setImageDrawable(getResources().getDrawable(resource));
			}
		}
	}

	@Override
	public void setAdVisible(boolean adVisible) {
		// The notification button appears only when an ad loaded and an interstitial has already
		// been shown in this instance; every other case hides it.
		if (adVisible) {

			if (adShown) {

				notificationButton.setVisibility(View.VISIBLE);

			} else {

				notificationButton.setVisibility(View.GONE);

			}

		} else {
			notificationButton.setVisibility(View.GONE);
		}
	}

	
	public void helpClick(View v)
	{
		// Opens this app's store listing through a view intent; startActivity throws if no
		// installed activity handles the scheme.
		Uri uri = Uri.parse("market://details?id=com.miritor.carstrucksshapepuzzles");
		startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}

	/**
	 * Ask the user to rate the app, or confirm exit
	 */
    @Override
    public void onBackPressed() {

        // For counts 0, 1 and 2 a press increments the stored count and shows the rate dialog;
        // from count 3 on, the exit confirmation appears instead.
        int mCount = PrefCounter.getCount(this, "count");

        if (mCount < 3) {

            mCount++;
            PrefCounter.setCount(this, "count", mCount);

            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                    this);
            builder.setTitle(R.string.ratetitle).setIcon(
                    R.drawable.icon);
            builder.setMessage("Please take a moment to rate our free game.");
            // Not cancelable, so the dialog closes only through Rate Us or Later.
            builder.setCancelable(false);
            builder.setPositiveButton("Rate Us",
                    new RateClickListener(this));
            builder.setNegativeButton("Later",
                    new LaterClickListener(this));
            builder.create();
            builder.show();

        } else {


            // The NO button has no listener, so it only dismisses the dialog.
            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.icon)
                    .setTitle("Exit...?")
                    .setMessage(R.string.do_you_want_to_exit_)
                    .setCancelable(false)
                    .setPositiveButton("YES",
                            new ExitClickListener(this))
                    .setNegativeButton("NO", null)
                    .show();

        }

    }

	/**
	 * Show the About menu
	 */
	public void onClickAbout(View view) {

		// Prevent button mashing

		if (!menuOpen) {

			// Play sound

			playSound("sfx/buttontick.mp3");

			// Show the about menu

			aboutLayout.bringToFront();
			// Bringing the panel to front before showing it keeps the about panel above the main
			// menu during its slide-in.
			aboutLayout.setVisibility(View.VISIBLE);
			AnimationHelper.slideIn(aboutLayout, null);
			// menuOpen blocks further panel and play clicks; aboutOpen tells onClickBack which
			// panel to fade.
			menuOpen = true;
			aboutOpen = true;
		}
	}

	/**
	 * Exit about or settings menu
	 */
	public void onClickBack(View view) {

		// Prevent button mashing

		if (!busy) {

			// Play sound
			
			playSound("sfx/buttontick.mp3");
			
			// Animate closing the menu
			
			busy = true;
			// busy is raised before the fade and is not cleared in this class, so back, settings
			// and link clicks stay ignored until it is reset.
			if (!aboutOpen)
				AnimationHelper.fadeOut(settingsLayout, backAnimationListener);
			else
				AnimationHelper.fadeOut(aboutLayout, backAnimationListener);
		}
	}

	/**
	 * Go to market to view more apps
	 */
	public void onClickMore(View view) {
		if (!busy) {
			playSound("sfx/buttontick.mp3");
			// Opens a store search through a view intent, guarded by busy like the other link
			// buttons.
			startActivity(new Intent("android.intent.action.VIEW",
					Uri.parse("market://search?q=pub:MiriTor.com")));
		}
	}

	/**
	 * Show options menu
	 */
	public void onClickOptions(View view) {
		if (!menuOpen) {
			playSound("sfx/buttontick.mp3");
			settingsLayout.bringToFront();
			settingsLayout.setVisibility(View.VISIBLE);
			AnimationHelper.slideIn(settingsLayout, null);
			menuOpen = true;
			// aboutOpen false marks settings as the open panel for onClickBack.
			aboutOpen = false;
		}
	}

	/**
	 * Start the game
	 */
	public void onClickPlay(View view) {
		
		// Prevent button mashing

		if (!menuOpen) {

			// Play sound
			
			playSound("sfx/buttontick.mp3");
			
			// Play animation

			AnimationHelper.shrinkOut(mainLayout, playAnimationListener);
		}
	}

	/**
	 * Toggle the appropriate preference to turn a setting on or off
	 */
	public void onClickSetting(View view) {
		
		// Prevent button mashing

		if (!busy) {

			// Play sound
			
			playSound("sfx/buttonsets.mp3");
			
			// Cast to ImageView
			
			ImageView button = (ImageView) view;
			
			// Get the preference key from the tag
			
			String key = (String) button.getTag();
			
			// Toggle the setting
			
			if (settings.getBoolean(key, true)) {
				
				// Turn the setting off
				
				int resource = getResources()
						.getIdentifier("star_off_selector", "drawable", "com.miritor.carstrucksshapepuzzles");
				button.setImageDrawable(getResources().getDrawable(resource));
				// Writes the opposite of the value just read; an unset key reads true, so the
				// first tap on a fresh setting stores false and shows the off star.
				settingsEditor.putBoolean(key, false);
			} else {
				
				// Turn the setting on
				
				int resource = getResources()
						.getIdentifier("star_on_selector", "drawable", "com.miritor.carstrucksshapepuzzles");
				button.setImageDrawable(getResources().getDrawable(resource));
				settingsEditor.putBoolean(key, true);
			}
			
			// Save changes
			
			settingsEditor.commit();
		}
	}

	/**
	 * Go to the market to review
	 */
	public void onClickWWW(View view) {
		// A tap during the back fade does nothing because busy is still set.
		if (!busy) {
			playSound("sfx/buttontick.mp3");
			startActivity(new Intent(
					"android.intent.action.VIEW",
					Uri.parse("market://details?id=com.miritor.carstrucksshapepuzzles")));
		}
	}

}
