/*
 * Holds the JSON body of a user login reply, which Gson fills by matching each @SerializedName key
 * to its field. Callers then read the client identity, points, appointment list, duplicate-email
 * matches and new-client booking flags through plain getters and setters. The keys mix snake_case,
 * camelCase and run-together styles, so each field's annotation, not its Java name, decides which
 * JSON key it binds to. A key missing from the reply leaves its field null, and no method checks
 * or defaults any value.
 */
package com.fenvarix.wacclientlib.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class UserLoginResponseVo {
	@Expose
	@SerializedName("slc_id")
	private String slcId;
	@Expose
	@SerializedName("opencart_customer_id")
	private String opencartCustomerId;
	@Expose
	@SerializedName("clientid")
	private String clientid;
	@Expose
	@SerializedName("name")
	private String name;
	@Expose
	@SerializedName("email")
	private String email;
	@Expose
	@SerializedName("zipcode")
	private String zipcode;
	@Expose
	@SerializedName("phone")
	private String phone;
	/**
	 * Reward points arrive here as text, while myPoints below is a boxed Integer, so the two are
	 * read differently; a non-numeric myPoints value makes Gson fail rather than store a string.
	 */
	@Expose
	@SerializedName("reward_points")
	private String rewardPoints;
	@Expose
	@SerializedName("myPoints")
	private Integer myPoints;
	/**
	 * Starts as null, not as an empty list, so a reply without clients_with_same_email leaves it
	 * null and callers must check before iterating.
	 */
	@Expose
	@SerializedName("clients_with_same_email")
	private List<ClientsWithSameEmail> clientsWithSameEmail = null;
	@Expose
	@SerializedName("appt_type")
	private String apptType;
	/**
	 * A boxed Boolean, so a missing status stays null, and unboxing it directly in a condition
	 * would throw NullPointerException.
	 */
	@Expose
	@SerializedName("status")
	private Boolean status;
	@Expose
	@SerializedName("message")
	private String message;
	/**
	 * Has the same null default as clientsWithSameEmail; an empty JSON array gives an empty list
	 * instead.
	 */
	@Expose
	@SerializedName("appointments")
	private List<Appointment> appointments = null;
	@Expose
	@SerializedName("isNewClient")
	private Boolean isNewClient;
	@Expose
	@SerializedName("newclient_msg")
	private String newclientMsg;
	@Expose
	@SerializedName("allow_newclients_onlinebooking")
	private Boolean allowNewclientsOnlinebooking;

	public String getSlcId() {
		return slcId;
	}

	public void setSlcId(String slcId) {
		this.slcId = slcId;
	}

	public String getOpencartCustomerId() {
		return opencartCustomerId;
	}

	public void setOpencartCustomerId(String opencartCustomerId) {
		this.opencartCustomerId = opencartCustomerId;
	}

	public String getClientid() {
		return clientid;
	}

	public void setClientid(String clientid) {
		this.clientid = clientid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getZipcode() {
		return zipcode;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getRewardPoints() {
		return rewardPoints;
	}

	public void setRewardPoints(String rewardPoints) {
		this.rewardPoints = rewardPoints;
	}

	public Integer getMyPoints() {
		return myPoints;
	}

	public void setMyPoints(Integer myPoints) {
		this.myPoints = myPoints;
	}

	public List<ClientsWithSameEmail> getClientsWithSameEmail() {
		return clientsWithSameEmail;
	}

	/**
	 * Stores the caller's list reference as it is, so later changes to that list show through
	 * getClientsWithSameEmail.
	 */
	public void setClientsWithSameEmail(List<ClientsWithSameEmail> clientsWithSameEmail) {
		this.clientsWithSameEmail = clientsWithSameEmail;
	}

	public String getApptType() {
		return apptType;
	}

	public void setApptType(String apptType) {
		this.apptType = apptType;
	}

	public Boolean getStatus() {
		return status;
	}

	public void setStatus(Boolean status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<Appointment> getAppointments() {
		return appointments;
	}

	public void setAppointments(List<Appointment> appointments) {
		this.appointments = appointments;
	}

	public Boolean getIsNewClient() {
		return isNewClient;
	}

	public void setIsNewClient(Boolean isNewClient) {
		this.isNewClient = isNewClient;
	}

	public String getNewclientMsg() {
		return newclientMsg;
	}

	public void setNewclientMsg(String newclientMsg) {
		this.newclientMsg = newclientMsg;
	}

	public Boolean getAllowNewclientsOnlinebooking() {
		return allowNewclientsOnlinebooking;
	}

	public void setAllowNewclientsOnlinebooking(Boolean allowNewclientsOnlinebooking) {
		this.allowNewclientsOnlinebooking = allowNewclientsOnlinebooking;
	}

	@Override
	public String toString() {
		// Lists the fields in declaration order; the nested lists print through their elements'
		// own toString, and in the default style null fields print as <null>.
		return new ToStringBuilder(this).append("slcId", slcId).append("opencartCustomerId", opencartCustomerId)
				.append("clientid", clientid).append("name", name).append("email", email).append("zipcode", zipcode)
				.append("phone", phone).append("rewardPoints", rewardPoints).append("myPoints", myPoints)
				.append("clientsWithSameEmail", clientsWithSameEmail).append("apptType", apptType)
				.append("status", status).append("message", message).append("appointments", appointments)
				.append("isNewClient", isNewClient).append("newclientMsg", newclientMsg)
				.append("allowNewclientsOnlinebooking", allowNewclientsOnlinebooking).toString();
	}

}
