/*
 * Stand-in for Realm's RealmConfiguration (stubs/: the served Realm needs Android native
 * libraries), with the old Builder(Context) the app calls: names the file in the app's files folder.
 */
package io.realm;

import android.content.Context;

import java.io.File;

public class RealmConfiguration {

    final File file;

    private RealmConfiguration(File file) {
        this.file = file;
    }

    public static class Builder {
        private final Context context;
        private String name = "default.realm";

        public Builder(Context context) {
            this.context = context;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /** The stand-in keeps one schema; the version is accepted and not used. */
        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(context.getFilesDir(), name));
        }
    }
}
