/*
 * Stand-in for AdMob's AdMobAdapter (stubs/: ad services are not rebuilt): the key its network
 * extras are filed under.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
