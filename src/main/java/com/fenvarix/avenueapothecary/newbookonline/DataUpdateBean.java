/*
 * One saved service: its ID and name, the chosen staff and time, and its selected addons.
 */
package com.fenvarix.avenueapothecary.newbookonline;

import java.util.ArrayList;

public class DataUpdateBean {

	public String ID;
	public String NAME;
	public Boolean isShow;
	public Boolean isSelect;
	public String staffname;
	public String staffid;
	public String timepref;
	ArrayList<SavedServiceBean> maddonlist = new ArrayList<SavedServiceBean>();

}
