// Stand-in for the ads consent library (an ad service, not rebuilt here): the user's ad choice.
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}
