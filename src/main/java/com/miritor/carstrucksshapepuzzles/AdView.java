/*
 * Builds a banner view in code: a hidden dark-gray placeholder sits under a hidden frame that
 * holds a JavaScript-enabled web view, with a close button at its top-right. The constructor ends
 * by starting an AdLoader with this view on a worker thread, which keeps the network wait off the
 * main thread. The static download helper fetches a page body as text. Clicking close sets the
 * whole view GONE.
 */
package com.miritor.carstrucksshapepuzzles;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Banner ad: a web view and a close button over a placeholder, filled by
 * AdLoader from the ad server
 */
public class AdView extends RelativeLayout {

	String baseUrl;

	String requestUrl;

	WebView webView;

	FrameLayout adContainer;

	View placeholder;

	Button closeButton;

	AdVisibilityListener visibilityListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		baseUrl = context.getString(R.string.ad_base_url);
		// visibilityListener stays null when the context does not implement AdVisibilityListener.
		if (context instanceof AdVisibilityListener)
			visibilityListener = (AdVisibilityListener) context;

		placeholder = new View(context);
		placeholder.setBackgroundColor(Color.DKGRAY);
		placeholder.setVisibility(View.INVISIBLE);
		addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AdWebViewClient(this));
		closeButton = new Button(context);
		closeButton.setText("X");
		closeButton.setOnClickListener(v -> setVisibility(View.GONE));

		adContainer = new FrameLayout(context);
		adContainer.setVisibility(View.INVISIBLE);
		adContainer.addView(webView);
		adContainer.addView(closeButton, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		// Added after the placeholder, so the frame draws over it.
		addView(adContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// Started last, because Thread.start makes every field set above visible to the loader
		// thread.
		new Thread(new AdLoader(this)).start();
	}

	/**
	 * The body of an HTTP GET
	 */
	static String download(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads 4096-byte chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;)
				out.write(buffer, 0, n);
			return out.toString("UTF-8");
		} finally {
			// This runs even when getInputStream throws on an error status, and the IOException
			// still reaches the caller.
			connection.disconnect();
		}
	}
}
