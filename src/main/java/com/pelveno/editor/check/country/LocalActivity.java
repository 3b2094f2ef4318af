/*
 * Logs the install source and then routes by device country code. Any code other than cn or hk
 * goes straight to FirstActivity. Those two show CheckCountryDialog, whose OK opens
 * DefaultCountryActivity and whose cancel only finishes. Every path finishes this activity, so it
 * does not stay in the back stack.
 */
package com.pelveno.editor.check.country;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import android.support.v7.app.AppCompatActivity;

import com.pelveno.editor.activities.FirstActivity;

public class LocalActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        checkDownloadGP();
        funcCheckCountry();
    }

    private void funcCheckCountry() {
        final CheckCountryDialog checkCountryDialog = new CheckCountryDialog(this, this);
        // The match is exact and case-sensitive, so only the lower-case codes cn and hk reach the
        // dialog.
        if (!CheckCountryUtils.getDeviceCountryCode(this).equals("cn") &&
                !CheckCountryUtils.getDeviceCountryCode(this).equals("hk")) {
            startActivity(new Intent(this, FirstActivity.class));
            finish();
        } else {
            checkCountryDialog.setOnFuncCheckCountry(new CheckCountryDialog.onFuncCheckCountry() {
                @Override
                public void onCheckCountryLocal() {
                    checkCountryDialog.dismiss();
                    startActivity(new Intent(LocalActivity.this, DefaultCountryActivity.class));
                    finish();
                }

                @Override
                public void onFinishCountryLocal() {
                    finish();
                }
            });
            checkCountryDialog.show();
        }
    }

    public void checkDownloadGP() {
        // 1 means the app was installed from Google Play
        if (CheckCountryUtils.detect(this) == 1) {
            Log.e("DefaultCountryActivity", "Checkkkkkk:  Download Google Play");
        } else {
            Log.e("DefaultCountryActivity", "Checkkkkkk:  Download Store ");
        }

    }
}
