/*
 * Base Activity for runtime permissions: requestDynamicPermissions lets a
 * DynamicPermissionsListener fill a set, requests only the ones not yet granted, and calls
 * onRequestedPermissionsGranted at once if none are missing. onRequestPermissionsResult re-checks
 * each answered permission and keeps, in preferences keyed by the permission name, a count of
 * denials made without a rationale being offered. When every denied permission has reached that
 * state more than once, a dialog offers the app's settings page; when all are granted the stored
 * listener is called, so requestDynamicPermissions must have run first.
 */
package com.fenvarix.wacclientlib.helpers;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;

import com.fenvarix.utilslib.Utils;
import com.fenvarix.utilslib.interfaces.CustomDialogButtonClicksListener;
import com.fenvarix.wacclientlib.BaseActivity;
import com.fenvarix.wacclientlib.constants.LibGlobals;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public abstract class DynamicPermissionsActivity extends BaseActivity
{
    /**
     * Request code that routes the system's answer back to the case below; other codes are
     * ignored.
     */
    private static final int MY_PERMISSIONS = 888;
    private DynamicPermissionsListener dynamicPermissionsListener;
    /**
     * Insertion order is kept and duplicates dropped, so each permission is requested and listed
     * once, in the order the listener added it.
     */
    private LinkedHashSet<String> permissionsSet = new LinkedHashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    public void requestDynamicPermissions(final DynamicPermissionsListener dynamicPermissionsListener)
    {
        this.dynamicPermissionsListener = dynamicPermissionsListener;

        if(this.dynamicPermissionsListener == null)
        {
            Utils.log(this, "Please add DynamicPermissionsListener");
            return;
        }

        // clearing old permissions
        permissionsSet.clear();

        this.dynamicPermissionsListener.addRequiredPermissions(permissionsSet);

        if (permissionsSet == null)
        {
            Utils.log(this, "permissionsSet should not be null");
            return;
        }

        LinkedHashSet<String> notGrantedPermissions = new LinkedHashSet<>();

        for (String permission : permissionsSet)
        {
            Utils.log(this, "permission : " + permission);
            Utils.log(this, "this : " + this);

            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
            {
                notGrantedPermissions.add(permission);
            }
        }

        Utils.log(this, "notGrantedPermissions.toArray(new String[notGrantedPermissions.size()]) : " + notGrantedPermissions.toArray(new String[notGrantedPermissions.size()]));

        // Only missing permissions are requested; the outcome arrives later in
        // onRequestPermissionsResult.
        if(notGrantedPermissions.size() > 0)
        {
            ActivityCompat.requestPermissions(this, notGrantedPermissions.toArray(new String[notGrantedPermissions.size()]), MY_PERMISSIONS);
        }
        else
        {
            // Everything is already granted, so the listener is called synchronously and no system
            // prompt appears.
            dynamicPermissionsListener.onRequestedPermissionsGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        switch (requestCode)
        {
            case MY_PERMISSIONS: {
                LinkedHashSet<String> notGrantedPermissions = new LinkedHashSet<>();
                LinkedHashSet<String> notGrantedPermissionsWithNeverAskAgain = new LinkedHashSet<>();

                for (int i = 0; i < permissions.length; i++)
                {
                    String permission = permissions[i];

                    // Check the result for current permission
                    if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED)
                    {
                        Utils.log(this, permission + " Granted.");
                        // Current state is read with checkSelfPermission rather than from
                        // grantResults; a grant resets the stored denial count to zero.
                        Utils.savePreferences(this, permission, "0");
                    }
                    else
                    {
                        // A rationale being offered means the user can still be asked again, so
                        // the counter is reset as for a grant.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                        {
                            Utils.log(this, permission + "????? - Denied without never ask again.");
                            Utils.savePreferences(this, permission, "0");

                        }
                        else
                        {
                            Utils.log(this, permission + "????? - Denied with never ask again.");

                            // Increments the stored count, e.g. empty or "0" becomes "1"; the next
                            // such denial stores "2".
                            Utils.savePreferences(this, permission, String.valueOf(getNeverAskAgainCount(permission) + 1));

                            // Reads back the value just saved, so a permission joins this set only
                            // from its second no-rationale denial onward.
                            if (getNeverAskAgainCount(permission) > 1)
                            {
                                notGrantedPermissionsWithNeverAskAgain.add(permission);
                            }
                        }

                        notGrantedPermissions.add(permission);


                        try
                        {
                            // Only logs the readable label; an unknown permission name is printed
                            // and skipped without affecting the result.
                            Utils.log(this, "Permission Info : " + getPackageManager().getPermissionInfo(permission, 0).loadLabel(getPackageManager()));
                        }
                        catch (PackageManager.NameNotFoundException e)
                        {
                            e.printStackTrace();
                        }

                    }
                }

                if (notGrantedPermissions.size() > 0)
                {
                    Utils.log(this, "????? - notGrantedPermissionsWithNeverAskAgain.size() : " + notGrantedPermissionsWithNeverAskAgain.size());
                    Utils.log(this, "????? - notGrantedPermissions.size() : " + notGrantedPermissions.size());

                    // The dialog appears only when all denied permissions are past the threshold;
                    // a mix, or any first such denial, shows nothing and does not call the
                    // listener.
                    if (notGrantedPermissionsWithNeverAskAgain.size() == notGrantedPermissions.size())
                    {
                        final ArrayList<String> list = new ArrayList<>(notGrantedPermissions);

                        String permissionString = "To use this functionality permissions are required. Please allow ";

                        for (int i = 0; i < list.size(); i++)
                        {
                            // E.g. "android.permission.ACCESS_FINE_LOCATION" loses its prefix,
                            // splits on underscores and contributes its last token, "LOCATION", in
                            // bold.
                            String[] tokens = list.get(i).replace("android.permission.", "").split("_");
                            // Items are comma-separated; the last one gets a space before the
                            // closing "permissions.".
                            permissionString += "<b>" + tokens[tokens.length - 1] + "</b>" + ((i == list.size() - 1)? " " : ", ");
                        }

                        permissionString += "permissions.";

                        // Calling toString() on the Html.fromHtml result keeps the text but drops
                        // the bold styling, so the dialog shows plain words.
                        LibGlobals.generateIosDialog(this, "Permissions Required", Html.fromHtml(permissionString).toString(), "Go to Settings", "Not Now", new CustomDialogButtonClicksListener() {
                            @Override
                            public void positiveButtonClick() {
                                // Opens the system details page for this app, where the user can
                                // grant what was blocked.
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                final Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                            }

                            // Not Now does nothing further and the listener is not called.
                            @Override
                            public void negativeButtonClick() {

                            }
                        }).show();
                    }
                }
                else if (permissions.length > 0)
                {
                    // all permissions granted (an interrupted request has empty arrays: nothing was granted).
                    dynamicPermissionsListener.onRequestedPermissionsGranted();
                }
            }
        }
    }

    // number of "never ask again" denials stored for the permission
    private int getNeverAskAgainCount(String permission)
    {
        String count = Utils.loadPreferences(this, permission);
        // A missing or empty stored value counts as zero; the values this class writes are numeric
        // strings.
        return Integer.parseInt(TextUtils.isEmpty(count) ? "0" : count);
    }

    public interface DynamicPermissionsListener
    {
        /**
         * Must add permissions into the given set rather than replace it; the set arrives already
         * cleared.
         */
        void addRequiredPermissions(LinkedHashSet<String> permissionsSet);

        void onRequestedPermissionsGranted();
    }

}
