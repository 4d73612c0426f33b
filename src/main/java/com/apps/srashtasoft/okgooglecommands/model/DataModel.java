/*
 * A Realm row for one subject, keyed by id, that stores an icon, a subject name and content. It
 * has setters to fill the row and getters for the three text fields; id can be set but has no
 * getter here.
 */
package com.apps.srashtasoft.okgooglecommands.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One subject: its icon URL, its name and its commands as HTML list items.
 */
public class DataModel extends RealmObject {

    @PrimaryKey
    private int id;
    private String icon;
    private String subject;
    private String content;


    public void setId(int id) {
        this.id = id;
    }
    public String getIcon() {
        return icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public String getSubject() {
        return subject;
    }
    public void setSubject(String subject) {
        this.subject = subject;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
}
