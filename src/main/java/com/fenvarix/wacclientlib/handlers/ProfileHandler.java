/*
 * Drives loading and saving of a client profile: construction at once fetches the profile from the
 * server and copies its image, names, email and phone into the GetClientProfileVo passed in, so
 * the caller's instance is filled in place when the reply arrives. saveYourProfileClick validates
 * the profile and posts the edited fields with salon, slc and client ids, reporting the outcome in
 * alerts on the Activity. The change-password button is not handled here but forwarded to the
 * OnClicksListener given at construction. loadImage is a static helper that shows a URL image with
 * a loading placeholder.
 */
package com.fenvarix.wacclientlib.handlers;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.ServiceResponseListener;
import com.fenvarix.utilslib.pojos.NormalResponseVo;
import com.fenvarix.wacclientlib.R;
import com.fenvarix.wacclientlib.constants.LibGlobals;
import com.fenvarix.wacclientlib.pojos.GetClientProfileVo;

import java.util.HashMap;
import java.util.Map;

public class ProfileHandler
{
    /**
     * Shared with the caller and the fetch callback; isValidationSuccess reads this instance, not
     * the one passed to saveYourProfileClick.
     */
    private GetClientProfileVo getClientProfileVo;
    final private Activity activity;
    private final OnClicksListener onClicksListener;

    public ProfileHandler(final Activity activity,
                          final GetClientProfileVo getClientProfileVo,
                          final OnClicksListener onClicksListener)
    {
        this.activity = activity;
        this.getClientProfileVo = getClientProfileVo;
        this.onClicksListener = onClicksListener;

        Map<String, String> params = new HashMap<>();
        params.put("salon_id", LibGlobals.getSalonId());
        params.put("slc_id", LibGlobals.getSlcId(activity));

        // The request starts as soon as the handler is built; until the reply arrives the vo keeps
        // whatever values it was created with.
        Utils.makeServiceCall(activity, LibGlobals.SERVER_URL + "ws_clientprofile/getClientProfile", params,
                new ServiceResponseListener() {
                    @Override
                    public void onServiceResponse(String response) {
                        Utils.log(this, "Profile Handler :: response : " + response);

                        GetClientProfileVo getClientProfile = Utils.getSpecificVo(response, GetClientProfileVo.class);
                        // On a null parse result the vo is left untouched and a generic connection
                        // alert is shown.
                        if(getClientProfile == null)
                        {
                            LibGlobals.showAlert(activity, "", "Cannot connect to the server. Please try again later.");
                            return;
                        }

                        // Fields are copied one by one into the existing instance rather than
                        // replacing the reference, so anyone holding that object sees the server
                        // values.
                        getClientProfileVo.setImage(getClientProfile.getImage());
                        getClientProfileVo.setFirstname(getClientProfile.getFirstname());
                        getClientProfileVo.setLastname(getClientProfile.getLastname());
                        getClientProfileVo.setEmail(getClientProfile.getEmail());
                        getClientProfileVo.setPhone(getClientProfile.getPhone());
                    }
                });
    }

    public static void loadImage(ImageView imageView, String url)
    {
        // Picasso shows the loading drawable until the download finishes, then swaps in the image.
        Picasso.get().load(url).placeholder(R.drawable.loading_icon_bl).into(imageView);
    }

    public void onChangePasswordClick(View view)
    {
        Utils.log(this, "onChangePasswordClick()");
        onClicksListener.onChangePasswordClick();
    }

    public void saveYourProfileClick(View view, GetClientProfileVo getClientProfileVo)
    {
        // The view is cast to TextView, so this method must only be wired to a TextView or
        // subclass, otherwise it throws ClassCastException.
        Utils.log(this, "((TextView)view).getText() : " + ((TextView)view).getText());
        Utils.log(this, "saveYourProfileClick() :: getClientProfileVo : " + getClientProfileVo.toString());

        if(isValidationSuccess())
        {
            // The request body takes its values from the parameter, while the checks above read
            // the field.
            Map<String, String> params = new HashMap<>();
            params.put("salon_id", LibGlobals.getSalonId());
            params.put("slc_id", LibGlobals.getSlcId(activity));
            params.put("client_id", LibGlobals.getClientId(activity));
            params.put("firstname", getClientProfileVo.getFirstname());
            params.put("lastname", getClientProfileVo.getLastname());
            params.put("email", getClientProfileVo.getEmail());
            params.put("phone", getClientProfileVo.getPhone());

            Utils.makeServiceCall(activity, LibGlobals.SERVER_URL + "ws_clientprofile/updateClientProfile/", params,
                    new ServiceResponseListener() {
                        @Override
                        public void onServiceResponse(String response) {
                            Utils.log(this, "ProfileHandler :: response : " + response);

                            NormalResponseVo normalResponseVo = Utils.getSpecificVo(response, NormalResponseVo.class);

                            if(normalResponseVo == null)
                            {
                                LibGlobals.showAlert(activity, "", "Cannot connect to the server. Please try again later.");
                            }
                            else if(normalResponseVo.getStatus())
                            {
                                // Success ignores the server message and shows a fixed text under
                                // the localized success title.
                                LibGlobals.showAlertAndGoBack(activity, activity.getString(R.string.success), "Your profile has been updated.");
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
        if(LibGlobals.isNullOrEmpty(getClientProfileVo.getFirstname()))
        {
            LibGlobals.showAlert(activity, "First Name","Please enter first name");
            return false;
        }

        if(LibGlobals.isNullOrEmpty(getClientProfileVo.getLastname()))
        {
            LibGlobals.showAlert(activity, "Last Name","Please enter last name");
            return false;
        }

        // Email has no separate empty check; isValidEmail alone decides.
        if(!LibGlobals.isValidEmail(getClientProfileVo.getEmail()))
        {
            LibGlobals.showAlert(activity, "Email","Please enter a valid email address");
            return false;
        }

        if(LibGlobals.isNullOrEmpty(getClientProfileVo.getPhone()))
        {
            LibGlobals.showAlert(activity, "Mobile","Please enter mobile number");
            return false;
        }

        // Reached only with a non-empty phone; length counts characters, so "9876543210" passes
        // while "+919876543210" (13 characters) is rejected.
        if(getClientProfileVo.getPhone().length() != 10)
        {
            LibGlobals.showAlert(activity, "Mobile", "Mobile number should be 10 digits long.");
            return false;
        }

        return true;
    }

    /**
     * Implemented by the host screen to handle the change-password action that this handler only
     * forwards.
     */
    public interface OnClicksListener
    {
        void onChangePasswordClick();
    }
}
