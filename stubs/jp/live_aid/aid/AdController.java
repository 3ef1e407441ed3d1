/*
 * Stand-in for the Aid SDK's AdController. Its ads can't be fetched here: showDialog is a plain
 * dialog naming the media code.
 */
package jp.live_aid.aid;

import android.app.Activity;
import android.app.AlertDialog;

public class AdController {

	public enum CreativeStyle { PLAIN_TEXT }

	public enum DialogType { ON_DEMAND }

	private final String mediaCode;
	private final Activity activity;
	private CreativeStyle creativeStyle;

	public AdController(String mediaCode, Activity activity) {
		this.mediaCode = mediaCode;
		this.activity = activity;
	}

	public void setCreativeStyle(CreativeStyle creativeStyle) {
		this.creativeStyle = creativeStyle;
	}

	public void startPreloading() {
	}

	public void showDialog(DialogType dialogType) {
		new AlertDialog.Builder(activity)
				.setTitle(mediaCode)
				.setMessage(dialogType + " " + creativeStyle)
				.show();
	}
}
