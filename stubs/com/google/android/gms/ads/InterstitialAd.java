/*
 * Stand-in in stubs/ for the ads SDK's InterstitialAd (not served, and ads are not rebuilt):
 * HelpActivity only declares a field of it.
 */
package com.google.android.gms.ads;

public class InterstitialAd {
}
