// Stand-in for the AdMob mediation adapter (an ad service, not rebuilt here): only its class is
// used, as the key of an ad request's extras bundle.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
