/*
 * Stand-in for the Ast SDK's SpotLoader. Icon ads can't be fetched here: while it is loading, the
 * spots it holds show a plain solid placeholder.
 */
package jp.maru.mrd;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SpotLoader {
	final List<Spot> spots = new ArrayList<>();
	boolean loading;

	public SpotLoader(String mediaCode, Context context) {
	}

	public void setRefreshInterval(int refreshInterval) {
	}

	public void startLoading() {
		loading = true;
		for (Spot spot : spots) {
			spot.showPlaceholder(true);
		}
	}

	public void stopLoading() {
		loading = false;
		for (Spot spot : spots) {
			spot.showPlaceholder(false);
		}
	}
}
