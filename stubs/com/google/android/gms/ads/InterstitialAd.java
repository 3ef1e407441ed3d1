/*
 * Stand-in for the AdMob SDK's InterstitialAd. Ads can't be fetched here: a load is posted to the
 * main looper and always succeeds; show is a plain dialog naming the unit id, closed by dismissing it.
 */
package com.google.android.gms.ads;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private String adUnitId;
	private AdListener adListener = new AdListener() {};
	private boolean loaded;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		handler.post(() -> {
			loaded = true;
			adListener.onAdLoaded();
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		loaded = false;
		AlertDialog dialog = new AlertDialog.Builder(context)
				.setTitle(adUnitId)
				.setMessage("Interstitial ad")
				.create();
		dialog.setOnDismissListener(d -> adListener.onAdClosed());
		dialog.show();
	}
}
