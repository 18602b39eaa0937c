/*
 * Slides the fragment's promo banner from y = -bannerHeight down to y = 0; with 200 px and
 * interpolatedTime 0.25, y = 50 - 200 = -150.
 */
package app.meta.student.ui.fragment.dashboard;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class PromoBannerAnimation extends Animation {
    final int bannerHeight;
    final DashboardFragment fragment;
    PromoBannerAnimation(DashboardFragment fragment, int bannerHeight) {
        this.fragment = fragment;
        this.bannerHeight = bannerHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        fragment.sectionPromoBanner.setY((int) (bannerHeight * interpolatedTime) - bannerHeight);
    }
}
