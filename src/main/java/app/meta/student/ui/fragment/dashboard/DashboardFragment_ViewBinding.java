/*
 * Wires DashboardFragment's view fields and its two click handlers to the inflated layout, and
 * undoes all of it on unbind. The constructor looks up each view by id and fails at once when one
 * is missing or has the wrong type. The filter and hotline views are kept here only so unbind can
 * remove their listeners. unbind may run once; a second call throws.
 */
package app.meta.student.ui.fragment.dashboard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class DashboardFragment_ViewBinding implements Unbinder {
    private DashboardFragment target;

    private View filterView;
    private View hotlineView;

    public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
        this.target = target;

        // findRequiredView throws an IllegalStateException naming the field when the id is absent;
        // the AsType variant also checks the view's class.
        target.listTips = Utils.findRequiredViewAsType(source, R.id.list_tips, "field 'listTips'", RecyclerView.class);
        target.sectionPromoBanner = Utils.findRequiredView(source, R.id.section_promo_banner, "field 'sectionPromoBanner'");
        target.txtPromoBanner = Utils.findRequiredViewAsType(source, R.id.txt_promo_banner, "field 'txtPromoBanner'", TextView.class);
        target.imgPromoBanner = Utils.findRequiredViewAsType(source, R.id.img_promo_banner, "field 'imgPromoBanner'", ImageView.class);
        target.imgDashboardPromo = Utils.findRequiredViewAsType(source, R.id.img_dashboard_promo, "field 'imgDashboardPromo'", ImageView.class);
        // The filter button is looked up once and serves both as a field and as a click source,
        // which the longer description names.
        View view = Utils.findRequiredView(source,
                R.id.btn_filter, "field 'filterButton' and method 'onFilterButtonClicked'");
        target.filterButton = Utils.castView(view,
                R.id.btn_filter, "field 'filterButton'", Button.class);
        filterView = view;
        // DebouncingOnClickListener drops further clicks until it re-enables itself, so a fast
        // double tap calls onFilterButtonClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFilterButtonClicked();
            }
        });
        target.freeSessionsTitleTextView = Utils.findRequiredViewAsType(source,
                R.id.free_sessions_title_text, "field 'freeSessionsTitleTextView'", TextView.class);
        target.freeSessionsBodyTextView = Utils.findRequiredViewAsType(source,
                R.id.free_sessions_body_text, "field 'freeSessionsBodyTextView'", TextView.class);
        target.freeSessionsNoticeTextView = Utils.findRequiredViewAsType(source,
                R.id.free_sessions_notice_text, "field 'freeSessionsNoticeTextView'", TextView.class);
        target.freeSessionsViews = Utils.findRequiredViewAsType(source,
                R.id.free_sessions_views, "field 'freeSessionsViews'", Group.class);
        target.freeSessionsBanner = Utils.findRequiredView(source,
                R.id.eligible_programs_bar, "field 'freeSessionsBanner'");
        // The hotline button has no field on the fragment and is bound only for its click.
        view = Utils.findRequiredView(source,
                R.id.button_hotline, "method 'onOpenHotlineButtonClicked'");
        hotlineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onOpenHotlineButtonClicked();
            }
        });
    }

    @Override
    public void unbind() {
        DashboardFragment target = this.target;
        // target also serves as the bound flag and is null after the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.listTips = null;
        target.sectionPromoBanner = null;
        target.txtPromoBanner = null;
        target.imgPromoBanner = null;
        target.imgDashboardPromo = null;
        target.filterButton = null;
        target.freeSessionsTitleTextView = null;
        target.freeSessionsBodyTextView = null;
        target.freeSessionsNoticeTextView = null;
        target.freeSessionsViews = null;
        target.freeSessionsBanner = null;

        // Clearing the listeners stops the views from holding the fragment through the anonymous
        // click classes.
        filterView.setOnClickListener(null);
        filterView = null;
        hotlineView.setOnClickListener(null);
        hotlineView = null;
    }
}
