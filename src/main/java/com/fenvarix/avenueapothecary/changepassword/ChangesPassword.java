/*
 * Shows the change-password screen through data binding: one ChangePasswordVo is bound to the
 * layout and also handed to a ChangePasswordHandler, so the handler works on the same object the
 * layout is bound to, and the shared header gets its title.
 */
package com.fenvarix.avenueapothecary.changepassword;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;

import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.databinding.ChangepwdBinding;
import com.fenvarix.wacclientlib.handlers.ChangePasswordHandler;
import com.fenvarix.wacclientlib.pojos.ChangePasswordVo;

public class ChangesPassword extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ChangepwdBinding binding = DataBindingUtil.setContentView(this, R.layout.changepwd);

        // A single instance is used on purpose; a separate object for the handler would not be the
        // one the layout shows.
        ChangePasswordVo changePasswordVo = new ChangePasswordVo();
        binding.setChangePasswordVo(changePasswordVo);

        binding.setChangePasswordHandler(new ChangePasswordHandler(this, changePasswordVo));

        binding.header.setActivityAndTitle(this, "Change Password");

    }
}
