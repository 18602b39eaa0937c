/*
 * Maps each pager position to a newly built home-tab fragment and reports a fixed count, so the
 * pager only asks for positions 0 to 4. FragmentPagerAdapter calls getItem only when it holds no
 * fragment for a position yet, so each tab is normally built once and then reused.
 */
package app.meta.student.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.meta.student.ui.fragment.buzz.BuzzFragment;
import app.meta.student.ui.fragment.chat.ChatThreadListFragment;
import app.meta.student.ui.fragment.dashboard.DashboardFragment;
import app.meta.student.ui.fragment.provider.RootProviderFragment;
import app.meta.student.ui.fragment.setting.SettingsFragment;

/**
 * The five home tabs, in the order of the navigation menu: dashboard, providers, chats, articles
 * and settings.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    /**
     * Raising this without adding a case would make every extra position show the settings tab,
     * since the switch sends all unmatched positions there.
     */
    private static final int PAGE_COUNT = 5;

    public HomePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return DashboardFragment.newInstance();
            case 1:
                return RootProviderFragment.newInstance();
            case 2:
                return ChatThreadListFragment.newInstance();
            case 3:
                return BuzzFragment.newInstance();
            default:
                return SettingsFragment.newInstance();
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }
}
