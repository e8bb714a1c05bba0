/*
 * Shows a grid of choices, lets the user tap one, and hands the tapped position back to the
 * activity that started it. onCreate first requests a native banner ad and a standard banner ad,
 * each placed in its own container in the grid_layout layout. It then reads the SelectObjectCode
 * extra to choose the grid's adapter and wires up the item click and the back button. The choice
 * goes out through setResult with RESULT_OK and the extra "result", after which the activity
 * finishes.
 */
package com.brivilin.llc.sunrisephotoframe.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.brivilin.llc.sunrisephotoframe.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

public class GridLayoutActivity extends Activity {
    private NativeBannerAd nativeBannerAd;
    private AdView bannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_layout);

        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.fb_native));
        // The native ad view is rendered and added to native_banner_ad_container only once loading
        // succeeds. A failed load just logs a warning and leaves the container empty.
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.w("msg", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                View adView = NativeBannerAdView.render(GridLayoutActivity.this, nativeBannerAd, NativeBannerAdView.Type.HEIGHT_100);
                LinearLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
                nativeAdLayout.addView(adView);
                Log.w("msg", "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.w("msg", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.w("msg", "Native ad impression logged!");
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.w("msg", "Native ad finished downloading all assets.");
            }
        });
        nativeBannerAd.loadAd();



        // Unlike the native ad, the banner view is added to its container straight away, before
        // any ad has loaded.
        bannerAd = new AdView(this, getResources().getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(bannerAd);
        // Request an ad
        bannerAd.loadAd();
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.w("msg",adError.getErrorMessage()+"");
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        GridView gv = findViewById(R.id.grid_view);
        // getExtras() returns null when the starting intent carries no extras, so the caller must
        // send SelectObjectCode for the next line to work.
        Bundle bnd = getIntent().getExtras();
        int selectType = bnd.getInt("SelectObjectCode");
        // Only code 1 sets an adapter, FrameThumbAdapter; any other value leaves the grid with no
        // items to show or tap.
        if (selectType == 1) {
            gv.setAdapter(new FrameThumbAdapter(this));
        }
        gv.setOnItemClickListener(new GridItemClickListener(this));

        // The back control behaves like the system back key, so no RESULT_OK or "result" extra is
        // sent on this path.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Holds the activity it was given and uses it to set the result and close the screen when a
     * cell is tapped.
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {
        final GridLayoutActivity activity;

        GridItemClickListener(GridLayoutActivity gridLayoutActivity) {
            activity = gridLayoutActivity;
        }

        public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {

            Intent retIntent = new Intent();
            // The value is the index into the adapter's list. For example, tapping the 31st cell
            // returns 30, which FrameThumbAdapter maps to frame_thumb_41.
            retIntent.putExtra("result", position);
            activity.setResult(RESULT_OK, retIntent);
            activity.finish();
        }
    }
}
