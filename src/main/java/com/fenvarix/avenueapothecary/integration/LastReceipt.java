package com.fenvarix.avenueapothecary.integration;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.header.Header;

import java.util.List;

/** The client's last receipt, from the account data kept on the phone (LastReceiptDB), loaded by MyAccount. */
public class LastReceipt extends Activity {

	public static List<Detail> details;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.last_receipt);
		Header header = (Header) findViewById(R.id.header);
		header.setActivityAndTitle(this, "Last Receipt");

		Detail d = details.get(0);
		TextView text = (TextView) findViewById(R.id.receipt_text);
		text.setText("Tender : " + d.getTender() + "\nGift Card Balance : " + d.getGcbal());
	}

	/** One row of the account data: gift card balance and the last receipt's tender. */
	public static class Detail {
		private String gcbal, tender;

		public Detail(String gcbal, String tender) {
			this.gcbal = gcbal;
			this.tender = tender;
		}

		public String getGcbal() {
			return gcbal;
		}

		public String getTender() {
			return tender;
		}
	}
}
