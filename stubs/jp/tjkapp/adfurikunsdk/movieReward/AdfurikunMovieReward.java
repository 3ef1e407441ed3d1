/*
 * Stand-in for the Adfurikun SDK's movie reward. Movies can't be fetched here: a preload is posted
 * to the main looper and always prepares; play is a plain dialog naming the app id, and dismissing it
 * ends the play. Its lifecycle is logged.
 */
package jp.tjkapp.adfurikunsdk.movieReward;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdfurikunMovieReward {

	public interface Inf_StateListener {
		void onStartPreload(MovieRewardData data);
		void onPrepareSuccess(MovieRewardData data);
		void onFailurePreload(MovieRewardData data);
	}

	public interface Inf_ActionListener {
		void onStartPlaying(MovieRewardData data);
		void onFinishedPlaying(MovieRewardData data);
		void onFailedPlaying(MovieRewardData data);
	}

	private static final String TAG = "AdfurikunMovieReward";
	private final String appId;
	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final MovieRewardData data = new MovieRewardData();
	private Inf_StateListener stateListener;
	private boolean prepared;

	public AdfurikunMovieReward(String appId, Activity activity) {
		this.appId = appId;
		this.activity = activity;
		reload();
	}

	public void setStateListener(Inf_StateListener stateListener) {
		this.stateListener = stateListener;
	}

	public void reload() {
		handler.post(() -> {
			stateListener.onStartPreload(data);
			handler.post(() -> {
				prepared = true;
				stateListener.onPrepareSuccess(data);
			});
		});
	}

	public boolean isPrepared() {
		return prepared;
	}

	public void play(Inf_ActionListener actionListener) {
		prepared = false;
		actionListener.onStartPlaying(data);
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle(appId)
				.setMessage("Movie reward")
				.create();
		dialog.setOnDismissListener(d -> actionListener.onFinishedPlaying(data));
		dialog.show();
	}

	public void onResume() {
		Log.d(TAG, "resume");
	}

	public void onPause() {
		Log.d(TAG, "pause");
	}

	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		Log.d(TAG, "destroy");
	}
}
