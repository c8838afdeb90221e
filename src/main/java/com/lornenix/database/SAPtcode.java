/*
 * Holds one stored transaction code as mutable id, topic, tcode and desc fields that match the
 * table's columns. The three-argument constructor leaves id at 0 for items not yet inserted,
 * because the database assigns the id.
 */
package com.lornenix.database;

public class SAPtcode {

	private int id;
	private String topic;
	private String tcode;
	private String desc;

	public SAPtcode() {

	}

	public SAPtcode(int id, String topic, String tcode, String desc) {
		this.id = id;
		this.topic = topic;
		this.tcode = tcode;
		this.desc = desc;

	}

	public SAPtcode(String topic, String tcode, String desc) {
		this.topic = topic;
		this.tcode = tcode;
		this.desc = desc;

	}

	// getting ID
	public long getId() {
		// The int field is widened to long here.
		return this.id;
	}

	// setting ID
	public void setId(int id) {
		this.id = id;
	}

	// getting topic
	public String gettopic() {
		return topic;
	}

	// setting topic
	public void settopic(String topic) {
		this.topic = topic;
	}

	// getting tcode
	public String gettcode() {
		return tcode;
	}

	// setting tcode
	public void settcode(String tcode) {
		this.tcode = tcode;
	}

	// getting desc
	public String getdesc() {
		return desc;
	}

	// setting desc
	public void setdesc(String desc) {
		this.desc = desc;
	}

}
