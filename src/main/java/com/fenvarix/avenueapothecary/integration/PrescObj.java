/*
 * One prescription record, filled through setters; only stylist, note and created can be read
 * back, and those are what Prescriptions shows.
 */
package com.fenvarix.avenueapothecary.integration;

public class PrescObj {

	/**
	 * Every value is held as the string it was given, with no parsing or checks.
	 */
	private String id, staff_id, guest, stylist, note, status, read, slc_id, created;

	public void setId(String id) {
		this.id = id;
	}

	public void setStaff_id(String staff_id) {
		this.staff_id = staff_id;
	}

	public void setGuest(String guest) {
		this.guest = guest;
	}

	public String getStylist() {
		return stylist;
	}

	public void setStylist(String stylist) {
		this.stylist = stylist;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setRead(String read) {
		this.read = read;
	}

	public void setSlc_id(String slc_id) {
		this.slc_id = slc_id;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}
}
