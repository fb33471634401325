// Stand-in for the card payment gateways (Stripe, Bluefin, CPay, Authorize.net), not served here:
// every charge is declined (unpaid), unless a test's own call setNextPayment(transactionId) set the next payment.
package com.cardgateway;

public class CardGateway {

	private static String nextPayment;

	public static synchronized void setNextPayment(String transactionId) {
		nextPayment = transactionId;
	}

	private static synchronized String takeNextPayment() {
		String id = nextPayment;
		nextPayment = null;
		return id;
	}

	public CardGateway(int gateway, String apiKey, String accountId) {
	}

	/** Charges the card; returns the transaction id, or null when the charge is declined. */
	public String charge(String cardNumber, String expMonth, String expYear, String cvv, String amount) {
		return takeNextPayment();
	}
}
