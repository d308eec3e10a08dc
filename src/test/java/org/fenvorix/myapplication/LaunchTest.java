/*
 * Tests of the start screen, StarActivity, across the three launch outcomes. On a first start a
 * guide banner and an agreement row appear. The start button opens a dialog whose web view loads
 * the server's agreement page, and the privacy link switches it to the privacy page. Accepting
 * stores consent and moves on to login; refusing stores nothing and starts nothing. A later start
 * by a logged-in user skips the guide and goes to the main screen. start waits for either outcome
 * of a launch, and consent reads the stored flag.
 */
package org.fenvorix.myapplication;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.fenvorix.myapplication.Activity.LoginActivity;
import org.fenvorix.myapplication.Activity.MainActivity;
import org.fenvorix.myapplication.Activity.StarActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J1: launch, guide, agreement dialog with the server's pages, the ad (no fill), then login or main. */
public class LaunchTest extends AppTest {

    /**
     * Polls for up to 100 × 50 ms = 5 s and stops as soon as the banner shows or a next activity
     * is queued. Peeking leaves that start in place for the test to take.
     */
    private StarActivity start() throws InterruptedException {
        StarActivity star = open(StarActivity.class, null);
        for (int i = 0; i < 100 && star.findViewById(R.id.banner).getVisibility() != View.VISIBLE
                && shadowOf(app).peekNextStartedActivity() == null; i++) idle(50);
        return star;
    }

    private boolean consent() {
        // Reads "flag" from the "login" preferences and gives false when it was never stored.
        return app.getSharedPreferences("login", Context.MODE_PRIVATE).getBoolean("flag", false);
    }

    @Test
    public void firstStartGuideAgreementThenLogin() throws Exception {
        StarActivity star = start();
        assertEquals(View.VISIBLE, star.findViewById(R.id.banner).getVisibility());
        assertEquals(View.VISIBLE, star.findViewById(R.id.ll_user_agree).getVisibility());
        // The guide shows the 立即体验 text.
        assertTrue(texts(star.getWindow().getDecorView()).contains("立即体验"));

        star.findViewById(R.id.startApp).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView web = dialog.findViewById(R.id.web);
        // The dialog's page comes from the test server's base address, not from a built-in page.
        assertEquals(server.baseUrl() + "pages/agreement.html", shadowOf(web).getLastLoadedUrl());
        dialog.findViewById(R.id.yinsizhengce).performClick();
        assertEquals(server.baseUrl() + "pages/privacy.html", shadowOf(web).getLastLoadedUrl());

        // down accepts the agreement; after it the flag is stored, the dialog and banner are gone,
        // and login is started.
        dialog.findViewById(R.id.down).performClick();
        idle(100);
        assertTrue(consent());
        assertFalse(dialog.isShowing());
        assertEquals(View.GONE, star.findViewById(R.id.banner).getVisibility());
        Intent next = shadowOf(star).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(star.isFinishing());
    }

    @Test
    public void laterStartSkipsGuideAndGoesToMainWhenLoggedIn() throws Exception {
        // With a logged-in user the guide, banner and dialog are all skipped.
        loggedIn("13800000001");
        StarActivity star = start();
        assertEquals(View.GONE, star.findViewById(R.id.banner).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(star).getNextStartedActivity().getComponent().getClassName());
        assertTrue(star.isFinishing());
    }

    @Test
    public void refusingTheAgreementStoresNoConsentAndStartsNothing() throws Exception {
        StarActivity star = start();
        star.findViewById(R.id.startApp).performClick();
        // cancel refuses: consent stays false, nothing is started and the start screen still
        // finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        idle(100);
        assertFalse(consent());
        assertNull(shadowOf(star).getNextStartedActivity());
        assertTrue(star.isFinishing());
    }
}
