/*
 * Checks that ProtocolActivity, opened through the route fixture with a protocol_path extra, loads
 * exactly that URL into its WebView.
 */
package com.ralvalor.officeviewer.pdfreader.about;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static cn.norvavio.pdf.document.DocumentFixture.route;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    @Test
    public void theProtocolPageLoadsThePathItIsGiven() {
        Application app = RuntimeEnvironment.getApplication();
        // Both storage permissions are granted before setup, so the activity is created with them
        // already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = route("/main/about/ProtocolActivity").putExtra("protocol_path", "file:///android_asset/protocol.html");
        ProtocolActivity page = Robolectric.buildActivity(ProtocolActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(com.facebook.R.id.web_view);
        // The shadow records the last URL given to loadUrl, so this proves the extra reached the
        // WebView unchanged.
        assertEquals("file:///android_asset/protocol.html", shadowOf(web).getLastLoadedUrl());
    }
}
