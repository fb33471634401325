/*
 * Holder for one employee; AddStaffAdapter reads only name and empId when listing and saving
 * staff.
 */
package com.fenvarix.avenueapothecary.newbookonline;

public class EmployeeBean {
	public String name;
	public String employees;
	public String empId;
	public String employee_iid;
	public String serviceId;
	public String firstname;
	public String lastname;
	public String serviceName;
	public String staffId;
	public Boolean isShow;
	public Boolean isSelect;
}
