/*
 * Drives the launcher activity under Robolectric against the local TestServer, checking each menu
 * item, the voice button, ads, push, the first-run tour and the back button. Each test gets a
 * fresh activity from CommandsActivityTest.start(), acts on it through its shadow or its views,
 * and checks what that produced: started intents, toasts, dialogs, view visibility and saved
 * preferences. clickMenuItem pairs a menu press with the next started intent. The static
 * fillFeedback is public so other tests can drive the same dialog. Tests that expect a server
 * round trip wait for the progress dialog pd to close before they assert.
 */
package com.apps.srashtasoft.okgooglecommands.general.v3;

import static com.apps.srashtasoft.okgooglecommands.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.apps.srashtasoft.okgooglecommands.R;
import com.apps.srashtasoft.okgooglecommands.TestServer;
import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The launcher screen's menu items, voice button, ads, push, tour and back.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuAndScreenTest {

    /**
     * Tests that restart the activity overwrite this field, so the helpers below always act on the
     * newest instance.
     */
    private CommandsActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        activity = CommandsActivityTest.start();
    }

    private Intent clickMenuItem(int id) {
        shadowOf(activity).clickMenuItem(id);
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started, so each call sees only starts not yet read.
        return shadowOf(activity).getNextStartedActivity();
    }

    private Dialog fillFeedback(String name, String email, String message) {
        return fillFeedback(activity, name, email, message);
    }

    /** Opens the feedback dialog from the menu, fills it in and presses send. */
    public static Dialog fillFeedback(Activity activity, String name, String email, String message) {
        shadowOf(activity).clickMenuItem(R.id.xOptFeedback);
        // Relies on the menu click showing the dialog synchronously, so the latest dialog is the
        // one just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.xEtName)).setText(name);
        ((EditText) dialog.findViewById(R.id.xEtEmail)).setText(email);
        ((EditText) dialog.findViewById(R.id.xEtMessage)).setText(message);
        // Returns straight after the click. Callers that expect a reply must wait for pd
        // themselves.
        dialog.findViewById(R.id.xBtnFeedback).performClick();
        return dialog;
    }

    @Test
    public void feedbackIsSentAndTheDialogCloses() throws Exception {
        Dialog dialog = fillFeedback("Ann", "ann@example.com", "More commands, please");
        // pd closing marks the reply as handled, so the toast and dialog checks below do not race
        // the request.
        waitFor(() -> !activity.pd.isShowing());
        assertEquals("Thank you for your feedback.", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void feedbackFormFlagsTheFirstBadFieldAndSendsNothing() {
        // Each row breaks one field: blank name, blank email, an email with nothing after the @,
        // and blank message. flagged holds, for the same row, the one field that must show an
        // error.
        String[][] forms = {{"", "ann@example.com", "Hi"}, {"Ann", "", "Hi"}, {"Ann", "ann@", "Hi"}, {"Ann", "ann@example.com", ""}};
        int[] flagged = {R.id.xEtName, R.id.xEtEmail, R.id.xEtEmail, R.id.xEtMessage};
        for (int i = 0; i < forms.length; i++) {
            Dialog dialog = fillFeedback(forms[i][0], forms[i][1], forms[i][2]);
            for (int field : new int[]{R.id.xEtName, R.id.xEtEmail, R.id.xEtMessage}) {
                CharSequence error = ((EditText) dialog.findViewById(field)).getError();
                // For form 2, for example, only xEtEmail may carry an error. The name and message
                // are valid, so their getError() must be null.
                assertEquals("form " + i, field == flagged[i], error != null);
            }
            // No progress dialog and a form still on screen together show that nothing was sent.
            assertFalse(activity.pd.isShowing());
            assertTrue(dialog.isShowing());
        }
        // Robolectric resets toasts for each test, so null means none of the four forms produced
        // one. A reply and a refusal would both have toasted.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void feedbackRefusedByTheServerKeepsTheDialogOpen() throws Exception {
        // Two spaces are not empty, so the form lets the name through and a request goes out. The
        // refusal toast comes only after pd closes, and the dialog stays open for the user to
        // correct it.
        Dialog dialog = fillFeedback("  ", "ann@example.com", "Hi");
        waitFor(() -> !activity.pd.isShowing());
        assertEquals("Please give your name.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void shareRateAndPrivacyStartTheirIntents() {
        Intent share = clickMenuItem(R.id.xOptShare);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real send intent under EXTRA_INTENT. The shared text must end with
        // the app's store page link.
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.apps.srashtasoft.okgooglecommands"));

        assertEquals("market://details?id=com.apps.srashtasoft.okgooglecommands", clickMenuItem(R.id.xOptRate).getDataString());
        assertTrue(clickMenuItem(R.id.xOptPrivacy).getDataString().endsWith("/privacy_policy.html"));

        // With activity checking on, startActivity throws ActivityNotFoundException when no
        // activity matches the intent. The privacy item now finds no browser, and the activity
        // must answer with a toast instead. The expected text keeps its leading space.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        clickMenuItem(R.id.xOptPrivacy);
        assertEquals(" You don't have any browser to open web page", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voiceButtonOpensTheAssistantsQueryScreen() {
        // fab is the voice button. Its intent must carry both the voice-assist action and the
        // package checked below, so it opens that one app.
        activity.fab.performClick();
        Intent voice = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VOICE_ASSIST, voice.getAction());
        assertEquals("com.google.android.googlequicksearchbox", voice.getComponent().getPackageName());
    }

    @Test
    public void donateEndsUnpaidWithTheAdAndDonateStillShown() {
        // The billing stub answers every purchase with billing unavailable and no Purchase, so the
        // flow ends unpaid and both the ad and the donate item must stay.
        clickMenuItem(R.id.xOptDonate);
        assertEquals(View.VISIBLE, activity.mAdView.getVisibility());
        assertTrue(activity.menu.findItem(R.id.xOptDonate).isVisible());
    }

    @Test
    public void noAdsPreferenceHidesTheAdAndDonate() throws Exception {
        // apply() updates the in-memory preferences at once, so the activity started next reads
        // SHOW_ADS as false.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("SHOW_ADS", false).apply();
        activity = CommandsActivityTest.start();
        // Runs any work that start posted to the main looper before the visibility checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.mAdView.getVisibility());
        assertFalse(activity.menu.findItem(R.id.xOptDonate).isVisible());
    }

    @Test
    public void pushPollsUntilItHasAToken() throws Exception {
        // Passes once fcm_id is non-empty. If the activity never stores a token, this wait never
        // passes.
        waitFor(() -> !activity.fcm_id.isEmpty());
    }

    @Test
    public void tourShowsUntilItsFirstTargetIsTapped() throws Exception {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // TapTargetView.showFor adds its overlay to the decor view last, so the tour is the top
        // child.
        View tour = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(tour instanceof TapTargetView);
        // The overlay's tap removes it and lets the sequence show its next target, so the top
        // child afterwards must be a different view.
        tour.performClick();
        // FIRST_TIME turns false on the first tap. That is what keeps the tour from coming back.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("FIRST_TIME", true));
        assertTrue(decor.getChildAt(decor.getChildCount() - 1) != tour);

        // A second start with FIRST_TIME already false must show no overlay at all.
        activity = CommandsActivityTest.start();
        decor = (ViewGroup) activity.getWindow().getDecorView();
        assertFalse(decor.getChildAt(decor.getChildCount() - 1) instanceof TapTargetView);
    }

    @Test
    public void backClosesTheDrawerThenWantsASecondPress() {
        // false opens the drawer without animating, so it is open at once.
        activity.drawer.openDrawer(GravityCompat.START, false);
        assertTrue(activity.drawer.isDrawerOpen(GravityCompat.START));
        activity.onBackPressed();
        // No frames are drawn here, so the drawer's closing slide is stepped by hand.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.drawer.isDrawerOpen(GravityCompat.START));
        // The first back press only closes the drawer and must not finish the activity.
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // With the drawer closed, back warns first instead of leaving.
        assertEquals("Press back again to exit the app...", ShadowToast.getTextOfLatestToast());
        // The second press comes 500 ms after the first and must still finish the activity, so the
        // activity's window for a repeated press must be longer than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
