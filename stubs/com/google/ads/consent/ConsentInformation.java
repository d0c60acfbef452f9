// Stand-in for the ads consent library (an ad service, not rebuilt here). With no consent server
// to ask, the request location is unknown, so it counts as in the EEA unless a test says otherwise.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {

    private static ConsentInformation instance;
    private boolean inEeaOrUnknown = true;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return inEeaOrUnknown;
    }

    public void setRequestLocationInEeaOrUnknown(boolean value) {
        inEeaOrUnknown = value;
    }
}
