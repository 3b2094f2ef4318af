/*
 * Screen without a layout of its own that the region check opens; pressing back shows a farewell
 * toast and finishes it.
 */
package com.pelveno.editor.check.country;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

public class DefaultCountryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        Toast.makeText(this, "Good Bye!", Toast.LENGTH_SHORT).show();
        finish();
    }
}
