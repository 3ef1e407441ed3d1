/*
 * Stand-in for Google Play services' GooglePlayServicesUtil, the check for the Play services app
 * on the device: available when the package manager has com.google.android.gms.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {}

	public static int isGooglePlayServicesAvailable(Context context) {
		try {
			// Only checks that the package is installed. The real library also reports Play
			// services that are outdated or disabled.
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return ConnectionResult.SUCCESS;
		} catch (PackageManager.NameNotFoundException e) {
			return ConnectionResult.SERVICE_MISSING;
		}
	}

	public static boolean isUserRecoverableError(int errorCode) {
		return errorCode == ConnectionResult.SERVICE_MISSING;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode,
			DialogInterface.OnCancelListener cancelListener) {
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setTitle("Google Play services")
				.setMessage("Google Play services are missing on this device (" + errorCode + ").")
				.create();
		dialog.setOnCancelListener(cancelListener);
		return dialog;
	}
}
