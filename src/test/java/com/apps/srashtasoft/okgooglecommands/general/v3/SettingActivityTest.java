/*
 * Checks the command language setting end to end. Commands start in English, Settings is opened
 * from the launcher's menu, and Spanish is tapped there. The intent Settings starts is then used
 * to build a fresh CommandsActivity, whose command list must come back in Spanish from the
 * TestServer. Each screen is built from the intent the previous one started, so the test follows
 * the app's own navigation instead of opening screens directly.
 */
package com.apps.srashtasoft.okgooglecommands.general.v3;

import static com.apps.srashtasoft.okgooglecommands.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.RadioButton;

import com.apps.srashtasoft.okgooglecommands.R;
import com.apps.srashtasoft.okgooglecommands.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The command language, picked in Settings, reloads the commands in it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    @Test
    public void pickingAnotherLanguageReloadsTheCommandsInIt() throws Exception {
        // Fixes the starting language to en, so English must be the checked row.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("COMMAND_LANG", "en").apply();
        CommandsActivity commands = CommandsActivityTest.start();
        shadowOf(commands).clickMenuItem(R.id.xOptSetting);
        Intent intent = shadowOf(commands).getNextStartedActivity();
        // setup() runs create, start, resume and visible, so xRvLang is laid out and its rows
        // exist as child views.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        assertEquals(2, settings.xRvLang.getAdapter().getItemCount());
        // Each row is itself a RadioButton, so children 0 and 1 are the two languages in adapter
        // order.
        RadioButton english = (RadioButton) settings.xRvLang.getChildAt(0);
        RadioButton spanish = (RadioButton) settings.xRvLang.getChildAt(1);
        assertEquals("English", english.getText());
        assertTrue(english.isChecked());
        assertFalse(spanish.isChecked());
        spanish.performClick();

        // Tapping a language must both save COMMAND_LANG and start CommandsActivity again.
        intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(CommandsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("es", PreferenceManager.getDefaultSharedPreferences(settings).getString("COMMAND_LANG", ""));
        final CommandsActivity reloaded = Robolectric.buildActivity(CommandsActivity.class, intent).setup().get();
        // pd closes once the commands for es have loaded.
        waitFor(() -> !reloaded.pd.isShowing());
        assertEquals("<li>Pon una alarma a las 7", reloaded.commandList.get(0));
        // commandList and adapterSubject are checked separately. Four command entries come back,
        // while the adapter shows two items.
        assertEquals(4, reloaded.commandList.size());
        assertEquals(2, reloaded.adapterSubject.getItemCount());
    }
}
