/*
 * Holds one event's details as plain strings; each getter returns exactly what its setter stored,
 * with no parsing or checks.
 */
package com.fenvarix.avenueapothecary.events;

public class EventObj {

	/**
	 * Every field starts null until set, and dates and times stay text, so comparing or ordering
	 * them is up to the caller.
	 */
	private String name, desc, date, enddate, startTime, endTime, image;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
