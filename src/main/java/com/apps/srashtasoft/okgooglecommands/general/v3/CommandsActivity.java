/*
 * Main screen of a voice-command reference app. It loads command subjects from a server or a local
 * Realm store, lists them in a side drawer, and shows their commands as a searchable list.
 * onCreate binds views, sets up the lists and toolbar, and decides on the banner ad. It then runs
 * onStartApp, which either asks the server whether the saved data version is current, clears the
 * store and downloads everything, or, when offline, reads what Realm already holds. Downloaded
 * subjects and languages go to Realm; setSideBarMenu then builds the drawer, and setDefaultData
 * joins each subject's HTML and splits it on closing list-item tags into commandList.
 * SharedPreferences carry the data version, command language, ad flag and first-run tour flag
 * between launches, and the options menu adds settings, sharing, rating, a feedback form and an
 * in-app purchase.
 */
package com.apps.srashtasoft.okgooglecommands.general.v3;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.apps.srashtasoft.okgooglecommands.Adapter.AdapterCommands;
import com.apps.srashtasoft.okgooglecommands.Adapter.AdapterSubject;
import com.apps.srashtasoft.okgooglecommands.DataProvider.DPSecurity;
import com.apps.srashtasoft.okgooglecommands.DataProvider.RetrofitCallbacks;
import com.apps.srashtasoft.okgooglecommands.R;
import com.apps.srashtasoft.okgooglecommands.Utils.ConnectionDetector;
import com.apps.srashtasoft.okgooglecommands.Utils.Constant;
import com.apps.srashtasoft.okgooglecommands.Utils.RealmController;
import com.apps.srashtasoft.okgooglecommands.Utils.payment.IabHelper;
import com.apps.srashtasoft.okgooglecommands.Utils.payment.IabResult;
import com.apps.srashtasoft.okgooglecommands.Utils.payment.Inventory;
import com.apps.srashtasoft.okgooglecommands.Utils.payment.Purchase;
import com.apps.srashtasoft.okgooglecommands.interfaces.onCheckData;
import com.apps.srashtasoft.okgooglecommands.interfaces.onClicksEvent;
import com.apps.srashtasoft.okgooglecommands.model.DataLang;
import com.apps.srashtasoft.okgooglecommands.model.DataModel;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;

import java.util.ArrayList;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Also serves as the NavigationView item listener; the fields below are read and changed by the
 * network callbacks, click handlers and lifecycle methods alike.
 */
