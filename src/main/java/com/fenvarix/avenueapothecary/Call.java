/*
 * Asks in a YES/NO dialog whether to call SpaHome.phonenumber. YES opens the dialer with a tel:
 * URI through ACTION_DIAL, which fills in the number but does not place the call, and context must
 * be an Activity for the cast.
 */
package com.fenvarix.avenueapothecary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.CustomDialogButtonClicksListener;

public class Call {
	
	Context c;
	String num;
	
	public void call(Context context){
		this.c=context;
		
		Utils.generateIosDialog((Activity)c, "","Do you want to call\n"+SpaHome.phonenumber,"YES","NO", new CustomDialogButtonClicksListener() {
			
			@Override
			public void positiveButtonClick() {
						c.startActivity(new Intent(
								Intent.ACTION_DIAL,
								Uri.parse("tel:"+SpaHome.phonenumber)));
				
				
			}

			@Override
			public void negativeButtonClick() {
				
			}
			}, R.color._1375e2).show();
		
	}

}
