/*
 * Runs once per process before any activity starts, registering the named Realm file at schema
 * version 0 as the default, so every later Realm.getDefaultInstance() call opens that file.
 */
package com.apps.srashtasoft.okgooglecommands;

import android.app.Application;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Sets Realm's default configuration before the first screen asks RealmController for it.
 */
public class CommandsApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RealmConfiguration realmConfiguration = new RealmConfiguration.Builder(this).name("default.realm").schemaVersion(0).build();
        Realm.setDefaultConfiguration(realmConfiguration);
    }
}
