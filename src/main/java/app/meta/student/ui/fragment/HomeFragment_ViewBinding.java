/*
 * Assigns HomeFragment's view fields from its inflated layout and clears them in unbind. The pager
 * is required, so a layout without R.id.viewpager makes the constructor throw, while the two
 * navigation views are optional and stay null when absent.
 */
package app.meta.student.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.meta.student.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public final class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.bottomNavigationView = Utils.findOptionalViewAsType(source, R.id.bottom_navigation, "field 'bottomNavigationView'", BottomNavigationView.class);
    target.navigationView = Utils.findOptionalViewAsType(source, R.id.nav_view, "field 'navigationView'", NavigationView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws; target is set to null first so that this check fails on any later
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bottomNavigationView = null;
    target.navigationView = null;
  }
}
