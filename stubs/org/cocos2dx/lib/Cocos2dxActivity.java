/*
 * Stand-in for the Cocos2d-x engine's activity. Its content view is a FrameLayout in the place of
 * the engine's GL view; showDialog is there for the game's activity to override.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new FrameLayout(this));
	}

	public void showDialog(String pTitle, String pMessage) {
	}
}
