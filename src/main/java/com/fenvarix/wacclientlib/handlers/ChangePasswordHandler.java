/*
 * Validates a change-password form held in a ChangePasswordVo and, when every check passes, posts
 * the old and new password with salon and slc ids to the server, then reports the reply in an
 * alert. The Activity given at construction is both the context for the service call and the host
 * of every alert. onChangePasswordClick is the entry point; isValidationSuccess stops at the first
 * failing rule and shows one alert for it.
 */
package com.fenvarix.wacclientlib.handlers;

import android.app.Activity;

import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.ServiceResponseListener;
import com.fenvarix.utilslib.pojos.NormalResponseVo;
import com.fenvarix.wacclientlib.constants.LibGlobals;
import com.fenvarix.wacclientlib.pojos.ChangePasswordVo;

import java.util.HashMap;
import java.util.Map;

public class ChangePasswordHandler
{
    private final Activity activity;
    private final ChangePasswordVo changePasswordVo;

    public ChangePasswordHandler (Activity activity,
                                  ChangePasswordVo changePasswordVo)
    {
        this.activity = activity;
        this.changePasswordVo = changePasswordVo;

    }

    public void onChangePasswordClick ()
    {
        Utils.log(this, "onChangePasswordClick()");
        Utils.log(this, "changePasswordVo : " + changePasswordVo);

        // Nothing is sent unless validation passes; a failed check has already shown its own
        // alert, so this method simply returns.
        if(isValidationSuccess())
        {
            Map<String, String> params = new HashMap<>();
            params.put("old_password", changePasswordVo.getOldPassword());
            params.put("new_password", changePasswordVo.getNewPassword());
            params.put("salon_id", LibGlobals.getSalonId());
            params.put("slc_id", LibGlobals.getSlcId(activity));

            // The salon id is sent both in the URL path and as a form field; the reply arrives
            // later in the listener below.
            Utils.makeServiceCall(activity, LibGlobals.SERVER_URL + "wsuserlogin/change_password/" + LibGlobals.getSalonId() , params,
                    new ServiceResponseListener() {
                        @Override
                        public void onServiceResponse(String response) {
                            Utils.log(this, "ChangePasswordHandler :: response : " + response);

                            NormalResponseVo normalResponseVo = Utils.getSpecificVo(response, NormalResponseVo.class);

                            // A null parse result is reported with a generic connection message
                            // rather than a server message.
                            if(normalResponseVo == null)
                            {
                                LibGlobals.showAlert(activity, "", "Cannot connect to the server. Please try again later.");
                            }
                            else if(normalResponseVo.getStatus())
                            {
                                // On success the server's message goes through showAlertAndGoBack
                                // instead of the plain alert used for failures.
                                LibGlobals.showAlertAndGoBack(activity, "", normalResponseVo.getMessage());
                            }
                            else
                            {
                                LibGlobals.showAlert(activity, "", normalResponseVo.getMessage());
                            }
                        }
                    });
        }
    }

    private boolean isValidationSuccess()
    {
        if(LibGlobals.isNullOrEmpty(changePasswordVo.getOldPassword()))
        {
            LibGlobals.showAlert(activity, "","Please enter old password");
            return false;
        }

        if(LibGlobals.isNullOrEmpty(changePasswordVo.getNewPassword()))
        {
            LibGlobals.showAlert(activity, "","Please enter new password");
            return false;
        }

        if(LibGlobals.isNullOrEmpty(changePasswordVo.getConfirmPassword()))
        {
            LibGlobals.showAlert(activity, "","Please enter confirm password");
            return false;
        }

        // The emptiness checks run first, so this comparison only sees filled fields; e.g. new
        // "abc1" with confirm "abc2" stops here.
        if(!changePasswordVo.getNewPassword().equals(changePasswordVo.getConfirmPassword()))
        {
            LibGlobals.showAlert(activity, "","Confirm password doesn't match");
            return false;
        }

        // Reached only when new and confirm match, so this rejects reusing the old password.
        if(changePasswordVo.getOldPassword().equals(changePasswordVo.getNewPassword()))
        {
            LibGlobals.showAlert(activity, "","Password should not match with old password");
            return false;
        }

        return true;
    }

}
