// Stand-in for the ads consent library (an ad service, not rebuilt here): a plain dialog offering
// the ad options the builder enabled, under the privacy policy's address.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {

    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    /** There is nothing to download, so the form is ready at once. */
    public void load() {
        builder.listener.onConsentFormLoaded();
    }

    public void show() {
        final List<ConsentStatus> statuses = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        if (builder.personalized) {
            statuses.add(ConsentStatus.PERSONALIZED);
            labels.add("Personalized ads");
        }
        if (builder.nonPersonalized) {
            statuses.add(ConsentStatus.NON_PERSONALIZED);
            labels.add("Non-personalized ads");
        }
        // Each pick reports its status with userPrefersAdFree always false, and this Builder has
        // no ad-free option, unlike the library's form, which can offer one.
        new AlertDialog.Builder(builder.context)
                .setTitle(String.valueOf(builder.privacyUrl))
                .setItems(labels.toArray(new String[0]), (dialog, which) ->
                        builder.listener.onConsentFormClosed(statuses.get(which), false))
                .show();
        builder.listener.onConsentFormOpened();
    }

    public static class Builder {

        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private boolean personalized, nonPersonalized;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            personalized = true;
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            nonPersonalized = true;
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}
