/*
 * Splash screen that stores itself in a static field while alive, shows the activity_splash layout
 * and passes itself to SpiderMan.start. The field is cleared on destroy, so getFirstActivity
 * returns null afterwards.
 */
package com.pelveno.editor.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelveno.editor.init.SpiderMan;
import com.pelveno.editor.init.ToolsAll;

public class FirstActivity extends AppCompatActivity {
    public static FirstActivity firstActivity;

    public static FirstActivity getFirstActivity() {
        return firstActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstActivity = this;
        setContentView(ToolsAll.getIdLayout(this,"activity_splash"));
        SpiderMan.start(this);
    }

    @Override
    protected void onDestroy() {
        firstActivity = null;
        super.onDestroy();
    }
}
