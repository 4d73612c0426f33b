/*
 * Realm-persisted language record pairing an integer id with full and short name strings; the id
 * is the primary key, so it identifies each stored row.
 */
package com.apps.srashtasoft.okgooglecommands.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class DataLang extends RealmObject {

    /**
     * With copyToRealm, inserting a second object with an existing id throws; copyToRealmOrUpdate
     * overwrites it instead.
     */
    @PrimaryKey
    private int id;
    private String lang_full_name;
    private String lang_short_name;


    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }
    public String getLang_full_name() {
        return lang_full_name;
    }
    public void setLang_full_name(String lang_full_name) {
        this.lang_full_name = lang_full_name;
    }
    public String getLang_short_name() {
        return lang_short_name;
    }
    public void setLang_short_name(String lang_short_name) {
        this.lang_short_name = lang_short_name;
    }
}
