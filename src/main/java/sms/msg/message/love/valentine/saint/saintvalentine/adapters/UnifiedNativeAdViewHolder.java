/*
 * Holds a native ad row for a RecyclerView by finding the ad_view in the inflated layout and
 * registering each child as the slot for one ad asset. Code that binds an ad later gets the
 * prepared view through getAdView.
 */
package sms.msg.message.love.valentine.saint.saintvalentine.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import sms.msg.message.love.valentine.saint.saintvalentine.R;

public class UnifiedNativeAdViewHolder extends RecyclerView.ViewHolder {
    public UnifiedNativeAdView getAdView() {
        return adView;
    }
    private UnifiedNativeAdView adView;
    /**
     * The passed layout must contain ad_view and every asset id below; registering each child
     * tells the ad view which child shows which part of the ad.
     */
    UnifiedNativeAdViewHolder(View view) {
        super(view);
        adView = view.findViewById(R.id.ad_view);

        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Register the view used for each individual asset.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

    }

}
