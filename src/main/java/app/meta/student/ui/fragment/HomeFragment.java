/*
 * Hosts the student home screen: a ViewPager whose pages 0 to 4 are reached from navigation menu
 * items, kept in step with a bottom navigation bar or a side navigation drawer, whichever the
 * layout provides. It also implements the ScreenView callbacks through which StudentHomePresenter
 * drives navigation, dialogs, the chat badge and local broadcasts. A menu tap goes through
 * selectTab to the pager. Every page change, from a tap or a swipe, comes back through
 * onPageSelected, which moves the checked mark and tells the presenter the new position. The
 * register and unregister methods attach and detach the two BroadcastReceivers, and each receiver
 * forwards its broadcast to the presenter only while getPresenter() returns one.
 */
package app.meta.student.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.meta.student.MetaApp;
import app.meta.student.R;
import app.meta.student.core.Navigator;
import app.meta.student.adapter.HomePagerAdapter;
import app.meta.student.presenter.StudentHomePresenter;
import app.meta.student.presenter.view.ScreenView;
import app.meta.student.domain.db.PusherManager;
import app.meta.student.ui.customview.MetaDialogBuilder;
import app.meta.student.ui.fragment.base.ListenerFragment;

import butterknife.BindView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public final class HomeFragment extends ListenerFragment<StudentHomePresenter> implements ScreenView {

    @BindView(R.id.viewpager) ViewPager viewPager;
    @BindView(R.id.bottom_navigation) BottomNavigationView bottomNavigationView;
    @BindView(R.id.nav_view) NavigationView navigationView;

    /**
     * Runs for each local "pin.validated" broadcast while registered and asks the presenter to
     * refresh; the broadcast is dropped when getPresenter() returns null.
     */
    private BroadcastReceiver pinValidatedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getPresenter() == null) {
                return;
            }
            getPresenter().onRefreshRequested();
        }
    };
    private IntentFilter pinValidatedFilter = new IntentFilter("pin.validated");
    /**
     * Menu item last marked checked by onPageSelected; it is null until the first page change,
     * which is why that method then falls back to item 0.
     */
    private MenuItem checkedItem;

    /**
     * Handles "message.created" broadcasts by passing the intent's THREAD_ID extra, which may be
     * null, to presenter.submitPromoCode; it does nothing without a presenter.
     */
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getPresenter() == null) {
                return;
            }

            getPresenter().submitPromoCode(intent.getStringExtra("THREAD_ID"));
        }
    };
    IntentFilter messageCreatedFilter = new IntentFilter("message.created");

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    protected StudentHomePresenter createPresenter() {
        return StudentHomePresenter.newInstance();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected String getTitle() {
        return "";
    }

    @Override
    protected int getListenerValue() {
        return R.drawable.toolbar_meta_text;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setListenerValue(0);
        // The view binding treats both navigation views as optional, so either may be null, and
        // each gets the shared selectTab listener only when the layout has it.
        if (navigationView != null) {
            navigationView.setNavigationItemSelectedListener(item -> selectTab(item));
        }
        if (bottomNavigationView != null) {
            bottomNavigationView.setOnNavigationItemSelectedListener(item -> selectTab(item));
        }

        // The pages are child fragments of this fragment, managed by its child FragmentManager, so
        // they follow this fragment's lifecycle rather than the activity's.
        viewPager.setAdapter(new HomePagerAdapter(getChildFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                MenuItem item;
                // The previous check is cleared first: the tracked item if there is one, otherwise
                // menu item 0. When both navigation views exist, the bottom bar is used here and
                // below.
                if (checkedItem != null) {
                    checkedItem.setChecked(false);
                } else {
                    item = bottomNavigationView != null ? bottomNavigationView.getMenu().getItem(0) :
                            navigationView != null ? navigationView.getMenu().getItem(0) : null;
                    if (item != null) {
                        item.setChecked(false);
                    }
                }
                // Example: swiping from page 0 to page 2 while checkedItem is still null unchecks
                // item 0, checks item 2, stores it, and calls onTabSelected(2).
                item = bottomNavigationView != null ? bottomNavigationView.getMenu().getItem(position) :
                        navigationView != null ? navigationView.getMenu().getItem(position) : null;
                if (item != null) {
                    item.setChecked(true);
                }
                checkedItem = item;

                getPresenter().onTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public boolean shouldShowOnCreate() {
        return false;
    }

    @Override
    public void showSecondaryRegistration() {
        Navigator.getInstance().showSecondaryRegistration(true);
    }

    @Override
    public void openProfile() {
        Navigator.getInstance().showEditProfile();
    }

    @Override
    public void showPinSetup() {
        // On Home alone the PIN takes its place, as on the other screens that lead to a first PIN, so that it
        // goes on to Home; over a screen that a flow put on Home (a new password, a new number) it is added.
        if (Navigator.getInstance().getFragmentManager().getBackStackEntryCount() == 0) {
            Navigator.getInstance().replaceWithCreatePin();
        } else {
            Navigator.getInstance().showCreatePin();
        }
    }

    public void openProviders() {
        Navigator.getInstance().showMyDocuments();
    }

    @Override
    public void showSponsorDialog() {
        Navigator.getInstance().showSponsorDialog();
    }

    @Override
    public void notifySponsorshipChanged() {
        // Sent through the application-wide LocalBroadcastManager, so only in-process receivers
        // registered for "sponsorship.changed" hear it.
        Intent intent = new Intent("sponsorship.changed");
        LocalBroadcastManager.getInstance(MetaApp.getInstance()).sendBroadcast(intent);
    }

    @Override
    public void showMetaPermission(String universityId) {
        Navigator.getInstance().showMetaPermission(universityId);
    }

    @Override
    public void selectTabAt(int position) {
        // ViewPager fires onPageSelected only when the page actually changes, so this direct call
        // is what gives the presenter an onTabSelected for the current page; for any other
        // position the page listener makes that call.
        if (viewPager.getCurrentItem() == position) {
            // Already on this tab: notify the presenter directly
            getPresenter().onTabSelected(position);
        }
        viewPager.setCurrentItem(position);
    }

    @Override
    public void resetPusher() {
        PusherManager.getInstance().reset();
    }

    @Override
    public void notifyDashboardVisited() {
        Intent intent = new Intent("dashboard_visited");
        LocalBroadcastManager.getInstance(MetaApp.getInstance()).sendBroadcast(intent);
    }

    @Override
    public void registerPinReceiver() {
        // Uses the application context, so this works even while the fragment is detached, unlike
        // the message receiver methods, which call requireContext().
        LocalBroadcastManager.getInstance(MetaApp.getInstance()).registerReceiver(pinValidatedReceiver, pinValidatedFilter);
    }

    @Override
    public void showErrorDialog(int message) {
        // A detached fragment has no context, so no dialog is shown.
        Context context = getContext();
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        builder.setMessage(message);
        // Not cancelable, so the dialog closes only through the retry button, which calls
        // presenter.refresh() if a presenter still exists.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.retry, (dialog, which) -> {
            if (getPresenter() == null) {
                return;
            }
            getPresenter().refresh();
        });
        builder.show();
    }

    @Override
    public void showEditProfileDialog(int title, int message) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        MetaDialogBuilder dialogBuilder = new MetaDialogBuilder(context);
        dialogBuilder.setTitleRes(title);
        dialogBuilder.setMessageRes(message);
        // The only button sends onBackPressed to the presenter, and the dialog is requested as
        // non-cancelable.
        dialogBuilder.setPositiveButton(R.string.edit_profile, (dialog, which) -> {
            getPresenter().onBackPressed();
        });
        dialogBuilder.setCancelable(false);
        dialogBuilder.show();
    }

    @Override
    public void unregisterPinReceiver() {
        LocalBroadcastManager.getInstance(MetaApp.getInstance()).unregisterReceiver(pinValidatedReceiver);
    }

    @Override
    public void showRateDialog() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        MetaDialogBuilder dialogBuilder = new MetaDialogBuilder(context);
        dialogBuilder.setTitleRes(R.string.headline_text);
        dialogBuilder.setMessageRes(R.string.body_text);
        // The positive button reports onAcknowledgeTerms to the presenter; the dismiss button has
        // no listener, so it makes no presenter call.
        dialogBuilder.setPositiveButton(R.string.enjoyed_yes, (dialog, which) -> {
            getPresenter().onAcknowledgeTerms();
        });
        dialogBuilder.setNegativeButton(R.string.dismiss, null);
        dialogBuilder.show();
    }

    @Override
    public void openAppPage() {
        Navigator.getInstance().openPlayStore("app.meta.student");
    }

    @Override
    public void registerMessageReceiver() {
        // requireContext() throws IllegalStateException when the fragment is not attached, so this
        // method and unregisterMessageReceiver must run while it is.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(messageReceiver, messageCreatedFilter);
    }

    public void unregisterMessageReceiver() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(messageReceiver);
    }

    @Override
    public void setChatBadge(boolean visible) {
        if (bottomNavigationView != null) {
            // bottom nav - tab badges
            FrameLayout bottomTab = bottomNavigationView.findViewById(R.id.nav_chats);
            // The badge added by an earlier call is replaced, so a hidden badge isn't laid over a shown one.
            View shownBadge = bottomTab.findViewById(R.id.tab_chat_notification_image);
            // The found image's parent is the previously added inflated badge root, so removing
            // that parent takes away the whole earlier badge.
            if (shownBadge != null) bottomTab.removeView((View) shownBadge.getParent());
            // A fresh tab_home_chat view is inflated on each call without being attached, and it
            // is added to the chat tab's FrameLayout only after its image visibility is set.
            View tabChatNotificationBadge = LayoutInflater.from(getActivity())
                    .inflate(R.layout.tab_home_chat, bottomNavigationView, false);
            View tabChatNotificationImage = tabChatNotificationBadge.findViewById(R.id.tab_chat_notification_image);
            if (tabChatNotificationImage == null) {
                // Returning here also skips the side navigation block below.
                return;
            }
            tabChatNotificationImage.setVisibility(visible ? View.VISIBLE : View.GONE);
            bottomTab.addView(tabChatNotificationBadge);
        }
        if (navigationView != null) {
            // side nav badges
            View navChat = navigationView.getMenu().findItem(R.id.nav_chats).getActionView();
            View tabChatBadgeImage = navChat.findViewById(R.id.navigation_view_tab_chat_notification_image);
            tabChatBadgeImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Maps each menu id to pager page 0 to 4; the resulting page change reaches onPageSelected,
     * which updates the checks and the presenter. Unknown ids leave the page unchanged. Returning
     * true lets the navigation view mark the tapped item as selected.
     */
    private boolean selectTab(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_home:
                viewPager.setCurrentItem(0);
                break;
            case R.id.nav_providers:
                viewPager.setCurrentItem(1);
                break;
            case R.id.nav_chats:
                viewPager.setCurrentItem(2);
                break;
            case R.id.nav_buzz:
                viewPager.setCurrentItem(3);
                break;
            case R.id.nav_settings:
                viewPager.setCurrentItem(4);
                break;
            default:
                break;
        }
        return true;
    }
}
