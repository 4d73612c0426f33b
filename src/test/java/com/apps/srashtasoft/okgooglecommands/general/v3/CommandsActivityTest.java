/*
 * Tests CommandsActivity against the stub server, reading its command list, its subject adapter
 * and the VERSION preference after the progress dialog closes. The seed data holds 8 commands in 3
 * subjects at version 1. Tests change it to check that a current version keeps the cache, that a
 * bump downloads again, and that a failed check or an offline start falls back to the cache. They
 * also check the subject taps and the search filter.
 */
package com.apps.srashtasoft.okgooglecommands.general.v3;

import static com.apps.srashtasoft.okgooglecommands.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.apps.srashtasoft.okgooglecommands.Adapter.AdapterSubject;
import com.apps.srashtasoft.okgooglecommands.R;
import com.apps.srashtasoft.okgooglecommands.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The launcher screen's data: downloads, version checks, the cache, subjects and search, against
 * the stub API server.
 */
@RunWith(RobolectricTestRunner.class)
public class CommandsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /**
     * Package-private so that other tests in this package can start the screen the same way.
     */
    static CommandsActivity start() throws Exception {
        final CommandsActivity activity = Robolectric.buildActivity(CommandsActivity.class).setup().get();
        waitFor(() -> !activity.pd.isShowing());
        return activity;
    }

    private static String version() {
        // Reads the stored data version; the empty default means that none has been saved.
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("VERSION", "");
    }

    @Test
    public void firstStartOnlineShowsEveryCommandAndSubject() throws Exception {
        CommandsActivity activity = start();
        assertEquals(8, activity.adapterCommands.getItemCount());
        // Entries keep their HTML list-item prefix: index 0 is the first seed command and index 7
        // the last of the 8.
        assertEquals("<li>Set an alarm for 7 AM", activity.commandList.get(0));
        assertEquals("<li>Show my missed calls", activity.commandList.get(7));
        assertEquals(3, activity.adapterSubject.getItemCount());
        assertEquals("1", version());
        assertEquals(View.GONE, activity.xTvNoCommand.getVisibility());
    }

    @Test
    public void laterStartWithCurrentVersionShowsTheCache() throws Exception {
        start();
        // A text change without a version bump must not show, so the cached alarm text stays.
        TestServer.edit("Set an alarm", "Set a timer");
        CommandsActivity activity = start();
        assertEquals("<li>Set an alarm for 7 AM", activity.commandList.get(0));
        assertEquals(3, activity.adapterSubject.getItemCount());
    }

    @Test
    public void laterStartAfterAnUpdateShowsTheNewData() throws Exception {
        start();
        // The bump to 2 with changed subjects triggers a new download: the timer text appears, the
        // stored VERSION becomes 2, and a further start keeps it.
        TestServer.edit("version=1", "version=2\nchanged.2=1\nchanged.3=1");
        TestServer.edit("Set an alarm", "Set a timer");
        CommandsActivity activity = start();
        assertEquals("<li>Set a timer for 7 AM", activity.commandList.get(0));
        assertEquals(8, activity.commandList.size());
        assertEquals(3, activity.adapterSubject.getItemCount());
        assertEquals("2", version());
        assertEquals("<li>Set a timer for 7 AM", start().commandList.get(0));
    }

    @Test
    public void laterStartShowsTheCacheWhenTheVersionCheckFails() throws Exception {
        start();
        // A non-numeric version, and then no data at all, must both leave the 8 cached commands in
        // place.
        TestServer.edit("version=1", "version=x");
        assertEquals(8, start().adapterCommands.getItemCount());
        TestServer.remove();
        CommandsActivity activity = start();
        assertEquals(8, activity.adapterCommands.getItemCount());
        assertEquals(3, activity.adapterSubject.getItemCount());
    }

    @Test
    public void offlineStartShowsTheCacheAndNoAd() throws Exception {
        start();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the screen warns with a toast, shows the cache and hides the ad view.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CommandsActivity activity = Robolectric.buildActivity(CommandsActivity.class).setup().get();
        assertEquals("Turn On Internet For Update Data.", ShadowToast.getTextOfLatestToast());
        assertEquals(8, activity.adapterCommands.getItemCount());
        assertEquals(3, activity.adapterSubject.getItemCount());
        assertEquals(View.GONE, activity.mAdView.getVisibility());
    }

    @Test
    public void subjectTapShowsItsCommandsAndShowAllRestoresThem() throws Exception {
        CommandsActivity activity = start();
        AdapterSubject.ViewHolder row = (AdapterSubject.ViewHolder) activity.xRvNavMenu.findViewHolderForAdapterPosition(1);
        row.itemView.performClick();
        // A condition that is always true just idles the main looper once, so the work posted by
        // the tap runs.
        waitFor(() -> true);
        assertEquals("Weather", activity.toolbar.getTitle());
        assertEquals(2, activity.adapterCommands.getItemCount());
        assertEquals("<li>What's the weather like today?", activity.commandList.get(0));
        row = (AdapterSubject.ViewHolder) activity.xRvNavMenu.findViewHolderForAdapterPosition(1);
        // The tapped row is fetched again after the refresh and must carry the highlight colour.
        assertEquals(activity.getResources().getColor(R.color.colorBlueLight), ((ColorDrawable) row.itemView.getBackground()).getColor());

        activity.xBtnShowAllCommand.performClick();
        assertEquals(activity.getString(R.string.app_name), activity.toolbar.getTitle());
        assertEquals(8, activity.adapterCommands.getItemCount());
    }

    @Test
    public void searchFiltersCommandsAndSaysWhenNoneMatch() throws Exception {
        final CommandsActivity activity = start();
        SearchView searchView = (SearchView) activity.menu.findItem(R.id.xOptSearch).getActionView();
        searchView.setQuery("ALARM", false);
        // Filtering finishes through the looper, so the test waits for the count. The two alarm
        // commands match regardless of case, while the second query matches nothing, which shows
        // the empty-state text and hides the list.
        waitFor(() -> activity.adapterCommands.getItemCount() == 2);
        assertEquals(View.GONE, activity.xTvNoCommand.getVisibility());

        searchView.setQuery("helicopter", false);
        waitFor(() -> activity.adapterCommands.getItemCount() == 0);
        assertEquals(View.VISIBLE, activity.xTvNoCommand.getVisibility());
        assertFalse(activity.xRvCommandList.getVisibility() == View.VISIBLE);
    }
}
