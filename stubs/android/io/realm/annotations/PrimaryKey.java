/*
 * Stand-in for Realm's @PrimaryKey (stubs/: the served Realm needs Android native libraries).
 * The stand-in Realm reads it to find the key that copyToRealmOrUpdate replaces by.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
