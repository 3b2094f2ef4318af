/*
 * Screen opened from the main screen's txt_las view; on creation it shows activity_three and at
 * once launches the RewardUtils activity on top of itself.
 */
package com.pelveno.editor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelveno.editor.init.RewardUtils;
import com.pelveno.editor.init.ToolsAll;

public class ThreeActivity extends AppCompatActivity {
    public static ThreeActivity threeActivity;

    public static ThreeActivity getThreeActivity() {
        return threeActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        threeActivity = this;
        setContentView(ToolsAll.getIdLayout(this, "activity_three"));
        setUpAds();
    }

    @Override
    protected void onDestroy() {
        // Clears the static handle only if it still points here, so a newer instance created
        // before this one is destroyed keeps its reference.
        if (threeActivity == this) {
            threeActivity = null;
        }
        super.onDestroy();
    }

    public void setUpAds() {
        startActivity(new Intent(this, RewardUtils.class));
    }
}
