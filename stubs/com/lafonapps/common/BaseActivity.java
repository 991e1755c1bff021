package com.lafonapps.common;

import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

/**
 * Stand-in for the ad SDK's base activity: the subclasses name their ad slots, and no ad is shown.
 */
public abstract class BaseActivity extends AppCompatActivity {

    public abstract ViewGroup getBannerView();

    public abstract ViewGroup getFloatView();

    public abstract ViewGroup getNativeLView();

    public abstract ViewGroup getNativeMView();

    public abstract ViewGroup getNativeSView();

    public abstract ViewGroup getVedioView();

    public abstract ViewGroup getInterstitalView();

    public abstract String[] getAdType();

    /**
     * The ad SDK would fill getBannerView() with a banner ad; the stand-in shows none.
     */
    public void showBannerAd() {
    }
}
