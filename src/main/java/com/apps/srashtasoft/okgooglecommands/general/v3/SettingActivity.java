/*
 * Shows the languages stored in Realm as a list, and a tap switches the command language. The
 * tapped short name is saved under COMMAND_LANG in the default shared preferences, and
 * CommandsActivity restarts as a new, cleared task carrying that name as commands_lang. The rows
 * are copied from a Realm query into an ArrayList once, when the screen is created.
 */
package com.apps.srashtasoft.okgooglecommands.general.v3;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.srashtasoft.okgooglecommands.Adapter.AdapterLang;
import com.apps.srashtasoft.okgooglecommands.R;
import com.apps.srashtasoft.okgooglecommands.Utils.RealmController;
import com.apps.srashtasoft.okgooglecommands.interfaces.onClicksEvent;
import com.apps.srashtasoft.okgooglecommands.model.DataLang;

import java.util.ArrayList;

/**
 * Lists the command languages stored in Realm. A tap saves the language and reloads the commands
 * in it.
 */
public class SettingActivity extends AppCompatActivity {
    @BindView(R.id.xRvLang)
    RecyclerView xRvLang;

    Activity activity;
    ArrayList<DataLang> langList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Binding has to follow setContentView, because it looks up xRvLang in the layout that was
        // just set.
        ButterKnife.bind(this);
        activity = this;

        // The list's membership is a snapshot taken at creation; languages stored later show up
        // only when the screen is opened again.
        langList = new ArrayList<>(RealmController.with(this).getRealm().where(DataLang.class).findAll());
        xRvLang.setLayoutManager(new LinearLayoutManager(activity));
        // Any type but 1 makes the adapter check the language saved in COMMAND_LANG.
        xRvLang.setAdapter(new AdapterLang(activity, langList, 2, new onClicksEvent() {
            // Subject taps have no use on this screen, so this callback does nothing.
            @Override
            public void onClick(String subject, String content) {
            }

            @Override
            public void onClickCommandsLang(String langShortName) {
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("COMMAND_LANG", langShortName).apply();
                // The extra makes CommandsActivity empty the cache and download everything in
                // the new language.
                Intent intent = new Intent(activity, CommandsActivity.class);
                intent.putExtra("commands_lang", langShortName);
                // Clearing the task removes this screen and every earlier one from the back stack,
                // so pressing Back on the reloaded list leaves the app.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }));
    }
}
