/*
 * Carries either a gift card voucher or a discount tier (amount and percentage), every field a
 * string. The seven-argument constructor fills only the voucher fields, while amount and
 * percentage come only from their setters; being Serializable, an instance can be put into an
 * Intent or Bundle extra.
 */
package com.fenvarix.avenueapothecary.giftcards;

/** A gift card voucher, or a discount tier (amount and percentage) of the gift card settings. */
public class GiftcardObj implements java.io.Serializable {

	/**
	 * fromEmail, toName and toEmail are stored by the constructor but have no getter here.
	 */
	private String voucherCode, voucherValue, fromName, fromEmail, toName, toEmail, message;
	private String amount, percentage;

	public GiftcardObj() {
	}

	public GiftcardObj(String voucherCode, String voucherValue, String fromName, String fromEmail,
			String toName, String toEmail, String message) {
		this.voucherCode = voucherCode;
		this.voucherValue = voucherValue;
		this.fromName = fromName;
		this.fromEmail = fromEmail;
		this.toName = toName;
		this.toEmail = toEmail;
		this.message = message;
	}

	public String getVoucherCode() {
		return voucherCode;
	}

	public String getVoucherValue() {
		return voucherValue;
	}

	public String getFromName() {
		return fromName;
	}

	public String getMessage() {
		return message;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPercentage() {
		return percentage;
	}

	public void setPercentage(String percentage) {
		this.percentage = percentage;
	}
}
