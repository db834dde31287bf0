package com.miritor.carstrucksshapepuzzles;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.miritor.carstrucksshapepuzzles.dragdrop.MyAbsoluteLayout;
import com.miritor.carstrucksshapepuzzles.dragdrop.MyAbsoluteLayout.LayoutParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

/**
 * The puzzle: the pieces of one vehicle are dragged onto its outline
 */
public class GameActivity extends MetaActivity {

	// The board's size in design pixels
	private static final int BOARD_WIDTH = 420;
	private static final int BOARD_HEIGHT = 240;

	MyAbsoluteLayout container;

	ImageView board, hintImage;

	View hintOverlay, completeLayout;

	TextView wordLayout;

	ArrayList<ImageView> pieces = new ArrayList<ImageView>();

	float scale;

	SharedPreferences prefs;

	Vibrator vibrator;

	SoundEffects soundEffects = new SoundEffects(this);

	int placedCount = 0;

	/**
	 * Starts true so pieces cannot be dragged before the board is in; the tests find it false once
	 * the activity is visible.
	 */
	boolean busy = true;

	Animation.AnimationListener completeListener = new CompleteAnimationListener(this,
			new ActivityCallbackAdapter(this));

	Animation hintAnimation;

	int exitCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.game);

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		container = findViewById(R.id.container);
		board = findViewById(R.id.board);
		hintImage = findViewById(R.id.hintImage);
		hintOverlay = findViewById(R.id.hintOverlay);
		completeLayout = findViewById(R.id.completeLayout);
		wordLayout = findViewById(R.id.wordLayout);
		container.setDropListener(new GameDropListener(this));
		wordLayout.setOnTouchListener(new WordSoundTouchListener(this));

		// The next vehicle in turn, or a random one

		Resources res = getResources();
		String[] words = res.getStringArray(R.array.vehicle_words);
		// For example, with three words a saved count of 4 gives vehicle 1. An empty vehicle_words
		// array would make this modulo divide by zero.
		int vehicle = PrefCounter.getCount(this, "vehicle") % words.length;
		if (prefs.getBoolean("shaperandom", true))
			vehicle = new Random().nextInt(words.length);
		// Saved even after a random pick, so the turn order resumes right after whichever vehicle
		// was shown.
		PrefCounter.setCount(this, "vehicle", vehicle + 1);

		// Load the drop sound and the vehicle's word

		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		SoundManager.reset();
		SoundManager.setContext(this);
		// Both loads share one try. If the drop sound fails, the word is not loaded either, and
		// SoundManager.play later ignores the absent keys.
		try {
			SoundManager.load(SoundEffects.DROP, getAssets().openFd(SoundEffects.DROP));
			SoundManager.load("wordsound",
					getAssets().openFd("sfx/" + words[vehicle].toLowerCase() + ".mp3"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Place the board at the top, scaled to fit the screen

		DisplayMetrics metrics = res.getDisplayMetrics();
		float density = metrics.density / 1.5f;
		// Design pixels are taken at density 1.5, and scale only ever shrinks the board. At
		// density 3 the factor is 2, so a 420-pixel-wide screen gives scale 420 / 840 = 0.5, a 420
		// by 240 board, top 30 and left 0.
		scale = Math.min(1f, metrics.widthPixels / (BOARD_WIDTH * density));
		int boardWidth = (int) (BOARD_WIDTH * density * scale);
		int boardHeight = (int) (BOARD_HEIGHT * density * scale);
		int top = boardHeight / 8;
		LayoutParams boardParams = new LayoutParams(boardWidth, boardHeight,
				(metrics.widthPixels - boardWidth) / 2, top);
		board.setLayoutParams(boardParams);
		board.setImageResource(resourceAt(R.array.vehicle_outlines, vehicle));
		hintImage.setLayoutParams(boardParams);
		if (prefs.getBoolean("shapehints", true))
			hintImage.setImageResource(resourceAt(R.array.vehicle_pictures, vehicle));
		if (prefs.getBoolean("shapewordtext", true))
			wordLayout.setText(words[vehicle]);

		// Lay the pieces out loose below the board, under the hint

		TypedArray data = res.obtainTypedArray(resourceAt(R.array.vehicle_pieces, vehicle));
		PieceTouchListener touchListener = new PieceTouchListener(this);
		// Entries come in threes: the piece drawable, then its target x and y, which read as 0
		// when absent.
		for (int i = 0; i < data.length(); i += 3) {
			ImageView piece = new ImageView(this);
			Drawable drawable = data.getDrawable(i);
			piece.setImageDrawable(drawable);
			piece.setScaleType(ImageView.ScaleType.FIT_XY);
			HashMap pair = new HashMap();
			pair.put("points", new PieceInfo(data.getInt(i + 1, 0), data.getInt(i + 2, 0)));
			piece.setTag(pair);
			piece.setOnTouchListener(touchListener);
			int n = pieces.size();
			int width = (int) (drawable.getIntrinsicWidth() * scale);
			// Two pieces go in each row. With board height 240 and top 30, pieces 0 and 1 sit at y
			// 300 and pieces 2 and 3 at y 460. Even indexes hug the left edge and odd ones the
			// right edge.
			int row = top * 2 + boardHeight + (n / 2) * boardHeight * 2 / 3;
			// Index 1 + n inserts each piece right after the container's first child and keeps
			// list order, so children already after that point draw over the pieces.
			container.addView(piece, 1 + n, new LayoutParams(width, (int) (drawable.getIntrinsicHeight() * scale),
					(n % 2) * (metrics.widthPixels - width), row));
			pieces.add(piece);
		}
		data.recycle();

		// Bring the board in, then show the finished picture and fade it out

		hintAnimation = new AlphaAnimation(1, 0);
		hintAnimation.setStartOffset(1500);
		hintAnimation.setDuration(1000);
		hintAnimation.setAnimationListener(new HideOnAnimationEnd(this));
		Animation boardIn = new TranslateAnimation(0, 0, -metrics.heightPixels, 0);
		boardIn.setDuration(600);
		boardIn.setAnimationListener(new ShowOnAnimationEnd(this));
		// The board starts one screen height above its place and slides down over 600 ms.
		container.startAnimation(boardIn);
	}

	/**
	 * Returns 0 when the entry at index is not a resource; the typed array is recycled before
	 * returning.
	 */
	private int resourceAt(int array, int index) {
		TypedArray typedArray = getResources().obtainTypedArray(array);
		int id = typedArray.getResourceId(index, 0);
		typedArray.recycle();
		return id;
	}

	/**
	 * Straight-line distance; for example, (0, 0) to (3, 4) is 5.
	 */
	double distanceTo(int x1, int y1, int x2, int y2) {
		return Math.hypot(x2 - x1, y2 - y1);
	}

	/**
	 * Keep placed pieces still and under the loose ones
	 */
	void refreshBoard() {
		// Bringing loose pieces forward in list order leaves the last loose piece on top and every
		// placed piece beneath. Placed pieces lose their touch listener and cannot be dragged
		// again.
		for (ImageView piece : pieces) {
			if (((HashMap) piece.getTag()).containsKey("was_placed"))
				piece.setOnTouchListener(null);
			else
				piece.bringToFront();
		}
	}

	void playSound(String key) {
		if (prefs.getBoolean("shapewords", true))
			SoundManager.play(key, 1);
	}

	/**
	 * Animate the game out; the last animation to end returns to the menu
	 */
	void finishGame() {
		Animation.AnimationListener exitListener = new ExitCountAnimationListener(this);
		// All three fades share one listener object, and fill-after keeps each view transparent
		// once its 500 ms are over.
		for (View view : new View[] { container, completeLayout, wordLayout }) {
			Animation animation = new AlphaAnimation(1, 0);
			animation.setDuration(500);
			animation.setFillAfter(true);
			animation.setAnimationListener(exitListener);
			view.startAnimation(animation);
		}
	}

	@Override
	public void onBackPressed() {
		// Replaces the default immediate finish, so back plays the same fade as the end of a game.
		finishGame();
	}
}
