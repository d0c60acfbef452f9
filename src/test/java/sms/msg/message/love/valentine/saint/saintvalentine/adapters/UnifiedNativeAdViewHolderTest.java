/*
 * Inflates the native ad row layout with no parent and wraps it in UnifiedNativeAdViewHolder. The
 * test then checks that the holder's ad view is the layout's ad_view and that each asset getter
 * returns the view with the matching id inside it. In the stub, each getter returns only what its
 * setter stored, so a null or a different view means the holder left that asset unregistered or
 * registered the wrong view. assertSame checks identity, not equality.
 */
package sms.msg.message.love.valentine.saint.saintvalentine.adapters;

import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sms.msg.message.love.valentine.saint.saintvalentine.R;

@RunWith(RobolectricTestRunner.class)
public class UnifiedNativeAdViewHolderTest {

    @Test
    public void registersTheRowsAssetViews() {
        View row = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.ad_unified, null);
        UnifiedNativeAdView ad = new UnifiedNativeAdViewHolder(row).getAdView();

        assertSame(row.findViewById(R.id.ad_view), ad);
        assertSame(ad.findViewById(R.id.ad_media), ad.getMediaView());
        assertSame(ad.findViewById(R.id.ad_headline), ad.getHeadlineView());
        assertSame(ad.findViewById(R.id.ad_body), ad.getBodyView());
        assertSame(ad.findViewById(R.id.ad_call_to_action), ad.getCallToActionView());
        assertSame(ad.findViewById(R.id.ad_icon), ad.getIconView());
        assertSame(ad.findViewById(R.id.ad_price), ad.getPriceView());
        assertSame(ad.findViewById(R.id.ad_stars), ad.getStarRatingView());
        assertSame(ad.findViewById(R.id.ad_store), ad.getStoreView());
        assertSame(ad.findViewById(R.id.ad_advertiser), ad.getAdvertiserView());
    }
}
