/*
 * Stand-in for the GameFeat SDK's controller. Its ad wall can't be fetched here: show is a plain
 * dialog naming it.
 */
package jp.basicinc.gamefeat.android.sdk.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class GameFeatAppController {

	public void activateGF(Activity activity, boolean... options) {
	}

	public void show(Context context) {
		new AlertDialog.Builder(context)
				.setTitle("GameFeat")
				.setMessage("Ad wall")
				.show();
	}
}
