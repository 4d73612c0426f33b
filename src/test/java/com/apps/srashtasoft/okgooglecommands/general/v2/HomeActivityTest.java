/*
 * Tests HomeActivity against the stub server. Each test starts the server, builds the activity and
 * waits for its progress dialog to close before reading the HTML text view, the subject adapter,
 * the toolbar and the search. Together they cover the first download, filtering by subject and
 * then by search, a version bump, falling back to the cache, an offline start, feedback, and the
 * menu intents.
 */
package com.apps.srashtasoft.okgooglecommands.general.v2;

import static com.apps.srashtasoft.okgooglecommands.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.SearchView;

import com.apps.srashtasoft.okgooglecommands.R;
import com.apps.srashtasoft.okgooglecommands.TestServer;
import com.apps.srashtasoft.okgooglecommands.general.v3.MenuAndScreenTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The older main screen, where its path differs: commands as one HTML text, its own search.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * The closing of pd signals that the queued replies have been handled; reading the views
     * earlier would see a half-loaded screen.
     */
    private static HomeActivity start() throws Exception {
        final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> !activity.pd.isShowing());
        return activity;
    }

    private static String shown(HomeActivity activity) {
        return activity.xTvContent.getText().toString();
    }

    @Test
    public void firstStartShowsEveryCommandAsHtmlText() throws Exception {
        HomeActivity activity = start();
        assertTrue(shown(activity).contains("Set an alarm for 7 AM"));
        assertTrue(shown(activity).contains("Show my missed calls"));
        // The text is rendered from HTML, so the list-item tags are gone and only their text
        // remains.
        assertFalse(shown(activity).contains("<li>"));
        assertEquals(3, activity.adapterSubject.getItemCount());
    }

    @Test
    public void subjectTapThenSearchFindsOnlyItsFragments() throws Exception {
        HomeActivity activity = start();
        // In the seed data, position 2 of the drawer is the Calls subject, as the title check
        // below confirms.
        activity.xRvNavMenu.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Calls", activity.toolbar.getTitle());
        assertFalse(shown(activity).contains("alarm"));
        SearchView searchView = (SearchView) activity.menu.findItem(R.id.xOptSearch).getActionView();
        // The search ignores case, so MISSED finds the missed-calls item. After a subject is
        // chosen, an alarm query finds nothing, and an empty query restores that subject's full
        // text.
        searchView.setQuery("MISSED", false);
        assertEquals("Show my missed calls", shown(activity).trim());
        searchView.setQuery("alarm", false);
        assertEquals("", shown(activity).trim());
        searchView.setQuery("", false);
        assertTrue(shown(activity).contains("Call Mom"));
    }

    @Test
    public void laterStartsKeepUnchangedSubjectsAndShowTheCacheWhenTheCheckFails() throws Exception {
        start();
        // The version goes from 1 to 2 with changed.2 and changed.3 listed, and the alarm text
        // becomes timer. The next start must show the edited text and still list three subjects.
        TestServer.edit("version=1", "version=2\nchanged.2=1\nchanged.3=1");
        TestServer.edit("Set an alarm", "Set a timer");
        HomeActivity activity = start();
        assertTrue(shown(activity).contains("Set a timer for 7 AM"));
        assertTrue(shown(activity).contains("Call Mom"));
        assertEquals(3, activity.adapterSubject.getItemCount());
        // With the data file deleted, the server closes requests unanswered, so this start must
        // fall back to the cached subjects.
        TestServer.remove();
        assertTrue(shown(start()).contains("Call Mom"));
    }

    @Test
    public void offlineStartWithNoCacheEndsOnAnEmptyScreen() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network cleared, the connection check reports offline, so the test waits
        // for no loader and expects an empty text and no subjects.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("", shown(activity).trim());
        assertEquals(0, activity.adapterSubject.getItemCount());
    }

    @Test
    public void feedbackIsSentAndTheDialogCloses() throws Exception {
        final HomeActivity activity = start();
        // fillFeedback is shared with the v3 tests so that both screens are driven the same way.
        Dialog dialog = MenuAndScreenTest.fillFeedback(activity, "Ann", "ann@example.com", "More commands, please");
        waitFor(() -> !activity.pd.isShowing());
        assertEquals("Thank you for your feedback.", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void menuAndVoiceButtonStartTheirIntents() throws Exception {
        HomeActivity activity = start();
        // getNextStartedActivity consumes the started intents in order, so each check has to
        // follow its own click.
        shadowOf(activity).clickMenuItem(R.id.xOptShare);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity).clickMenuItem(R.id.xOptRate);
        assertEquals("market://details?id=com.apps.srashtasoft.okgooglecommands", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.xOptPrivacy);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("/privacy_policy.html"));
        shadowOf(activity).clickMenuItem(R.id.xOptSetting);
        assertEquals("com.apps.srashtasoft.okgooglecommands.general.v3.SettingActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.fab.performClick();
        assertEquals(Intent.ACTION_VOICE_ASSIST, shadowOf(activity).getNextStartedActivity().getAction());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
