/*
 * The presenter drives this view: it registers the local broadcast receiver, creates the
 * main-thread handler and schedules when the promo banner slides away. This class performs each
 * step and undoes the receiver and any pending hide in beforeViewDestroyed. The promo banner waits
 * above its slot, slides into place with PromoBannerAnimation when university banner data arrives,
 * and slides back out when the scheduled runnable fires. Contact actions build ACTION_VIEW intents
 * and start them only when some app can handle them.
 */
package app.meta.student.ui.fragment.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.adapter.ArticleAdapter;
import app.meta.student.f.d.home.HomePresenter;
import app.meta.student.util.ImageViewBindings;
import app.meta.student.util.TextUtil;
import app.meta.student.presenter.view.home.HomeView;
import app.meta.student.domain.entity.Article;
import app.meta.student.domain.entity.Hotline;
import app.meta.student.domain.entity.UniversityBanner;
import app.meta.student.ui.adapter.holder.HotlineDialogViewHolder;
import app.meta.student.ui.fragment.base.KeyboardFragment;

import butterknife.BindView;
import butterknife.OnClick;


import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Dashboard screen view: shows the promo and free-sessions banners, the tips list and the hotline
 * dialog, and forwards every user action to the presenter returned by getPresenter().
 */
public final class DashboardFragment extends KeyboardFragment<HomePresenter>
        implements HomeView, HotlineDialogViewHolder.Callback {
    @BindView(R.id.section_promo_banner)
    View sectionPromoBanner;
    @BindView(R.id.txt_promo_banner)
    TextView txtPromoBanner;
    @BindView(R.id.img_promo_banner)
    ImageView imgPromoBanner;
    @BindView(R.id.list_tips)
    RecyclerView listTips;
    @BindView(R.id.img_dashboard_promo)
    ImageView imgDashboardPromo;
    @BindView(R.id.btn_filter)
    Button filterButton;
    @BindView(R.id.free_sessions_title_text)
    TextView freeSessionsTitleTextView;
    @BindView(R.id.free_sessions_body_text)
    TextView freeSessionsBodyTextView;
    @BindView(R.id.free_sessions_notice_text)
    TextView freeSessionsNoticeTextView;
    @BindView(R.id.free_sessions_views)
    Group freeSessionsViews;
    @BindView(R.id.eligible_programs_bar)
    View freeSessionsBanner;

    /**
     * Stays null when setupViews ran without a context; the dialog methods below rely on it having
     * been built.
     */
    private HotlineDialogViewHolder hotlineDialog;
    private ArticleAdapter tipsAdapter;
    /**
     * Created by createHandler and set to null by cancelBannerHide, so scheduleBannerHide needs a
     * fresh createHandler call after each cancel.
     */
    private Handler handler;

    private IntentFilter intentFilter;

    /**
     * Kept in a field so removeCallbacks matches the same instance that postDelayed queued.
     */
    private Runnable bannerRunnable = this::startPromoBannerAnimation;

    private void startPromoBannerAnimation() {
        // Slides the banner from y = 0 up to y = -height over 800 ms; with a 120 px height it sits
        // at -60 halfway. The presenter is told as the slide starts, not when it ends.
        int bannerHeight = (int) getResources().getDimension(R.dimen.dashboard_banner_size_height);
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                sectionPromoBanner.setY(-(int) (bannerHeight * interpolatedTime));
            }
        };
        anim.setDuration(800);
        sectionPromoBanner.startAnimation(anim);
        getPresenter().resetBannerShown();
    }

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    /**
     * A dashboard visit reloads student info and a presented nudge refreshes chats; broadcasts
     * that arrive after the presenter is gone are ignored.
     */
    private BroadcastReceiver visitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getPresenter() == null) {
                return;
            }
            if ("dashboard_visited".equals(intent.getAction()))
                getPresenter().reloadStudentInfo();
            else if ("nudge_presented".equals(intent.getAction()))
                getPresenter().onChatsRefresh();
        }
    };


    private void initHotlineDialog() {
        if (getContext() == null) return;

        hotlineDialog = new HotlineDialogViewHolder(getContext(), this);
    }

    private void initTipsList() {
        tipsAdapter = new ArticleAdapter(getPresenter());
        listTips.setAdapter(tipsAdapter);
    }

    @Override
    public void setFreeSessionsText(String title, String body) {
        freeSessionsTitleTextView.setText(title);
        freeSessionsBodyTextView.setText(body);
    }

    @Override
    public void bindFreeSessionsBanner() {
        // The bar has no click listener until the presenter asks for this binding.
        freeSessionsBanner.setOnClickListener( (it) -> getPresenter().onSessionPlanClicked() );
    }

    @Override
    protected HomePresenter createPresenter() {
        // registerVisitReceiver reads this filter, so it must be called after createPresenter has
        // run.
        intentFilter = new IntentFilter();
        intentFilter.addAction("nudge_presented");
        intentFilter.addAction("dashboard_visited");
        return HomePresenter.create();
    }

    @Override
    public void setFilterButtonHidden(boolean hidden) {
        filterButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @OnClick(R.id.button_hotline)
    public void onOpenHotlineButtonClicked() {
        getPresenter().onChatsClicked();
    }

    @OnClick(R.id.btn_filter)
    public void onFilterButtonClicked() {
        getPresenter().onFilterClicked();
    }

    @Override
    public void dialPhone(String hotlinePhone) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("tel:" + hotlinePhone));
        // resolveActivity returns null when no installed app handles the intent, and the call is
        // then skipped; requireActivity throws if the fragment is detached.
        if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void showFreeSessionsNotice(String text) {
        // The notice is set only while the free sessions group is visible, so
        // showFreeSessionsBanner has to come first or the text is dropped.
        if (freeSessionsViews.getVisibility() == View.VISIBLE) {
            freeSessionsNoticeTextView.setText(text);
            freeSessionsNoticeTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void openArticle(String articleId) {
        Navigator.getInstance().showBuzzArticle(articleId);
    }

    @Override
    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void sendSms(String hotlinePhone) {
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        // fromParts treats the number as decoded text and encodes it, unlike the plain string
        // joining used for tel: and mailto:.
        smsIntent.setData(Uri.fromParts("sms", hotlinePhone, null));
        if (smsIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivity(smsIntent);
        }
    }

    @Override
    public void sendEmail(String hotlineEmail) {
        Intent emailIntent = new Intent(Intent.ACTION_VIEW);
        emailIntent.setData(Uri.parse("mailto:" + hotlineEmail));
        if (emailIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
            startActivity(emailIntent);
        }
    }

    @Override
    public void onHotlineSelected(Hotline hotline) {
        getPresenter().onHotlineClicked(hotline);
    }

    @Override
    public void registerVisitReceiver() {
        LocalBroadcastManager.getInstance(MetaApp.getInstance()).
                registerReceiver(visitReceiver, intentFilter);
    }

    public void unregisterVisitReceiver() {
        LocalBroadcastManager.getInstance(MetaApp.getInstance()).
                unregisterReceiver(visitReceiver);
    }

    @Override
    public void showFilters() {
        Navigator.getInstance().showRootFilter();
    }

    @Override
    public void showSessionPlan() {
        Navigator.getInstance().showSessionPlan();
    }

    @Override
    public void onCloseClicked() {
        dismissHotlineDialog();
    }

    public void dismissHotlineDialog() {
        // Relies on hotlineDialog having been built in setupViews.
        hotlineDialog.hideDialog();
    }

    @Override
    public void showHotlineDialog() {
        hotlineDialog.showDialog();
    }

    @Override
    public void showFreeSessionsBanner() {
        freeSessionsViews.setVisibility(View.VISIBLE);
    }

    @Override
    public void showHotlines(List<Hotline> data) {
        hotlineDialog.showHotlines(data);
    }

    @Override
    public void showUniversityBanner(UniversityBanner data) {
        if (getActivity() == null) return;
        // runOnUiThread runs the block at once when already on the UI thread and queues it
        // otherwise.
        getActivity().runOnUiThread(() -> {
            int height = (int) getResources().getDimension(R.dimen.dashboard_banner_size_height);
            // Slides the banner from -height down to 0 over 1000 ms.
            Animation anim = new PromoBannerAnimation(this, height);
            anim.setDuration(1000);
            sectionPromoBanner.startAnimation(anim);
            txtPromoBanner.setText(data.getText());
            // The image is loaded only for a non-empty source; otherwise the image view keeps
            // whatever visibility it already had.
            String nullIfEmpty = TextUtil.nullIfEmpty(data.getSrc());
            if (nullIfEmpty != null) {
                imgPromoBanner.setVisibility(View.VISIBLE);
                ImageViewBindings.loadImage(Glide.with(this), imgPromoBanner, data.getSrc());
            }
        });
    }

    @Override
    public void resetBannerPosition() {
        int height = (int) getResources().getDimension(R.dimen.dashboard_banner_size_height);
        // Parks the banner fully above its slot, the same starting point PromoBannerAnimation
        // uses.
        sectionPromoBanner.setY(-height);
    }

    @Override
    public void createHandler() {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void scheduleBannerHide(long startTime) {
        // startTime is the delay in milliseconds before the banner slides out; handler must
        // already exist from createHandler.
        handler.postDelayed(bannerRunnable,
                startTime);
    }

    @Override
    protected void beforeViewDestroyed() {
        super.beforeViewDestroyed();
        // Pairs registerVisitReceiver and scheduleBannerHide, which the presenter starts.
        unregisterVisitReceiver();
        cancelBannerHide();
    }

    public void cancelBannerHide() {
        if (handler != null) {
            // Removing the runnable stops a hide that has not yet run; one that already started is
            // unaffected.
            handler.removeCallbacks(bannerRunnable);
            handler = null;
        }
    }

    @Override
    public void showArticleList(List<Article> data) {
        // tipsAdapter exists only after setupViews has run.
        tipsAdapter.submitList(data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dashboard;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // The adapter is given the presenter directly, not this view.
        initTipsList();
        initHotlineDialog();
    }

    @Override
    protected String getTitle() {
        // An empty string is returned as the title.
        return "";
    }

    @Override
    public void onDestroyView() {
        // A banner slide still under way reads the bound banner view, which unbinding clears.
        sectionPromoBanner.clearAnimation();
        super.onDestroyView();
    }
}
