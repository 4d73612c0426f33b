/*
 * Runs the main screen, which shows server-provided HTML content grouped by subject in a side
 * drawer and caches it in a Realm database. On start it reads the stored data version. Online with
 * a version, it asks the server for updates through checkVersion. Online without one, or when a
 * command language arrives in the intent, it clears the cache and downloads everything through
 * getSubjectData; offline it loads the cache through getRealmData. Successful loads end in
 * setSideBarMenu, which fills the drawer, shows all subjects combined and splits the shown HTML
 * into list items that the toolbar search filters as the user types. The options menu adds an
 * in-app donation flow through IabHelper, a feedback dialog posted to the server, sharing, rating,
 * settings and a privacy page.
 */
package com.apps.srashtasoft.okgooglecommands.general.v2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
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
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.apps.srashtasoft.okgooglecommands.general.v3.SettingActivity;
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

import org.sufficientlysecure.htmltextview.HtmlHttpImageGetter;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Serves as the NavigationView's item listener, but the subject list in the drawer is a
 * RecyclerView fed by AdapterSubject, and onNavigationItemSelected only closes the drawer.
 */
public class HomeActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Subjects behind the drawer and the default screen. getRealmData replaces it with a fresh
     * list, checkVersion clears it before parsing, and getSubjectData appends to it.
     */
    ArrayList<DataModel> modelArrayList;
    /**
     * Languages parsed from server responses; it is only ever appended to and is written to Realm
     * in storeToRealm.
     */
    ArrayList<DataLang> langList;
    /**
     * Non-cancelable progress dialog shown for each server call and dismissed in both the response
     * and failure callbacks.
     */
    ProgressDialog pd;
    /**
     * Stored data version. An empty value sends onStartApp down the full-download path; a
     * command-language extra also forces it to empty.
     */
    String Version;
    Realm realm;
    Activity activity;
    @BindView(R.id.fab)
    ImageView fab;
    @BindView(R.id.adView)
    AdView mAdView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer;
    @BindView(R.id.nav_view)
    NavigationView navigationView;
    @BindView(R.id.xSvData)
    ScrollView xSvData;
    @BindView(R.id.xRvNavMenu)
    RecyclerView xRvNavMenu;
    @BindView(R.id.xLlLoader)
    LinearLayout xLlLoader;
    @BindView(R.id.xTvContent)
    HtmlTextView xTvContent;
    @BindView(R.id.xBtnShowAllCommand)
    Button xBtnShowAllCommand;
    @BindView(R.id.xPBload)
    ProgressBar xPBload;
    /**
     * Command language read from COMMAND_LANG, with "" when none was chosen; it is sent with both
     * the version check and the full download.
     */
    String selectedCommandlang;
    AdapterSubject adapterSubject;
    /**
     * The HTML last shown in full, either every subject combined or one tapped subject; an empty
     * search query restores it.
     */
    String data = "";
    Menu menu;
    /**
     * List-item pieces of the shown HTML, each ending in </li>, which the search box filters. The
     * initial 100 empty slots are replaced by the first split in setDefaultData.
     */
    String[] searchListCollection = new String[100];
    String searchedData = "";
    Dialog dialog;
    /**
     * Value of SHOW_ADS, default true, which drives both the banner and the visibility of the
     * donate menu item.
     */
    boolean showPremium;
    /**
     * Push token; starting at "" makes the retry loop in generateFcm try at least once.
     */
    String fcm_id = "";
    /**
     * Created when the activity is constructed, so it posts to the UI thread's looper; onDestroy
     * clears it.
     */
    Handler handler = new Handler();
    IabHelper mHelper;
    /**
     * Copy of FIRST_TIME, read each time the drawer is rebuilt with subjects.
     */
    boolean showTooltip = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Binding must happen first because findViewById() and showAd() use the bound views.
        ButterKnife.bind(this);
        findViewById();
        // showAd runs before the options menu exists, so menu is still null here and
        // onCreateOptionsMenu sets the donate item instead.
        showAd();
        // Runs after findViewById() so that realm-independent setup and selectedCommandlang are in
        // place before any request sends the language.
        onStartApp();
    }

    /**
     * Private setup method. It overloads Activity.findViewById(int), so the call below that passes
     * an id still reaches the framework lookup.
     */
    private void findViewById() {
        activity = this;
        modelArrayList = new ArrayList<>();
        langList = new ArrayList<>();
        pd = new ProgressDialog(activity);
        pd.setMessage("Please Wait");
        pd.setCancelable(false);
        // Looks up the same toolbar again; setSupportActionBar must precede the drawer toggle so
        // the toggle drives the toolbar's navigation icon.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.inflateMenu(R.menu.home);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Draws the drawer icon in the state that matches whether the drawer is currently open.
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        xRvNavMenu.setHasFixedSize(false);
        xRvNavMenu.setLayoutManager(new LinearLayoutManager(activity));
        // Opens the Google Search app's voice query screen by class name. Any failure there,
        // including a missing app, falls back to that app's store page, first through the market
        // scheme and then through the web page when no store app handles it.
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VOICE_ASSIST);
                    intent.setClassName("com.google.android.googlequicksearchbox", "com.google.android.apps.gsa.queryentry.QueryEntryActivity");
                    startActivity(intent);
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
        // Resets the title and shows all subjects again, which also resets the search pieces to
        // the full content after a single subject was shown.
        xBtnShowAllCommand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbar.setTitle(getResources().getString(R.string.app_name));
                setDefaultData();
            }
        });
        selectedCommandlang = PreferenceManager.getDefaultSharedPreferences(activity).getString("COMMAND_LANG", "");
    }


    /**
     * The banner appears only when SHOW_ADS is true and a connection exists; checkConnection also
     * shows a toast when offline. This is called again after a purchase, so it also syncs the
     * donate item once the menu exists.
     */
    private void showAd() {
        showPremium = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("SHOW_ADS", true);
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
     * showProgress and hideProgress swap between the content scroll view and the loader, so
     * exactly one of them is visible after either call.
     */
    private void showProgress() {
        xSvData.setVisibility(View.GONE);
        xLlLoader.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        xSvData.setVisibility(View.VISIBLE);
        xLlLoader.setVisibility(View.GONE);
    }

    private void onStartApp() {
        String commands_lang = "";
        // Realm must be prepared before any path below stores into or reads from the cache.
        setRealmObject();
        if (checkConnection()) {
            try {
                // getStringExtra returns null when the extra is absent, which the check below
                // covers. A non-empty value blanks Version to force the full download.
                commands_lang = getIntent().getStringExtra("commands_lang");
            } catch (Exception e) {
            }
            // Version must be loaded before the branch below; generateFcm starts its token loop
            // alongside the data load.
            getDataVersion();
            generateFcm();
            if (commands_lang != null && !commands_lang.equalsIgnoreCase("")) {
                Version = "";
            }
            // For example, with a stored VERSION of "3" and no extra, checkVersion("3") runs. With
            // the extra set, or with nothing stored, the cache is wiped and everything is fetched
            // again.
            if (!"".equals(Version)) {
                checkVersion(Version);
            } else {
                RealmController.with(this).clearDB();
                getSubjectData();
            }
        } else {
            // Offline, only cached subjects are shown, and nothing is requested.
            getRealmData();
        }
    }

    private void generateFcm() {
        // Retries every 500 ms until a push token is available or the screen is destroyed
        Thread r = new Thread() {
            @Override
            public void run() {
                Log.d("Runnable", "Handler is working");
                // A null token and an empty one are both treated as not yet issued and retried.
                if (fcm_id != null) {
                    if (!fcm_id.isEmpty()) {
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
     * Subscribes to the "all" topic and then reads the current token, which may still be null;
     * each retry subscribes again. A thrown error is logged and leaves fcm_id unchanged, so the
     * loop keeps retrying.
     */
    private void subscribeToPushService() {
        try {
            FirebaseMessaging.getInstance().subscribeToTopic("all");
            Log.d("AndroidBash", "Subscribed");
            fcm_id = FirebaseInstanceId.getInstance().getToken();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a banner limited to G-rated content through the AdMob extras bundle; the listed
     * test device receives test ads.
     */
    private void setAd() {
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Takes the Realm from RealmController. When that is null, only the default configuration is
     * installed and realm stays null, so getRealmData will rerun onStartApp.
     */
    private void setRealmObject() {
        try {
            realm = RealmController.with(this).getRealm();
            if (realm == null) {
                RealmConfiguration realmConfiguration = new RealmConfiguration
                        .Builder(activity)
                        .name("default.realm")
                        .schemaVersion(0)
                        .build();
                Realm.setDefaultConfiguration(realmConfiguration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDataVersion() {
        Version = PreferenceManager.getDefaultSharedPreferences(activity).getString("VERSION", "");
    }

    /**
     * Sends the stored version and the selected language. On an update it stores the received
     * subjects, shows every cached one and saves the new version.
     */
    public void checkVersion(String version) {
        // Shown before the request; both callbacks below dismiss it.
        pd.show();

        RetrofitCallbacks<JsonObject> callback = new RetrofitCallbacks<JsonObject>(activity) {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    super.onResponse(call, response);
                    pd.dismiss();
                    // A non-200 status, a false result or a network failure falls back to the
                    // cached subjects through getRealmData. A true result without data shows
                    // nothing new and keeps the old version.
                    if (response.code() == 200) {
                        if (response.body().get("result").getAsBoolean()) {
                            if (response.body().get("data") != null) {
                                // The held list holds only the server's subjects while they are
                                // stored. langList is not cleared and is appended to.
                                modelArrayList.clear();
                                JsonObject jsonObject = response.body();
                                JsonArray jArray = jsonObject.get("data").getAsJsonArray();
                                for (int i = 0; i < jArray.size(); i++) {
                                    JsonObject subOBJ = jArray.get(i).getAsJsonObject();
                                    DataModel model = new DataModel();
                                    // Ids arrive as strings and are parsed. A non-numeric id
                                    // throws, the catch below takes over, and nothing is stored.
                                    model.setId(Integer.parseInt(subOBJ.get("id").getAsString()));
                                    model.setIcon(subOBJ.get("icon").getAsString());
                                    model.setSubject(subOBJ.get("name").getAsString());
                                    model.setContent(subOBJ.get("content").getAsString());
                                    modelArrayList.add(model);
                                }

                                // A response that has data but no lang array throws here, so
                                // nothing is stored and the version is not advanced.
                                JsonArray jsonArray = jsonObject.get("lang").getAsJsonArray();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonObject subOBJ = jsonArray.get(i).getAsJsonObject();
                                    DataLang datalang = new DataLang();
                                    datalang.setId(Integer.parseInt(subOBJ.get("id").getAsString()));
                                    datalang.setLang_full_name(subOBJ.get("lang_full_name").getAsString());
                                    datalang.setLang_short_name(subOBJ.get("lang_short_name").getAsString());
                                    langList.add(datalang);
                                }
                                storeToRealm();
                                getRealmData();
                                // The new version is saved only after storing and rebuilding the
                                // menu from every cached subject. Any exception above leaves the
                                // old version, so the next start checks again.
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
                    getRealmData();
                } catch (Exception e) {
                    Log.d("DevLog", e.getMessage());
                }
            }
        };
        // Returns at once; the server's answer arrives through callback.
        new DPSecurity().getVersion(callback, version, selectedCommandlang);
    }

    /**
     * Replaces modelArrayList with every cached DataModel when RealmController reports data; with
     * no data, the list is left as it was. setSideBarMenu runs after the try in each branch, so
     * the drawer and screen are rebuilt even after an exception.
     */
    private void getRealmData() {
        try {
            if (realm != null) {
                if (RealmController.with(this).hasData()) {
                    modelArrayList = new ArrayList<>();
                    RealmResults<DataModel> rrModel = realm.where(DataModel.class).findAll();
                    for (int i = 0; i < rrModel.size(); i++) {
                        // Realm query results are managed objects, so the list holds live
                        // DataModel instances from the database.
                        modelArrayList.add(rrModel.get(i));
                    }
                }
            } else {
                // With no Realm, the whole start sequence runs again, and setRealmObject is
                // retried as part of it.
                onStartApp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSideBarMenu();
    }

    /**
     * A toast appears each time no connection is found, so the checks in showAd and onStartApp can
     * show it twice at start.
     */
    private boolean checkConnection() {
        boolean isConnect;
        ConnectionDetector cd = new ConnectionDetector(activity);
        if (cd.isConnectingToInternet(activity)) {
            isConnect = true;
        } else {
            isConnect = false;
            try {
                Toast.makeText(activity, "Turn On Internet For Update Data.", Toast.LENGTH_LONG).show();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isConnect;
    }

    /**
     * Full download used after clearDB. Unlike checkVersion, it appends to modelArrayList without
     * clearing it and shows that list directly through setSideBarMenu. A non-200 status, a false
     * result or a failure only dismisses the dialog, which leaves the screen empty and VERSION as
     * it was.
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
                            if (response.body().get("data") != null) {
                                JsonObject jsonObject = response.body();
                                JsonArray jArray = jsonObject.get("data").getAsJsonArray();
                                for (int i = 0; i < jArray.size(); i++) {
                                    JsonObject subOBJ = jArray.get(i).getAsJsonObject();
                                    DataModel model = new DataModel();
                                    model.setId(Integer.parseInt(subOBJ.get("id").getAsString()));
                                    model.setIcon(subOBJ.get("icon").getAsString());
                                    model.setSubject(subOBJ.get("name").getAsString());
                                    model.setContent(subOBJ.get("content").getAsString());
                                    modelArrayList.add(model);
                                }
                                JsonArray jsonArray = jsonObject.get("lang").getAsJsonArray();
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JsonObject subOBJ = jsonArray.get(i).getAsJsonObject();
                                    DataLang datalang = new DataLang();
                                    datalang.setId(Integer.parseInt(subOBJ.get("id").getAsString()));
                                    datalang.setLang_full_name(subOBJ.get("lang_full_name").getAsString());
                                    datalang.setLang_short_name(subOBJ.get("lang_short_name").getAsString());
                                    langList.add(datalang);
                                }
                                storeToRealm();
                                setSideBarMenu();
                                // The version is saved last, so an exception while parsing or
                                // storing leaves the stored version untouched.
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
                    if (e.getMessage() != null) {
                        Log.d("DevLog", e.getMessage());

                    }
                }
            }
        };
        new DPSecurity().getData(callbacks, selectedCommandlang);
    }

    /**
     * Writes subjects and then languages in two separate transactions. copyToRealmOrUpdate
     * replaces a stored object that has a matching primary key instead of adding a duplicate.
     * Realm must not be null here.
     */
    private void storeToRealm() {
        realm.beginTransaction();
        for (int i = 0; i < modelArrayList.size(); i++) {
            realm.copyToRealmOrUpdate(modelArrayList.get(i));
        }
        realm.commitTransaction();
        realm.setAutoRefresh(true);

        realm.beginTransaction();
        for (int i = 0; i < langList.size(); i++) {
            realm.copyToRealmOrUpdate(langList.get(i));
        }
        realm.commitTransaction();
        realm.setAutoRefresh(true);
    }

    /**
     * First shows all subjects combined, then rebuilds the drawer adapter on the current
     * modelArrayList. Tapping a subject shows only that subject's content and makes it the search
     * source.
     */
    private void setSideBarMenu() {
        setDefaultData();
        adapterSubject = new AdapterSubject(HomeActivity.this, modelArrayList, new onClicksEvent() {
            @Override
            public void onClick(String title, String content) {
                toolbar.setTitle(title);
                // The search pieces become this subject's items, so searching filters only this
                // subject until the show-all button is pressed.
                data = storeForSearch(content);
                setDataOnScreen(data);
            }

            @Override
            public void onClickCommandsLang(String langShortName) {

            }
        });
        xRvNavMenu.setAdapter(adapterSubject);
        // An empty list clears the stored version and leaves the screen empty, so the next online
        // start takes the full-download path through clearDB and getSubjectData.
        if (modelArrayList.size() == 0) {
            // Clearing VERSION here also covers an offline start with an empty cache.
            PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("VERSION", "").apply();
        } else {
            // FIRST_TIME defaults to true and is cleared only when the first tooltip target is
            // tapped, so the tour repeats on each drawer rebuild until then.
            showTooltip = PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("FIRST_TIME", true);
            if (showTooltip) {
                showTapTarget();
            }
        }
    }

    /**
     * Splits on </li> and adds it back to each piece. For "<ul><li>a</li><li>b</li></ul>" the
     * pieces are "<ul><li>a</li>", "<li>b</li>" and "</ul></li>". The returned content has its ul
     * tags reduced to one outer pair.
     */
    private String storeForSearch(String content) {
        searchListCollection = new String[100];
        searchListCollection = content.split("</li>");
        for (int i = 0; i < searchListCollection.length; i++) {
            searchListCollection[i] = searchListCollection[i] + "</li>";
        }
        return removeUnneccessaryData(content);
    }

    /**
     * Shows one non-cancelable tooltip on the drawer icon. Tapping it starts a two-step sequence
     * over the search item and the voice button, and clears FIRST_TIME. The sequence is built
     * first because only the listener starts it.
     */
    private void showTapTarget() {
        final TapTargetSequence sequence = new TapTargetSequence(activity)
                .targets(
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
                                .targetRadius(60)
                                .id(1)
                        ,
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
                                .targetRadius(60)
                                .id(2)
                );

        TapTargetView.showFor(activity, TapTarget.forToolbarNavigationIcon(toolbar, activity.getString(R.string.tip1_1), activity.getString(R.string.tip1_2))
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
                .targetRadius(60), new TapTargetView.Listener() {
            @Override
            public void onTargetClick(TapTargetView view) {
                super.onTargetClick(view);
                sequence.start();
                PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("FIRST_TIME", false).apply();
            }
        });

    }

    /**
     * Concatenates each subject's HTML in list order, then builds the search pieces the same way
     * storeForSearch does. With no subjects, data is "", the split yields one empty piece that
     * becomes "</li>", and the screen shows an empty <ul></ul>.
     */
    private void setDefaultData() {
        data = "";
        for (int i = 0; i < modelArrayList.size(); i++) {
            data += modelArrayList.get(i).getContent();
        }
        searchListCollection = data.split("</li>");
        for (int i = 0; i < searchListCollection.length; i++) {
            searchListCollection[i] = searchListCollection[i] + "</li>";
        }
        data = removeUnneccessaryData(data);
        setDataOnScreen(data);
    }

    /**
     * Strips every ul tag and wraps the rest in one ul pair, so joined subjects form a single
     * list. For example, "<ul><li>a</li></ul><ul><li>b</li></ul>" becomes
     * "<ul><li>a</li><li>b</li></ul>". replaceAll takes a regex, but these tags hold no special
     * characters.
     */
    private String removeUnneccessaryData(String data) {
        data = data.replaceAll("<ul>", "");
        data = data.replaceAll("</ul>", "");
        data = "<ul>" + data + "</ul>";
        return data;
    }

    /**
     * Closes the drawer so the chosen content is visible, loads the font from assets on each call,
     * and renders the HTML, with HtmlHttpImageGetter fetching any remote images.
     */
    private void setDataOnScreen(String data) {
        showProgress();
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        xTvContent.setTypeface(Typeface.createFromAsset(getAssets(), "font/roboto.ttf"));
        xTvContent.setHtml(data, new HtmlHttpImageGetter(xTvContent));
        hideProgress();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer before it leaves the screen.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Items from the NavigationView menu only close the drawer; subject taps are handled by
        // AdapterSubject's listener.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.home, menu);
        // The menu is kept so that a later showAd call can toggle the donate item.
        this.menu = menu;
        if (showPremium) {
            menu.findItem(R.id.xOptDonate).setVisible(true);
        } else {
            menu.findItem(R.id.xOptDonate).setVisible(false);
        }
        final SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.xOptSearch));
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // The search view's magnifier icon is replaced with a back arrow.
        ImageView icon = searchView.findViewById(R.id.search_mag_icon);
        icon.setImageResource(R.drawable.arrow_back_white_48);
        searchView.setActivated(true);
        searchView.setQueryHint(getResources().getString(R.string.strSearchHere));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the search view's default behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // On each keystroke, each piece that contains the query, compared in lower case,
                // is kept in order and joined with newlines, then rewrapped in one ul. For
                // example, query "B" keeps "<li>b</li>". An empty query restores data.
                if (newText != null) {
                    try {
                        if (!newText.isEmpty()) {
                            searchedData = "";
                            if (searchListCollection != null) {
                                if (searchListCollection.length > 0) {
                                    for (int i = 0; i < searchListCollection.length; i++) {
                                        if (searchListCollection[i].toLowerCase().contains(newText.toLowerCase())) {
                                            searchedData += searchListCollection[i] + "\n";
                                        }
                                    }
                                }
                            }
                            searchedData = removeUnneccessaryData(searchedData);
                            setDataOnScreen(searchedData);
                        } else {
                            setDataOnScreen(data);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each known item is handled, and then every item, handled or not, is passed to super,
        // whose result is returned.
        int id = item.getItemId();
        switch (id) {
            case R.id.xOptDonate: {
                startPayment();
            }
            break;
            case R.id.xOptRate: {
                // Rate and feedback are not opened while the activity is finishing.
                if (!isFinishing()) {
                    openRateScreen();
                }
            }
            break;
            case R.id.xOptFeedback: {
                if (!isFinishing()) {
                    openFeedback();
                }
            }
            break;
            case R.id.xOptShare: {
                shareAppScreen();
            }
            break;
            case R.id.xOptSetting: {
                startActivity(new Intent(activity, SettingActivity.class));
            }
            break;
            case R.id.xOptPrivacy: {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apps.example/projects/echo_dot/google_ok/privacy_policy/privacy_policy.html"));
                startActivity(browserIntent);
            }
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new billing helper is created with the key from Constant on each start, and its setup
        // runs asynchronously; the setup result is only logged. startPayment uses whichever helper
        // this last created.
        String base64EncodedPublicKey = Constant.BILLING_KEY;
        mHelper = new IabHelper(this, base64EncodedPublicKey);
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    Log.d("DevLog Payment", "In-app Billing setup failed: " +
                            result);
                } else {
                    Log.d("DevLog Payment", "In-app Billing is set up OK");
                    mHelper.enableDebugLogging(true, "DevLog Payment");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing all callbacks ends the token retry loop, which would otherwise keep reposting
        // itself.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startPayment() {
        // Launches the purchase of this product id with request code 10001; the outcome is
        // delivered to mPurchaseFinishedListener.
        mHelper.launchPurchaseFlow(activity, "okgooglecommands.apps.srashtasoft.iap", 10001, mPurchaseFinishedListener, "okgooglecommands.inappbilling");
    }

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            if (result.isSuccess()) {
            }
        }
    };
    /**
     * After a purchase, queries the inventory and consumes that product so it can be bought again;
     * a failed query does nothing.
     */
    IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            if (!result.isFailure()) {
                mHelper.consumeAsync(inventory.getPurchase("okgooglecommands.apps.srashtasoft.iap"), mConsumeFinishedListener);
            }
        }
    };
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            // Continues only on success, for this product id, while the helper is set up and idle.
            // The failure check comes first, so a null purchase on failure is never read. showAd
            // then re-reads SHOW_ADS and re-applies it.
            if (!result.isFailure() && purchase.getSku().equals("okgooglecommands.apps.srashtasoft.iap")
                    && mHelper.isSetupDone() && !mHelper.isAsyncInProgress()) {
                mHelper.queryInventoryAsync(mReceivedInventoryListener);
                showAd();
            }
        }
    };

    private void openFeedback() {
        // A fresh dialog is built on each call and stored in dialog so that sendFeedback can close
        // it; the send button validates before posting.
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_feedback);
        dialog.setCancelable(true);
        final EditText xEtName = dialog.findViewById(R.id.xEtName);
        final EditText xEtEmail = dialog.findViewById(R.id.xEtEmail);
        final EditText xEtMessage = dialog.findViewById(R.id.xEtMessage);
        Button xBtnFeedback = dialog.findViewById(R.id.xBtnFeedback);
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
     * On a 200 response, the server's message is shown as a toast, and the dialog closes only when
     * result is true, so the user can correct the fields and resend otherwise. On failure, only
     * the progress dialog closes.
     */
    private void sendFeedback(String name, String email, String message) {
        pd.show();

        RetrofitCallbacks<JsonObject> callback = new RetrofitCallbacks<JsonObject>(activity) {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    super.onResponse(call, response);
                    pd.dismiss();
                    if (response.code() == 200) {
                        Toast.makeText(activity, response.body().get("message").getAsString(), Toast.LENGTH_SHORT).show();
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
                    Log.d("DevLog", e.getMessage());
                }
            }
        };
        new DPSecurity().addFeedback(callback, name, email, message);
    }

    /**
     * Clears old errors, then checks name, email presence, email format and message in that order.
     * Only the first failing field gets focus and an error, and true is returned only when all
     * four checks pass.
     */
    private boolean checkValidation(EditText xEtName, EditText xEtEmail, EditText xEtMessage) {
        boolean valid = false;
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
            valid = true;
        }

        return valid;
    }

    /**
     * Shares the app name as the subject and a description plus this package's store link through
     * a chooser; any failure is ignored.
     */
    private void shareAppScreen() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
            String sAux = "\n" + activity.getString(R.string.app_details) + "\n\n";
            sAux = sAux + "https://play.google.com/store/apps/details?id=" + getPackageName();
            sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
            startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.strChoose)));
        } catch (Exception e) {
        }
    }

    /**
     * Opens this package's store page through the market scheme and falls back to the web page
     * when no store app handles it. The flags open the page in its own task and keep it out of
     * history once left.
     */
    private void openRateScreen() {
        final Uri uri = Uri.parse("market://details?id=" + getPackageName());
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }
}
