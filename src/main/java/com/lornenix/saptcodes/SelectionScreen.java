/*
 * Shows nine module buttons and labels each with its topic name. A tap stores that button's index
 * in the shared static STControl.SELECTED_OPTION and then starts MainActivity with an Intent that
 * carries no extra, so that static is the only thing handed over. Each start and stop is reported
 * to analytics.
 */
package com.lornenix.saptcodes;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * The module choice: button N opens MainActivity on STControl.TOPIC[N-1].
 */
public class SelectionScreen extends Activity {
	static final int[] BUTTONS = { R.id.imageButton1, R.id.imageButton2,
			R.id.imageButton3, R.id.imageButton4, R.id.imageButton5,
			R.id.imageButton6, R.id.imageButton7, R.id.imageButton8,
			R.id.imageButton9 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selection_screen);

		// BUTTONS and STControl.TOPIC share the index, so TOPIC needs at least nine entries. For
		// example, n = 3 labels imageButton4 with TOPIC[3] and stores 3 when it is tapped.
		for (int n = 0; n < BUTTONS.length; n++) {
			final int option = n;
			Button b = findViewById(BUTTONS[n]);
			b.setText(STControl.TOPIC[n]);
			b.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					STControl.SELECTED_OPTION = option;
					startActivity(new Intent(SelectionScreen.this, MainActivity.class));
				}
			});
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
