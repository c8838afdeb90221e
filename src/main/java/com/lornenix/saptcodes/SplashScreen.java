/*
 * On first run, or when the table is empty, fills the database from bundled raw XML resources and
 * then opens SelectionScreen. Loading runs as a chain of LoadTopicXml tasks, one per topic. Each
 * task takes the next index from the static STControl.TOPIC_XML_COUNTER, parses that topic's XML
 * in the background and bulk-inserts its items. Its onPostExecute then starts the next task, or
 * opens SelectionScreen once STControl.TOPIC_XML_FINISHED reaches the number of resources. Because
 * each task starts the next only when it finishes, topics load one at a time in array order.
 */
package com.lornenix.saptcodes;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import com.lornenix.database.Databasing;
import com.lornenix.database.SAPtcode;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class SplashScreen extends Activity {
	TextView status;
	String KEY_DESC="desc";
	String KEY_TCODE="tcode";
	String KEY_TOPIC="topic";
	String KEY_ITEM="item";
	String DATABASE_NAME = "saptcodes.db";
	Databasing dtb = new Databasing(this);
	public static File database;
	
	//PARSER
	XMLParser parser;
	String xml;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.splash_screen);
		database=getApplicationContext().getDatabasePath(DATABASE_NAME);
		status=findViewById(R.id.splashText);
		// These counters are static and outlive the activity, so they are zeroed before any task
		// reads them.
		STControl.TOPIC_XML_COUNTER=0;
		STControl.TOPIC_XML_FINISHED=0;
		STControl.AD_COUNTER=0;
		
		// if the database doesn't exist or is empty, fill it
		if(!database.exists()){
			// A missing file means nothing has been loaded yet; an existing but empty table, as
			// after an upgrade drop, is filled again as well.
			new LoadTopicXml().execute();
		}
		else if(dtb.isempty_db()){
			new LoadTopicXml().execute();
		}
		else{
			//start a new activity
			Intent i = new Intent(this, SelectionScreen.class);
			startActivity(i);

			// close this activity
			finish();
		}
	}

	// load the xml in data_base
	private class LoadTopicXml extends AsyncTask<Void, Void, Void> {
		int topic_index;
		@Override
		protected void onPreExecute() { 
            super.onPreExecute();
            status.setText("Unpacking Tcodes... "+STControl.TOPIC[STControl.TOPIC_XML_COUNTER]);
            // Takes the index the status text just showed and advances the shared counter, so the
            // nine tasks use indexes 0 through 8.
            topic_index=STControl.TOPIC_XML_COUNTER++;
        }
		
		

		@Override
		protected Void doInBackground(Void... params) {
			
			// Does nothing if the index has run past the resource array.
			if(topic_index<STControl.TOPIC_XML.length){ 
				updatedb(STControl.TOPIC_XML[topic_index], STControl.TOPIC[topic_index]);
				}
			

			return null;
		}
		
		
		//load the xml in data base
		private void updatedb(int rvalue, String tp){
			// Every item from one resource is tagged with the topic name tp, which MainActivity
			// later matches exactly.
			List<SAPtcode> stcode_temp = new ArrayList<SAPtcode>();
			NodeList nl=null;
			
			parser= new XMLParser();

			// opening xml
			BufferedInputStream bf = new BufferedInputStream(getResources()
					.openRawResource(rvalue));
			xml = convertStreamToString(bf);

			// getting the topic specific sap_tcodes from xml
			Document doc = parser.getDomElement(xml);
			if (doc != null) {
				nl = doc.getElementsByTagName(KEY_ITEM);
			}
			for (int i = 0; i < nl.getLength(); i++) {
				Element e = (Element) nl.item(i);
				if(e!=null){
					stcode_temp.add(new SAPtcode(tp, parser.getValue(e, KEY_TCODE),
							parser.getValue(e, KEY_DESC)));
				}	
			}
			// One batch per topic, so a failed insert loses only this topic's rows.
			dtb.addmasstcode(stcode_temp);
		}
		
		//converts the buffered stream into string, skipping lines of one character or less
		private String convertStreamToString(BufferedInputStream is) {
			

			// Stays null if reading fails, and that null is what gets handed to the parser.
			String s = null;
			try {
				BufferedReader reader = new BufferedReader(new InputStreamReader(
						is, "UTF-8"), 8);
				StringBuilder sb = new StringBuilder();
				String line = null;
				while ((line = reader.readLine()) != null) {
					if (line.length() > 1) {
						// readLine strips line endings, so each kept line gets "\n" added back.
						sb.append(line + "\n");
					}

				}
				is.close();
				s = sb.toString();

			} catch (IOException e) {
				e.printStackTrace();

			}
			return s;
		}

		@Override
		protected void onPostExecute(Void result) {
			STControl.TOPIC_XML_FINISHED++;
			// The ninth finished task opens SelectionScreen and closes this activity; each earlier
			// task starts the next one.
			if(STControl.TOPIC_XML_FINISHED>=STControl.TOPIC_XML.length){
				Intent i = new Intent(SplashScreen.this, SelectionScreen.class);
				startActivity(i);
				finish();
			}
			else{
				new LoadTopicXml().execute();
			}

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
