/*
 * Stand-in for the AdMob SDK's banner AdView. Ads can't be fetched here: a View of its AdSize that
 * shows a plain solid placeholder once loaded, and logs its lifecycle under its unit id.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	private String adUnitId;
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
		requestLayout();
	}

	public void loadAd(AdRequest adRequest) {
		setBackgroundColor(Color.LTGRAY);
		Log.d("AdView", "load " + adUnitId);
	}

	public void pause() {
		Log.d("AdView", "pause " + adUnitId);
	}

	public void resume() {
		Log.d("AdView", "resume " + adUnitId);
	}

	public void destroy() {
		Log.d("AdView", "destroy " + adUnitId);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
	}
}
