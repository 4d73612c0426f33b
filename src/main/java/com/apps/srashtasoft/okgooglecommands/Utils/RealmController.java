/*
 * Wraps a default Realm instance that is opened when the wrapper is built. Screens get a fresh
 * wrapper from with(), read through getRealm(), wipe both cached tables with clearDB(), or ask
 * hasData() whether any subject is stored.
 */
package com.apps.srashtasoft.okgooglecommands.Utils;

import android.app.Activity;

import com.apps.srashtasoft.okgooglecommands.model.DataLang;
import com.apps.srashtasoft.okgooglecommands.model.DataModel;

import io.realm.Realm;

/**
 * Reaches the default Realm, which CommandsApplication configures when the app starts.
 */
public class RealmController {

    private final Realm realm;

    private RealmController() {
        realm = Realm.getDefaultInstance();
    }

    public static RealmController with(Activity activity) {
        return new RealmController();
    }

    public Realm getRealm() {
        return realm;
    }

    /**
     * Removes every subject and language, so that a full download starts from an empty cache.
     */
    public void clearDB() {
        // Both deletes run inside one transaction, so the subjects and the languages are removed
        // together at the commit.
        realm.beginTransaction();
        realm.delete(DataModel.class);
        realm.delete(DataLang.class);
        realm.commitTransaction();
    }

    public boolean hasData() {
        return !realm.where(DataModel.class).findAll().isEmpty();
    }
}
