/*
 * Stand-in for Realm's RealmObject (stubs/: the served Realm needs Android native libraries).
 * The stand-in Realm keeps its objects by Java serialization.
 */
package io.realm;

import java.io.Serializable;

/**
 * Serializable here, which the real RealmObject is not.
 */
public abstract class RealmObject implements Serializable {
}
