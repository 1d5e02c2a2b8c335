// Stand-in for the ad service's full-screen ad: the ad service is not rebuilt; only a field's type.
package com.google.android.gms.ads;

public class InterstitialAd {
}
