/*
 * Shows one special's description and image, lets the user open the image full screen, and offers
 * to add the special to the user's wallet. The image extra is usually a path that gets prefixed
 * with the upload folder. The resulting URL is stored in Globals.Special_Image and used both for
 * loading and for the full-screen view. Adding to the wallet posts the slc_id and the special's
 * unique_code, and on success the wallet screen opens.
 */
package com.fenvarix.avenueapothecary.modules;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.fenvarix.avenueapothecary.R;
import com.fenvarix.avenueapothecary.cache.TouchImageViewActivity;
import com.fenvarix.avenueapothecary.constants.Globals;
import com.fenvarix.avenueapothecary.header.Header;
import com.fenvarix.avenueapothecary.integration.MyWallet;
import com.fenvarix.utilslib.Utils;
import com.fenvarix.wacclientlib.constants.LibGlobals;
import com.fenvarix.wacclientlib.helpers.DynamicPermissionsActivity;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialsImage extends DynamicPermissionsActivity {

    LinearLayout back;
    ImageView info;
    EditText tvcontent;
    ImageView imageView;
    String imageUrl;

    /**
     * Names of the account features enabled for this app; isEnabled searches this list.
     */
    List<String> appMyAccountSettings;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.specials_image);

        appMyAccountSettings = LibGlobals.getAppMyAccountSettings(this);

        tvcontent = findViewById(R.id.text);
        imageView = findViewById(R.id.imageView01);
        Button btnAddToWallet = findViewById(R.id.btn_add_to_wallet);

        // The wallet button appears only for a user with a stored slc_id and only when "My Wallet"
        // is among the enabled settings.
        if (Globals.getSlcId(this).length() > 0) {
            if (isEnabled("My Wallet"))
                btnAddToWallet.setVisibility(View.VISIBLE);
            else
                btnAddToWallet.setVisibility(View.GONE);
        } else {
            btnAddToWallet.setVisibility(View.GONE);
        }

        String titleStr = "";
        String desc = "";
        int fromBeac = 0;

        titleStr = getIntent().getStringExtra("title");
        desc = getIntent().getStringExtra("content");
        imageUrl = getIntent().getStringExtra("image");

        try {
            // A missing "Beac" extra gives the default 0, so the upload prefix is applied.
            fromBeac = getIntent().getIntExtra("Beac", 0);
        } catch (Exception r) {
        }

        Header header = (Header) findViewById(R.id.header);
        header.setActivityAndTitle(this, titleStr);

        tvcontent.setText(desc);

        // Unless flagged via "Beac", the image is a path relative to the upload folder
        if (fromBeac == 0)
            imageUrl = Globals.IMAGE_UPLOAD + imageUrl;

        // Globals keeps the full URL, replacing the raw value that Specials stored.
        Globals.Special_Image = imageUrl;

        // The check uses the raw extra rather than imageUrl, because the prefix alone would make
        // imageUrl non-empty.
        if (getIntent().getStringExtra("image") == null || getIntent().getStringExtra("image").trim().length() <= 0) {
            imageView.setImageResource(R.drawable.profile_picture);
        } else {
            // Picasso shows the loading icon until the download completes.
            Picasso.get()
                    .load(imageUrl)
                    .placeholder(R.drawable.loading_icon)
                    .into(imageView);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no image the tap is only logged; otherwise the full URL is opened in the
                // zoomable viewer.
                if (getIntent().getStringExtra("image") == null || getIntent().getStringExtra("image").trim().length() <= 0) {
                    Utils.log(this, "Image url is null or empty.");
                } else {
                    Intent intent = new Intent(SpecialsImage.this, TouchImageViewActivity.class);
                    intent.putExtra("image", imageUrl);
                    startActivity(intent);
                }
            }
        });
    }


    /**
     * Posts the stored slc_id and this special's unique_code to the add-to-wallet endpoint for the
     * current salon id. The reply is handled asynchronously by handleAddToWalletResponse. The view
     * argument is not read.
     */
    public void addToWallet(View view) {
        HashMap<String, String> param = new HashMap<>();
        param.put("slc_id", Globals.getSlcId(this));
        param.put("unique_code", getIntent().getStringExtra("unique_code"));

        Utils.makeServiceCall(this, Globals.ADD_TO_WALLET + LibGlobals.getSalonId(), param, this::handleAddToWalletResponse);
    }

    private void handleAddToWalletResponse(String response) {
        Utils.log(this, "response : " + response);
        try {
            JSONObject object = new JSONObject(response);
            // A true "status" opens the wallet; otherwise the server's "msg" is shown. A reply
            // that is not valid JSON, or lacks "status", is only logged.
            if (object.getBoolean("status")) {
                MyWallet.navigate(SpecialsImage.this, "My Wallet");
            } else {
                Utils.showIosAlert(SpecialsImage.this, "Specials", object.getString("msg"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Exact, case-sensitive match of the given name against each entry in appMyAccountSettings.
     */
    private boolean isEnabled(String string) {
        Utils.log(this, "appMyAccountSettings : " + appMyAccountSettings);
        for (String setting : appMyAccountSettings)
            if (setting.equals(string))
                return true;

        return false;
    }
}
