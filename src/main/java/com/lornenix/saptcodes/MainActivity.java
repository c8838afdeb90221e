/*
 * Shows the transaction codes of the module picked in STControl.SELECTED_OPTION and filters them
 * by substring search on code and description. At creation it loads that module's rows from the
 * database once into stcode_list and fills tcode_list with "code : description" strings for the
 * list view's adapter. Searchin rebuilds tcode_list from the in-memory stcode_list and does not
 * query again. Lifecycle callbacks hand off to the ad and analytics libraries.
 */
package com.lornenix.saptcodes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lornenix.database.Databasing;
import com.lornenix.database.SAPtcode;
import com.google.analytics.tracking.android.EasyTracker;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MainActivity extends Activity {

	ListView list_tcode;
	EditText edit_tcode;
	EditText edit_desc;
	TextView mod;
	Spinner topics;
	ArrayAdapter<String> tcodeAdapter;
	private StartAppAd startAppAd =new StartAppAd(this);

	String KEY_DESC = "desc";
	String KEY_TCODE = "tcode";
	String KEY_TOPIC = "topic";
	String KEY_ITEM = "item";
	String DATABASE_NAME = "saptcodes.db";
	String topic;
	Databasing dtb = new Databasing(this);

	List<String> tcode_list = new ArrayList<String>();
	List<SAPtcode> stcode_list = new ArrayList<SAPtcode>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A static count of screen creations, read by onBackPressed and reset by SplashScreen.
		STControl.AD_COUNTER++;
		setContentView(R.layout.activity_main);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		list_tcode = findViewById(R.id.listView1);
		edit_tcode = findViewById(R.id.editTextTcode);
		edit_desc = findViewById(R.id.EditTextDesc);
		mod = findViewById(R.id.textView2);

		Locale.setDefault(new Locale("en"));

		// The module name is also the database topic key, because SplashScreen stored the rows
		// under these same strings.
		topic = STControl.TOPIC[STControl.SELECTED_OPTION];
		mod.setText("Module: " + topic);

		// get the tcode list of topic
		gettopictcode();

		// The adapter keeps a reference to tcode_list itself, so later updates must change that
		// list in place and then call notifyDataSetChanged.
		tcodeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, tcode_list);

		list_tcode.setAdapter(tcodeAdapter);
		list_tcode.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

	}

	// get the topic based tcode
	void gettopictcode() {
		// stcode_list is replaced by the returned list, but tcode_list is only cleared and
		// refilled because the adapter holds it.
		stcode_list.clear();
		tcode_list.clear();
		stcode_list = dtb.getTcode_topic(topic);
		for (SAPtcode st : stcode_list) {
			tcode_list.add(st.gettcode() + " : " + st.getdesc());
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	// based on the search_key entered filter tcodes
	@SuppressLint("DefaultLocale")
	public void Searchin(View v) {

		// Terms and stored values are both lowercased with Locale.US, so matching ignores case:
		// "va0" matches "VA01".
		String search_tcode = edit_tcode.getText().toString()
				.toLowerCase(Locale.US);

		String search_desc = edit_desc.getText().toString()
				.toLowerCase(Locale.US);

		// At least one term must be non-empty; otherwise the list stays as it was and a prompt is
		// shown.
		if ((search_tcode != null && search_tcode.length() >= 1)
				|| (search_desc != null && search_desc.length() >= 1)) {
			// if in one of the fileds searching option is not provide
			if (search_desc != null && search_desc != "") {
				if (search_tcode != null && search_tcode != "") {
					// Keeps rows whose code contains the code term and whose description contains
					// the description term.
					tcode_list.clear();

					for (SAPtcode st : stcode_list) {
						String tcode_lower = st.gettcode().toLowerCase(Locale.US);
						String desc_lower = st.getdesc().toLowerCase(Locale.US);

						if (tcode_lower.contains(search_tcode)
								&& desc_lower.contains(search_desc)) {
							tcode_list.add(st.gettcode() + " : "
									+ st.getdesc());
						}
					}

				} else {
					// Filters on the description term alone.
					tcode_list.clear();

					for (SAPtcode st : stcode_list) {
						String desc_lower = st.getdesc().toLowerCase(Locale.US);

						if (desc_lower.contains(search_desc)) {
							tcode_list.add(st.gettcode() + " : "
									+ st.getdesc());
						}
					}
				}

			} else {
				// Filters on the code term alone.
				tcode_list.clear();

				for (SAPtcode st : stcode_list) {
					String tcode_lower = st.gettcode().toLowerCase(Locale.US);
					if (tcode_lower.contains(search_tcode)) {
						tcode_list.add(st.gettcode() + " : "
								+ st.getdesc());
					}
				}
			}
		} else {
			Toast.makeText(MainActivity.this, "Enter search term",
					Toast.LENGTH_SHORT).show();
		}
		// update the adapter
		tcodeAdapter.notifyDataSetChanged();
		// Runs after every search, including the empty-term case, so an empty list also shows the
		// no-result message.
		if(tcode_list.size()==0){
			Toast.makeText(MainActivity.this, "Sorry... Could not find any result. \nTry searching in a different module",
					Toast.LENGTH_SHORT).show();
		}

	}

	
	@Override
    public void onResume() {
        super.onResume();
        startAppAd.onResume();
    }

	@Override
	public void onBackPressed() {
		// Example: after nine onCreate calls since the splash reset, the counter is 9, so the ad
		// shows and counting starts again from 0.
		if(STControl.AD_COUNTER>8){
			STControl.AD_COUNTER=0;
			startAppAd.onBackPressed();
		}
		super.onBackPressed();
    }
	
    @Override
    public void onPause() {
        super.onPause();
        startAppAd.onPause();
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
