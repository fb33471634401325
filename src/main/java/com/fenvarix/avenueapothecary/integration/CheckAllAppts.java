/*
 * Screen with two choices for checking appointments: confirmed appointments open BookLogin, and
 * pending requests open AppointmentList directly with its alert flag set. Clicks reach the
 * activity's own onClick and are matched by view id.
 */
package com.fenvarix.avenueapothecary.integration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.appointments.AppointmentList;
import com.fenvarix.avenueapothecary.header.Header;

public class CheckAllAppts extends Activity implements OnClickListener{
    Button pendingRequest,confirmedappts;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.integrationenabledornot);

        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(CheckAllAppts.this, "CHECK APPT");

    }
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.confirmedappts:
                millenniumAppt();
                break;
            case R.id.pendingrequest:
                checkAppt();
                break;

        }

    }

    void checkAppt(){
        // Sets the same flag BookLogin sets before opening AppointmentList for LOGIN_TYPE 6.
        AppointmentList.shouldShowAlert = 1;
        Intent intent = new Intent(CheckAllAppts.this, AppointmentList.class);
        startActivity(intent);

    }

    void millenniumAppt() {
        Intent intent = new Intent(CheckAllAppts.this, BookLogin.class);
        startActivity(intent);
    }
}
