/*
 * Carries one wallet entry (type, code, title, texts, value, quantity, paid amount, expiry and
 * colour) as string fields that Gson binds by their @SerializedName keys. Alongside these sits a
 * local boolean flag with no JSON mapping, which callers set to control whether a delete option is
 * shown. Because the class is Serializable and every field is a String or a boolean, an instance
 * can also travel through Java serialization.
 */
package com.fenvarix.wacclientlib.pojos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ToStringBuilder;

public class Wallet implements Serializable {
	@Expose
	@SerializedName("wallet_id")
	private String walletId;

	@Expose
	@SerializedName("wallet_type")
	private String walletType;

	@Expose
	@SerializedName("unique_code")
	private String uniqueCode;

	@Expose
	@SerializedName("wallet_title")
	private String walletTitle;

	@Expose
	@SerializedName("wallet_description")
	private String walletDescription;

	@Expose
	@SerializedName("wallet_message")
	private String walletMessage;

	/**
	 * Value, quantity and paid amount are all kept as strings; nothing here parses them, so
	 * callers convert them and handle malformed text themselves.
	 */
	@Expose
	@SerializedName("wallet_value")
	private String walletValue;

	@Expose
	@SerializedName("wallet_quantity")
	private String walletQuantity;

	@Expose
	@SerializedName("wallet_paid_amount")
	private String walletPaidAmount;

	/**
	 * Expiry is the raw string from wallet_exp_date; this class does no date parsing or format
	 * check.
	 */
	@Expose
	@SerializedName("wallet_exp_date")
	private String walletExpDate;

	@Expose
	@SerializedName("color_code")
	private String colorCode;

	private boolean showDeleteOption;

	public boolean isShowDeleteOption() {
		return showDeleteOption;
	}

	public void setShowDeleteOption(boolean showDeleteOption) {
		this.showDeleteOption = showDeleteOption;
	}

	/**
	 * walletId has a getter but no setter, so within this class only Gson's reflective field
	 * filling gives it a value.
	 */
	public String getWalletId() {
		return walletId;
	}

	public String getWalletType() {
		return walletType;
	}

	public void setWalletType(String walletType) {
		this.walletType = walletType;
	}

	public String getUniqueCode() {
		return uniqueCode;
	}

	public void setUniqueCode(String uniqueCode) {
		this.uniqueCode = uniqueCode;
	}

	public String getWalletTitle() {
		return walletTitle;
	}

	public void setWalletTitle(String walletTitle) {
		this.walletTitle = walletTitle;
	}

	public String getWalletDescription() {
		return walletDescription;
	}

	public void setWalletDescription(String walletDescription) {
		this.walletDescription = walletDescription;
	}

	public String getWalletMessage() {
		return walletMessage;
	}

	public void setWalletMessage(String walletMessage) {
		this.walletMessage = walletMessage;
	}

	public String getWalletValue() {
		return walletValue;
	}

	public void setWalletValue(String walletValue) {
		this.walletValue = walletValue;
	}

	public String getWalletQuantity() {
		return walletQuantity;
	}

	public void setWalletQuantity(String walletQuantity) {
		this.walletQuantity = walletQuantity;
	}

	public String getWalletPaidAmount() {
		return walletPaidAmount;
	}

	public void setWalletPaidAmount(String walletPaidAmount) {
		this.walletPaidAmount = walletPaidAmount;
	}

	public String getWalletExpDate() {
		return walletExpDate;
	}

	public void setWalletExpDate(String walletExpDate) {
		this.walletExpDate = walletExpDate;
	}

	public String getColorCode() {
		return colorCode;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}

	@Override
	public String toString() {
		// Prints every field except walletId and showDeleteOption, so two wallets that differ only
		// in those look identical in logs.
		return new ToStringBuilder(this).append("walletType", walletType).append("uniqueCode", uniqueCode)
				.append("walletTitle", walletTitle).append("walletDescription", walletDescription)
				.append("walletMessage", walletMessage).append("walletValue", walletValue)
				.append("walletQuantity", walletQuantity).append("walletPaidAmount", walletPaidAmount)
				.append("walletExpDate", walletExpDate).append("colorCode", colorCode).toString();
	}
}
