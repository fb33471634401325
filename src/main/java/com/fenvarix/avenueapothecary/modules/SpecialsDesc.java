/*
 * Shows a plain text page whose header title and body come from the "title" and "content" intent
 * extras, with the shared header and footer attached to this activity.
 */
package com.fenvarix.avenueapothecary.modules;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.footer.Footer;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.wacclientlib.helpers.DynamicPermissionsActivity;

public class SpecialsDesc extends DynamicPermissionsActivity {
	LinearLayout back;
	ImageView info;
	Footer footer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.description);

		Header header = (Header) findViewById(R.id.header);
		header.setActivityAndTitle(this,getIntent().getStringExtra("title"));

		Footer f = (Footer) findViewById(R.id.footer);
		f.setActivity(this);

		TextView tv = (TextView) findViewById(R.id.content);
		// A missing "content" extra gives null, which leaves the text view empty.
		tv.setText(getIntent().getStringExtra("content"));

	}

}
