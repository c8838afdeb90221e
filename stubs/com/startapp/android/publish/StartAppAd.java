/*
 * Stand-in for the ad service's StartAppAd, which no registry here serves. It shows no ad:
 * onBackPressed, where the service would show an interstitial, only logs that under the tag
 * "StartAppAd".
 */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppAd {

	/**
	 * Ignores the context, which the real ad keeps.
	 */
	public StartAppAd(Context context) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onBackPressed() {
		Log.i("StartAppAd", "interstitial ad");
	}
}