public class CommandsActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.xRvCommandList)
    RecyclerView xRvCommandList;
    @BindView(R.id.xTvNoCommand)
    public TextView xTvNoCommand;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.fab)
    ImageView fab;

    @BindView(R.id.xTvContent)
    HtmlTextView xTvContent;
    @BindView(R.id.xSvData)
    ScrollView xSvData;
    @BindView(R.id.xBtnShowAllCommand)
    Button xBtnShowAllCommand;
    @BindView(R.id.xLlLoader)
    LinearLayout xLlLoader;

       /**
        * Visible only when showAd finds the ad flag set and a connection.
        */
       @BindView(R.id.adView)
    AdView mAdView;

    /**
     * Joined content of every subject, rebuilt from scratch on each setDefaultData call.
     */
    String data = "";
    /**
     * Holds the pieces of the last split in setDataOnScreen; the 100-slot array is replaced on the
     * first split.
     */
    String[] searchListCollection = new String[100];
    String searchedData = "";
    /**
     * Push token; while it is null or empty, generateFcm keeps retrying.
     */
    String fcm_id = "";

    /**
     * Null until onCreateOptionsMenu runs, so showAd only adjusts the donate item once the menu
     * exists.
     */
    Menu menu;
    ProgressDialog pd;
    /**
     * Read once from the COMMAND_LANG preference and sent with both data requests; an empty string
     * when no language was saved.
     */
    String selectedCommandlang;
    /**
     * Refilled in place by setDataOnScreen, which then calls notifyDataSetChanged on
     * adapterCommands.
     */
    ArrayList<String> commandList;
    /**
     * Subjects for the drawer: checkVersion clears it, getSubjectData appends to it, and
     * getRealmData replaces it with the stored rows.
     */
    ArrayList<DataModel> modelArrayList;
    /**
     * Languages from the server replies; each reply appends to it and storeToRealm copies all of
     * it.
     */
    ArrayList<DataLang> langList;

    Activity activity;

    Dialog dialog;
    Handler handler = new Handler();

    //realm database
    Realm realm;
    @BindView(R.id.xRvNavMenu)
    RecyclerView xRvNavMenu;

    AdapterCommands adapterCommands;
    AdapterSubject adapterSubject;


        IabHelper mHelper;
    /**
     * Saved data version from getDataVersion; an empty value makes onStartApp do a full download.
     */
    String Version;

    /**
     * showTooltip mirrors FIRST_TIME, doubleBack drives the exit-on-second-back timer, and
     * showPremium mirrors SHOW_ADS.
     */
    boolean showTooltip = false, doubleBack = true, showPremium;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);

        // findViewById must run first, because it sets activity, which showAd and checkConnection
        // use for preferences and the toast.
        findViewById();
        showAd();
        onStartApp();
    }

    /**
     * Sets up fields, the progress dialog, toolbar, drawer toggle and both RecyclerViews, then
     * hooks the clicks and reads the language preference. Having no argument, it does not clash
     * with the framework lookup, which the toolbar line inside still calls.
     */
    private void findViewById() {
        activity = this;
        commandList = new ArrayList<>();
        modelArrayList = new ArrayList<>();
        langList = new ArrayList<>();
        pd = new ProgressDialog(activity);
        pd.setMessage(getString(R.string.strWait));
        pd.setCancelable(false);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.inflateMenu(R.menu.home);
        // getSupportActionBar returns the bar only after setSupportActionBar has installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState matches the toggle icon to the drawer's current open or closed state.
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        xRvNavMenu.setHasFixedSize(false);
        xRvNavMenu.setLayoutManager(new LinearLayoutManager(activity));

        xRvCommandList.setHasFixedSize(false);
        xRvCommandList.setLayoutManager(new LinearLayoutManager(activity));
        // The callback reaches adapterCommands through the field, so it works only after this
        // assignment. It swaps the list for the no-command text whenever the adapter reports zero
        // items.
        adapterCommands = new AdapterCommands(activity, commandList, new onCheckData() {
            @Override
            public void onSearchCommand() {
                if (adapterCommands.getItemCount() == 0) {
                    xTvNoCommand.setVisibility(View.VISIBLE);
                    xRvCommandList.setVisibility(View.GONE);
                } else {
                    xTvNoCommand.setVisibility(View.GONE);
                    xRvCommandList.setVisibility(View.VISIBLE);
                }
            }
        });
        xRvCommandList.setAdapter(adapterCommands);

        clickEvent();

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        // Empty when no language was chosen; both server requests still send it.
        selectedCommandlang = pref.getString("COMMAND_LANG", "");
    }

    /**
     * Wires the floating button to the voice assistant and the show-all button to the full command
     * list.
     */
    private void clickEvent() {

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    // Targets one named activity of the search app. If it can't be started, that
                    // app's store page opens instead: first through the market scheme, then
                    // through the web page when no store app handles it.
                    Intent googleNowIntent = new Intent(Intent.ACTION_VOICE_ASSIST);
                    googleNowIntent.setClassName("com.google.android.googlequicksearchbox", "com.google.android.apps.gsa.queryentry.QueryEntryActivity");
                    startActivity(googleNowIntent);

                } catch (Exception e) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.googlequicksearchbox")));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.googlequicksearchbox")));
                    }

                    Log.d("Error Google", "Not Found In All Phone");

                }
            }
        });

        xBtnShowAllCommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores the app name, which a subject click replaced with the subject, before
                // showing every subject's commands.
                toolbar.setTitle(getResources().getString(R.string.app_name));
                setDefaultData();
            }
        });

    }

    /**
     * Reads SHOW_ADS, default true, into showPremium. The banner loads only when that flag is set
     * and checkConnection passes; otherwise it is hidden. Offline, checkConnection also shows its
     * toast. The donate item follows the same flag once the menu exists.
     */
    private void showAd() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        showPremium = pref.getBoolean("SHOW_ADS", true);

        if (showPremium) {
            if (checkConnection()) {
                mAdView.setVisibility(View.VISIBLE);
                setAd();
            } else {
                mAdView.setVisibility(View.GONE);
            }
        } else {
            mAdView.setVisibility(View.GONE);
        }

        if (menu != null) {
            if (!showPremium) {
                menu.findItem(R.id.xOptDonate).setVisible(false);
            } else {
                menu.findItem(R.id.xOptDonate).setVisible(true);
            }
        }
    }

    /**
     * Hides the list behind the loader while commandList is rebuilt.
     */
    private void showProgress() {
        xRvCommandList.setVisibility(View.GONE);
        xLlLoader.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the list again, and shows the no-command text only when commandList ended up empty.
     */
    private void hideProgress() {
        xRvCommandList.setVisibility(View.VISIBLE);
        xLlLoader.setVisibility(View.GONE);
        if (commandList.size() == 0) {
            xTvNoCommand.setVisibility(View.VISIBLE);
        } else {
            xTvNoCommand.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the data source. Online, a saved version leads to checkVersion, which asks only for
     * changes. An empty version, or any non-empty commands_lang extra, clears the store and
     * downloads everything through getSubjectData. Offline, getRealmData shows what is stored.
     * Example: on a first launch VERSION is empty, so a full download follows. A launch with
     * commands_lang set to any text does the same, even with a saved version.
     */
    private void onStartApp() {
        // The Realm handle must be set before either branch, since storeToRealm and getRealmData
        // both use it.
        setRealmObject();
        if (checkConnection()) {
            String commandLang = "";
            // getStringExtra returns null when the extra is absent; the null case is then handled
            // below.
            try {
                commandLang = getIntent().getStringExtra("commands_lang");
            } catch (Exception e) {
            }
            // getDataVersion must run before the override below, so the language extra can clear
            // Version after it has been loaded.
            getDataVersion();
            generateFcm();
            if (commandLang == null) {
            } else if (commandLang.equalsIgnoreCase("")) {
            } else {
                Version = "";
            }
            if (!"".equals(Version)) {
                checkVersion(Version);
            } else {
                RealmController.with(this).clearDB();
                getSubjectData();
            }
        } else {
            getRealmData();
        }
    }

    private void generateFcm() {
        // Runs once on a new thread. It then re-posts itself every 500 ms to the handler, which
        // was created with the activity on the main looper, until a non-empty token arrives. Each
        // retry subscribes to the "all" topic again. onDestroy ends the retries.
        Thread r = new Thread() {
            @Override
            public void run() {
                Log.d("Runnable", "Handler is working");
                // Null and empty both count as no token yet, so both branches subscribe and
                // schedule another try.
                if (fcm_id != null) {
                    if (!fcm_id.isEmpty()) {
                        // Once a token exists, removing this runnable cancels any pending repeat.
                        handler.removeCallbacks(this);
                        Log.d("Runnable", "ok");
                    } else {
                        subscribeToPushService();
                        handler.postDelayed(this, 500);
                    }
                } else {
                    subscribeToPushService();
                    handler.postDelayed(this, 500);
                }
            }

        };
        r.start();
    }

    /**
     * Subscribes to the all topic on every call, then reads the current token, which can be null
     * until the token has been generated.
     */
    private void subscribeToPushService() {
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        Log.d("AndroidBash", "Subscribed");
        fcm_id = FirebaseInstanceId.getInstance().getToken();
    }

    /**
     * Builds a request that limits ads to the G content rating through AdMob network extras and
     * marks one test device.
     */
    private void setAd() {
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        final AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Takes the Realm instance from RealmController. When that is null, it only registers a
     * default configuration named default.realm at schema version 0. The field stays null, and
     * getRealmData responds by running onStartApp again. Exceptions are printed and leave realm as
     * it was.
     */
    private void setRealmObject() {
        try {
            realm = RealmController.with(this).getRealm();
            if (realm == null) {
                RealmConfiguration realmConfiguration = new RealmConfiguration.Builder(activity).name("default.realm").schemaVersion(0).build();
                Realm.setDefaultConfiguration(realmConfiguration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty when no download has finished yet, or after setSideBarMenu reset it because no
     * subjects were found.
     */
    private void getDataVersion() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(activity);
        Version = pref.getString("VERSION", "");
    }

    /**
     * Asks the server for changes since DataVersion in the selected language. A 200 reply with
     * result true and data replaces the subjects and saves the new version. Result true without
     * data does nothing further. Result false, another status code or a network failure falls back
     * to getRealmData. Example: saved version 5, reply version 6 with two subjects; both are
     * stored, the list is reloaded from Realm, and VERSION becomes 6.
     */
    public void checkVersion(String DataVersion) {
        pd.show();
        RetrofitCallbacks<JsonObject> callbacks = new RetrofitCallbacks<JsonObject>(activity) {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    super.onResponse(call, response);
                    pd.dismiss();
                    if (response.code() == 200) {
                        if (response.body().get("result").getAsBoolean()) {
                            if ((response.body().get("data") == null)) {
                            } else {
                                // The list holds only the received subjects while they are
                                // stored; getRealmData then shows them with the unchanged ones.
                                modelArrayList.clear();
                                JsonObject jobj = response.body();
                                JsonArray jarrData = jobj.get("data").getAsJsonArray();
                                for (int i = 0; i < jarrData.size(); i++) {
                                    JsonObject jObj = jarrData.get(i).getAsJsonObject();
                                    DataModel dataModel = new DataModel();
                                    dataModel.setId(Integer.parseInt(jObj.get("id").getAsString()));
                                    dataModel.setIcon(jObj.get("icon").getAsString());
                                    dataModel.setSubject(jObj.get("name").getAsString());
                                    // Strips the ul wrapper so the content is a run of li items,
                                    // which setDataOnScreen splits on closing li tags. Example:
                                    // <ul><li>A</li><li>B</li></ul> becomes <li>A</li><li>B</li>.
                                    dataModel.setContent(jObj.get("content").getAsString().replace("<ul>", "").replace("</ul>", ""));
                                    modelArrayList.add(dataModel);
                                }
                                // The lang array must be in the same reply; if the key is missing,
                                // get returns null, the call throws, and nothing is stored.
                                JsonArray jarrLang = jobj.get("lang").getAsJsonArray();
                                for (int i = 0; i < jarrLang.size(); i++) {
                                    JsonObject jObj1 = jarrLang.get(i).getAsJsonObject();
                                    DataLang dataLang = new DataLang();
                                    dataLang.setId(Integer.parseInt(jObj1.get("id").getAsString()));
                                    dataLang.setLang_full_name(jObj1.get("lang_full_name").getAsString());
                                    dataLang.setLang_short_name(jObj1.get("lang_short_name").getAsString());
                                    langList.add(dataLang);
                                }
                                storeToRealm();
                                getRealmData();
                                // The new version is saved only after storeToRealm and
                                // getRealmData finish. Any exception before this point, such as
                                // a non-numeric id in Integer.parseInt, drops to the catch. Then
                                // nothing is stored, and the old version is sent again on the next
                                // launch.
                                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("VERSION", response.body().get("version").getAsString()).apply();
                            }
                        } else {
                            getRealmData();
                        }
                    } else {
                        getRealmData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                try {
                    super.onFailure(call, t);
                    pd.dismiss();
                    // A network failure shows the stored data, just as a non-200 reply does.
                    getRealmData();
                } catch (Exception e) {
                    Log.d("Arjun", e.getMessage());
                }
            }
        };
        new DPSecurity().getVersion(callbacks, DataVersion, selectedCommandlang);
    }

    /**
     * Rebuilds modelArrayList from every stored DataModel row when the store has data; with no
     * data the list keeps its current contents. A null realm restarts onStartApp. setSideBarMenu
     * runs after both paths and after a caught exception, so the drawer and command list are
     * rebuilt from whatever the list then holds.
     */
    private void getRealmData() {
        try {
            if (realm != null) {
                if (RealmController.with(this).hasData()) {
                    // The list is filled with the objects RealmResults returns, which are
                    // Realm-managed rows rather than the parsed copies.
                    modelArrayList = new ArrayList<>();
                    RealmResults<DataModel> results = realm.where(DataModel.class).findAll();
                    for (int i = 0; i < results.size(); i++) {
                        modelArrayList.add(results.get(i));
                    }
                }
            } else {
                onStartApp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSideBarMenu();
    }

    /**
     * Returns false and shows a long toast when ConnectionDetector reports no connection. An
     * exception from the toast is printed and does not change the result.
     */
    private boolean checkConnection() {
        boolean conn = true;
        ConnectionDetector cd = new ConnectionDetector(activity);

        if (!cd.isConnectingToInternet(activity)) {
            try {
                Toast.makeText(activity, "Turn On Internet For Update Data.", Toast.LENGTH_LONG).show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            conn = false;
        }
        return conn;
    }

    /**
     * Downloads every subject and language for the selected language. Unlike checkVersion, it
     * appends to modelArrayList without clearing it, and builds the drawer from the parsed list
     * directly instead of reading Realm back. Any reply other than a 200 with result true and data
     * only dismisses the dialog, as does a network failure, and the drawer stays as it was.
     */
    private void getSubjectData() {

        pd.show();
        RetrofitCallbacks<JsonObject> callbacks = new RetrofitCallbacks<JsonObject>(activity) {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    super.onResponse(call, response);
                    pd.dismiss();
                    if (response.code() == 200) {
                        if (response.body().get("result").getAsBoolean()) {
                            if ((response.body().get("data") == null)) {
                            } else {
                                JsonObject jobj = response.body();
                                JsonArray jarrData = jobj.get("data").getAsJsonArray();
                                for (int i = 0; i < jarrData.size(); i++) {
                                    JsonObject jObj = jarrData.get(i).getAsJsonObject();
                                    DataModel dataModel = new DataModel();
                                    dataModel.setId(Integer.parseInt(jObj.get("id").getAsString()));
                                    dataModel.setIcon(jObj.get("icon").getAsString());
                                    dataModel.setSubject(jObj.get("name").getAsString());
                                    dataModel.setContent(jObj.get("content").getAsString().replace("<ul>", "").replace("</ul>", ""));
                                    modelArrayList.add(dataModel);
                                }
                                JsonArray jarrLang = jobj.get("lang").getAsJsonArray();
                                for (int i = 0; i < jarrLang.size(); i++) {
                                    JsonObject jObj1 = jarrLang.get(i).getAsJsonObject();
                                    DataLang dataLang = new DataLang();
                                    dataLang.setId(Integer.parseInt(jObj1.get("id").getAsString()));
                                    dataLang.setLang_full_name(jObj1.get("lang_full_name").getAsString());
                                    dataLang.setLang_short_name(jObj1.get("lang_short_name").getAsString());
                                    langList.add(dataLang);
                                }
                                storeToRealm();
                                // setSideBarMenu uses the list just parsed, which holds the
                                // subjects storeToRealm wrote.
                                setSideBarMenu();
                                // The version is saved last, so a reply that fails to parse leaves
                                // VERSION as it was.
                                PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("VERSION", response.body().get("version").getAsString()).apply();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                try {
                    super.onFailure(call, t);
                    pd.dismiss();
                } catch (Exception e) {
                    // getMessage can be null, so it is checked before logging.
                    if (e.getMessage() != null) {
                        Log.d("Arjun", e.getMessage());
                    }
                }
            }
        };
        new DPSecurity().getData(callbacks, selectedCommandlang);
    }

    /**
     * Writes subjects and languages in two separate transactions. copyToRealmOrUpdate matches rows
     * by primary key, so a subject or language whose id is already stored replaces that row
     * instead of adding a second one. realm must be set and not already inside a transaction.
     */
    private void storeToRealm() {
        realm.beginTransaction();
        for (int j = 0; j < modelArrayList.size(); j++) {
            realm.copyToRealmOrUpdate(modelArrayList.get(j));
        }
        realm.commitTransaction();
        // Lets this thread's Realm instance pick up committed changes on its own.
        realm.setAutoRefresh(true);

        realm.beginTransaction();
        for (int k = 0; k < langList.size(); k++) {
            realm.copyToRealmOrUpdate(langList.get(k));
        }

        realm.commitTransaction();
        realm.setAutoRefresh(true);
    }

    /**
     * Shows every subject's commands first, then gives the drawer a new AdapterSubject over
     * modelArrayList. A subject click sets the toolbar title and shows only that subject's
     * content. With no subjects, VERSION is reset to empty so the next online launch does a full
     * download. Otherwise the tour runs while FIRST_TIME is still true.
     */
    private void setSideBarMenu() {
        setDefaultData();
        adapterSubject = new AdapterSubject(this, modelArrayList, new onClicksEvent() {
            @Override
            public void onClick(String subject, String content) {
                toolbar.setTitle(subject);
                setDataOnScreen(content);
            }

            // Language clicks are ignored on this screen.
            @Override
            public void onClickCommandsLang(String langShortName) {
            }
        });
        xRvNavMenu.setAdapter(adapterSubject);

        if (modelArrayList.size() == 0) {
            SharedPreferences.Editor sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activity).edit();
            sharedPreferences.putString("VERSION", "").apply();
            // setDefaultData has just hidden the no-command text, because splitting an empty
            // string yields one empty element and commandList is not empty. These lines show the
            // text again and hide the loader.
            try {
                xTvNoCommand.setVisibility(View.VISIBLE);
                xLlLoader.setVisibility(View.GONE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // FIRST_TIME defaults to true, so a fresh install sees the tour.
            showTooltip = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("FIRST_TIME", true);
            if (showTooltip) {
                showTapTarget();
            }
        }
    }

    /**
     * Shows one target on the drawer icon. Tapping it starts the two-step sequence over the search
     * item and the floating button, and clears FIRST_TIME so the tour does not return.
     * cancelable(false) on each target means the user must tap it to go on. If the first target is
     * never tapped, FIRST_TIME stays true and the tour shows again next time.
     */
    private void showTapTarget() {
        final TapTargetSequence sequence = new TapTargetSequence(activity).targets(
                TapTarget.forToolbarMenuItem(toolbar, R.id.xOptSearch, activity.getString(R.string.tip2_1), activity.getString(R.string.tip2_2))
                        .outerCircleColor(R.color.colorPrimary)
                        .outerCircleAlpha(0.96f)
                        .targetCircleColor(R.color.colorWhite)
                        .titleTextSize(25)
                        .titleTextColor(R.color.colorWhite)
                        .descriptionTextSize(15)
                        .descriptionTextColor(R.color.colorPrimary)
                        .textColor(R.color.colorWhite)
                        .textTypeface(Typeface.SANS_SERIF)
                        .dimColor(R.color.colorAccent)
                        .drawShadow(true)
                        .cancelable(false)
                        .tintTarget(true)
                        .transparentTarget(false)
                        .targetRadius(60).id(1),
                TapTarget.forView(findViewById(R.id.fab), activity.getString(R.string.tip_3_1), activity.getString(R.string.tip3_2))
                        .outerCircleColor(R.color.colorPrimary)
                        .outerCircleAlpha(0.96f)
                        .targetCircleColor(R.color.colorWhite)
                        .titleTextSize(25)
                        .titleTextColor(R.color.colorWhite)
                        .descriptionTextSize(15)
                        .descriptionTextColor(R.color.colorWhite)
                        .textColor(R.color.colorWhite)
                        .textTypeface(Typeface.SANS_SERIF)
                        .dimColor(R.color.colorAccent)
                        .drawShadow(true)
                        .cancelable(false)
                        .tintTarget(true)
                        .transparentTarget(true)
                        .targetRadius(60).id(2));
        // The sequence built above starts only from this listener, so it always follows the
        // drawer-icon target.
        TapTargetView.showFor(activity,
                TapTarget.forToolbarNavigationIcon(toolbar, activity.getString(R.string.tip1_1), activity.getString(R.string.tip1_2))
                        .outerCircleColor(R.color.colorPrimary)
                        .outerCircleAlpha(0.96f)
                        .targetCircleColor(R.color.colorWhite)
                        .titleTextSize(25)
                        .titleTextColor(R.color.colorWhite)
                        .descriptionTextSize(15)
                        .descriptionTextColor(R.color.colorPrimary)
                        .textColor(R.color.colorWhite)
                        .textTypeface(Typeface.SANS_SERIF)
                        .dimColor(R.color.colorAccent)
                        .drawShadow(true)
                        .cancelable(false)
                        .tintTarget(true)
                        .transparentTarget(false)
                        .targetRadius(60),
                new TapTargetView.Listener() {
                    @Override
                    public void onTargetClick(TapTargetView view) {
                        super.onTargetClick(view);
                        sequence.start();
                        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("FIRST_TIME", false).apply();
                    }
                });
    }

    /**
     * Joins the content of all subjects in list order and shows them as one list. Example:
     * subjects holding <li>A</li> and <li>B</li><li>C</li> give three commands. An empty list
     * gives an empty string.
     */
    private void setDefaultData() {
        data = "";
        for (int i = 0; i < modelArrayList.size(); i++) {
            data += modelArrayList.get(i).getContent();
        }
        setDataOnScreen(data);
    }

    /**
     * Clears commandList, closes the drawer if it is open, splits s on closing li tags and
     * notifies the adapter. Each piece keeps its opening li tag, and split drops trailing empty
     * pieces. An empty s still yields one empty piece. Example: <li>A</li><li>B</li> gives <li>A
     * and <li>B.
     */
    private void setDataOnScreen(String s) {
        commandList.clear();
        showProgress();
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        }
        searchListCollection = s.split("</li>");
        for (int i = 0; i < searchListCollection.length; i++) {
            commandList.add(searchListCollection[i]);
        }
        adapterCommands.notifyDataSetChanged();
        hideProgress();
    }

    /**
     * Stores the menu so showAd can update the donate item later, sets that item from showPremium,
     * and connects the search view. Each text change passes the new text to adapterCommands'
     * filter. Returning false from both query callbacks leaves SearchView's default handling in
     * place, including submit through the searchable info from SearchManager.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);

        this.menu = menu;
        if (showPremium) {
            menu.findItem(R.id.xOptDonate).setVisible(true);
        } else {
            menu.findItem(R.id.xOptDonate).setVisible(false);
        }
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.xOptSearch));
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Replaces the magnifier icon inside the SearchView with a back arrow.
        ImageView icon = searchView.findViewById(R.id.search_mag_icon);
        icon.setImageResource(R.drawable.arrow_back_white_48);
        searchView.setActivated(true);
        searchView.setQueryHint(getResources().getString(R.string.strSearchHere));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                try {
                    adapterCommands.getFilter().filter(s);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        return true;
    }

    /**
     * Each handled case still falls through to super.onOptionsItemSelected, whose result is
     * returned. Rate and feedback are skipped while the activity is finishing, so nothing starts
     * on a closing screen. A missing browser for the privacy page is reported with a toast.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.xOptSetting:
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.xOptDonate:
                startPayment();
                break;
            case R.id.xOptShare:
                shareAppScreen();
                break;
            case R.id.xOptRate:
                if (!isFinishing()) {
                    openRateScreen();
                }
                break;
            case R.id.xOptFeedback:
                if (!isFinishing()) {
                    openFeedback();
                }
                break;
            case R.id.xOptPrivacy:
                String privacy_policy = "https://developer.vendor.example/projects/echo_dot/google_ok/privacy_policy/privacy_policy.html";
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(privacy_policy));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Toast.makeText(activity, " You don't have any browser to open web page", Toast.LENGTH_LONG).show();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

        /**
         * Receives the outcome of consumeAsync; a success leads to no further action here.
         */
        IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (result.isSuccess()) {
            }
        }
    };
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener_1 = new IabHelper.QueryInventoryFinishedListener() {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

            if (result.isFailure()) {
            } else {
                // On a successful query, consumes the owned purchase of the donation item so it
                // can be bought again. A failed query is ignored.
                mHelper.consumeAsync(inventory.getPurchase("okgooglecommands.apps.srashtasoft.iap"), mConsumeFinishedListener);
            }
        }
    };
    /**
     * Ignores failed purchases. For the donation item, when the helper is set up and idle, it
     * queries inventory so the purchase gets consumed. It then calls showAd, which rereads
     * SHOW_ADS and sets the banner and donate item from it. If the helper is busy, neither step
     * happens.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {
                return;
            }
            if (purchase.getSku().equals("okgooglecommands.apps.srashtasoft.iap")) {
                if (mHelper.isSetupDone() && !mHelper.isAsyncInProgress()) {
                    mHelper.queryInventoryAsync(mReceivedInventoryListener_1);
                    showAd();
                }
            }
        }
    };

    /**
     * Creates a new IabHelper on each onStart with the billing key from Constant. Setup finishes
     * asynchronously, and only a successful setup turns on debug logging. startPayment uses the
     * helper made here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        String base64EncodedPublicKey = Constant.BILLING_KEY;
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.startSetup(new
                                   IabHelper.OnIabSetupFinishedListener() {
                                       public void onIabSetupFinished(IabResult result) {
                                           if (!result.isSuccess()) {
                                               Log.d("Arjun Payment", "In-app Billing setup failed: " +
                                                       result);
                                           } else {
                                        Log.d("Arjun Payment", "In-app Billing is set up OK");
                                        mHelper.enableDebugLogging(true, "Arjun Payment");
                                    }
                                }
                });
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending callback and message on this handler, including the
        // push-token retry runnable.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Starts the purchase of the donation item with request code 10001 and a fixed payload; the
     * outcome arrives in mPurchaseFinishedListener. mHelper comes from onStart.
     */
    private void startPayment() {
        mHelper.launchPurchaseFlow(activity, "okgooglecommands.apps.srashtasoft.iap", 10001, mPurchaseFinishedListener, "okgooglecommands.inappbilling");
    }

    /**
     * Builds a fresh dialog on each call and stores it in dialog, which sendFeedback dismisses on
     * success. The send button posts only after checkValidation passes, reading the three fields
     * at click time.
     */
    private void openFeedback() {
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_feedback);
        dialog.setCancelable(true);

        final EditText xEtName, xEtEmail, xEtMessage;
        final Button xBtnFeedback;

        xEtName = dialog.findViewById(R.id.xEtName);
        xEtEmail = dialog.findViewById(R.id.xEtEmail);
        xEtMessage = dialog.findViewById(R.id.xEtMessage);
        xBtnFeedback = dialog.findViewById(R.id.xBtnFeedback);

        xBtnFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkValidation(xEtName, xEtEmail, xEtMessage)) {
                    sendFeedback(xEtName.getText().toString(), xEtEmail.getText().toString(), xEtMessage.getText().toString());
                }
            }
        });

        dialog.show();
    }

    /**
     * Shows the progress dialog until the request ends. A network failure only dismisses it, so
     * the feedback dialog stays open.
     */
    private void sendFeedback(String Name, String Email, String Message) {
        pd.show();
        RetrofitCallbacks<JsonObject> callbacks = new RetrofitCallbacks<JsonObject>(activity) {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    super.onResponse(call, response);
                    pd.dismiss();
                    if (response.code() == 200) {
                        Toast.makeText(activity, response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
                        // The server message is shown whatever the outcome. The dialog closes only
                        // when result is true, which leaves the entered text in place for another
                        // try.
                        if (response.body().get("result").getAsBoolean()) {
                            dialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                try {
                    super.onFailure(call, t);
                    pd.dismiss();
                } catch (Exception e) {
                    Log.d("Arjun", e.getMessage());
                }
            }
        };
        new DPSecurity().addFeedback(callbacks, Name, Email, Message);
    }

    /**
     * Clears old errors, then checks the name, that an email is present, the email format and the
     * message, in that order. The first failing field gets focus and its error, and later fields
     * are not checked. Example: an empty name and an empty email mark only the name. Returns true
     * only when every check passes.
     */
    private boolean checkValidation(EditText xEtName, EditText xEtEmail, EditText xEtMessage) {
        boolean isTrue = false;

        xEtName.setError(null);
        xEtEmail.setError(null);
        xEtMessage.setError(null);

        if (xEtName.getText().toString().isEmpty()) {
            xEtName.requestFocus();
            xEtName.setError(activity.getString(R.string.errorName));
        } else if (xEtEmail.getText().toString().isEmpty()) {
            xEtEmail.requestFocus();
            xEtEmail.setError(activity.getString(R.string.errorEmail));
        } else if (!ConnectionDetector.isValidEmail(xEtEmail.getText().toString())) {
            xEtEmail.requestFocus();
            xEtEmail.setError(activity.getString(R.string.errorInvalidEmail));
        } else if (xEtMessage.getText().toString().isEmpty()) {
            xEtMessage.requestFocus();
            xEtMessage.setError(activity.getString(R.string.errorFeedback));
        } else {
            isTrue = true;
        }

        return isTrue;
    }

    /**
     * Shares the app name as the subject and, as the text, the app details plus the store link
     * built from this package name, through a chooser. Any exception is swallowed.
     */
    private void shareAppScreen() {
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            String sAux = "\n" + activity.getString(R.string.app_details) + "\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName();
            i.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(i, activity.getString(R.string.strChoose)));
        } catch (Exception e) {
        }

    }

    /**
     * Opens the store page for this package. NO_HISTORY keeps the store out of the back stack, and
     * NEW_DOCUMENT with MULTIPLE_TASK opens it in its own task. With no app for the market scheme,
     * it falls back to the web page over http.
     */
    private void openRateScreen() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    /**
     * Only closes the drawer; subjects are chosen through xRvNavMenu's adapter, not through
     * NavigationView menu items.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * Closes an open drawer first. Otherwise the first back press starts a 3 s timer and shows a
     * toast, and a second press while the timer runs calls super and leaves. Example: presses at 0
     * s and 1.5 s exit; presses at 0 s and 4 s show the toast twice.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (doubleBack) {
                // The timer's first onTick arrives through the main looper after this method
                // returns, so doubleBack is still true at the check below and the toast shows.
                // onTick then holds it false until onFinish sets it true again.
                new CountDownTimer(3000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        doubleBack = false;
                    }

                    @Override
                    public void onFinish() {
                        doubleBack = true;
                    }
                }.start();
            }
            if (doubleBack) {
                Toast.makeText(activity, "Press back again to exit the app...", Toast.LENGTH_SHORT).show();
            } else {
                super.onBackPressed();
            }
        }
    }
}
