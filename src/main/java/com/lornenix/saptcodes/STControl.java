package com.lornenix.saptcodes;

/**
 * Static state shared between screens for the current process.
 */
public class STControl {
	
	// counters of topic xmls started and finished loading
	public static int TOPIC_XML_COUNTER = 0;
	/**
	 * Number of topic loads that have finished. The splash screen moves on when this reaches
	 * TOPIC_XML.length.
	 */
	public static int TOPIC_XML_FINISHED=0;
	// raw xml resources, one per topic
	public static final int [] TOPIC_XML = {R.raw.abap, R.raw.fi, R.raw.hr, R.raw.mm,R.raw.sd, R.raw.co, R.raw.pm, R.raw.qm,  R.raw.wm};
	/**
	 * Paired by index with TOPIC_XML, nine entries each. TOPIC[i] is stored as the topic for the
	 * rows read from TOPIC_XML[i].
	 */
	public static final String [] TOPIC = {"ABAP/ BASIS", "Financial Accounting (FI)", "Human Capital Management (HCM)", "Material Management (MM)", "Sales and Distribution (SD)", "Control (CO)", "Plant Maintenance (PM)", "Quality Management (QM)", "Warehouse Management (WM)"};
	public static boolean updated = false;
	public static int SELECTED_OPTION=0;
	public static int AD_COUNTER = 0;
}
