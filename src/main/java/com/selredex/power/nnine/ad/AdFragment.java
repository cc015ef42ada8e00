/*
 * Gives fragments the same ad calls as AdActivity by forwarding to its static methods with the
 * host activity, so pages and screens share one interval.
 */
package com.selredex.power.nnine.ad;

import android.view.ViewGroup;

import com.selredex.power.nnine.base.BaseFragment;

/**
 * A page with ads, the fragment side of AdActivity: showAd() runs the ad step, then onAdClosed().
 */
public abstract class AdFragment extends BaseFragment {

    protected void showAd() {
        // requireActivity throws when the page is not attached, so call this only while it is.
        AdActivity.showAd(requireActivity(), this::onAdClosed);
    }

    /** The page's action once the ad step is over. */
    protected void onAdClosed() {
    }

    /** Loads a banner into each container; without an ad a container stays empty. */
    protected void showBannerAd(ViewGroup... containers) {
        AdActivity.showBannerAd(requireActivity(), containers);
    }
}
