/*
 * Stand-in for com.youth.banner's OnBannerListener (the Banner 1.4 library, which no registry
 * serves): a click on a banner page, by its position in the image list.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
