/*
 * Stand-in for the Ast SDK's Spot, the view of one icon ad: a plain solid placeholder while its
 * loader is loading.
 */
package jp.maru.mrd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class Spot extends View {
	private SpotLoader loader;

	public Spot(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addToLoader(SpotLoader spotLoader) {
		loader = spotLoader;
		loader.spots.add(this);
		showPlaceholder(loader.loading);
	}

	public void removeFromLoader() {
		if (loader != null) {
			loader.spots.remove(this);
			loader = null;
		}
		showPlaceholder(false);
	}

	void showPlaceholder(boolean shown) {
		setBackgroundColor(shown ? Color.rgb(255, 140, 0) : Color.TRANSPARENT);
	}
}
