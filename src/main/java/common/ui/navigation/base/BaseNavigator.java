/*
 * Thin layer over the FragmentManager for one container. Every call first fetches the manager
 * through a weak reference and returns silently if it is gone, so calls made before attach, after
 * detach or after the activity was collected are dropped. Add and replace transactions go through
 * commit(), which runs them asynchronously and throws if the host's state has already been saved.
 * Subclasses may read the attached Context through contextReference.
 */
package common.ui.navigation.base;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.ref.WeakReference;

/**
 * Fragment navigation inside one container of the host activity. The host calls attach in
 * onCreate and detach in onDestroy; while nothing is attached the navigation calls do nothing.
 * A fragment's tag is also the name of its back stack entry, so popBackStackTo finds it.
 */
public abstract class BaseNavigator {
    /**
     * Weak references keep the navigator from holding the activity alive; both start empty, so the
     * getters return null before attach.
     */
    protected WeakReference<Context> contextReference = new WeakReference<>(null);
    private WeakReference<FragmentManager> fragmentManagerReference = new WeakReference<>(null);
    /**
     * Left unchanged by detach; it only matters while a manager is attached.
     */
    private int containerId;

    public void attach(Context context, FragmentManager fragmentManager, int containerId) {
        this.contextReference = new WeakReference<>(context);
        this.fragmentManagerReference = new WeakReference<>(fragmentManager);
        this.containerId = containerId;
    }

    public void detach() {
        contextReference = new WeakReference<>(null);
        fragmentManagerReference = new WeakReference<>(null);
    }

    public FragmentManager getFragmentManager() {
        return fragmentManagerReference.get();
    }

    public void addFragment(Fragment fragment) {
        // A null tag gives an unnamed back stack entry, which popBackStackTo cannot target.
        addFragmentWithTag(fragment, null);
    }

    public void addFragmentWithTag(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) return;
        fragmentManager.beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }

    /**
     * Without the back stack, Back does not bring back the fragment this one replaces.
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        replaceFragmentWithTag(fragment, null, addToBackStack);
    }

    public void replaceFragmentWithTag(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) return;
        FragmentTransaction transaction = fragmentManager.beginTransaction()
                .replace(containerId, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    public void showFragment(Fragment fragment) {
        // Untagged, so popBackStackTo can't return to a fragment shown this way.
        replaceFragment(fragment, true);
    }

    public void popBackStack() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) return;
        // Asynchronous like every pop here; the change shows once the main thread runs the
        // transaction.
        fragmentManager.popBackStack();
    }

    public void popBackStackTo(String tag, boolean inclusive) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) return;
        // Flags 0 pops the entries above the named one and keeps it; INCLUSIVE pops that entry
        // too. A name that isn't in the stack pops nothing.
        fragmentManager.popBackStack(tag, inclusive ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    public void clearBackStack() {
        FragmentManager fragmentManager = getFragmentManager();
        // The empty check is needed because getBackStackEntryAt(0) throws on an empty stack.
        if (fragmentManager == null || fragmentManager.getBackStackEntryCount() == 0) return;
        // Popping inclusively to the oldest entry's id empties the whole stack, leaving the
        // container as it was before the first stacked transaction.
        fragmentManager.popBackStack(fragmentManager.getBackStackEntryAt(0).getId(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
