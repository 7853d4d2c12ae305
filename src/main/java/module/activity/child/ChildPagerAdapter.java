/*
 * Builds the three pages of the child screen's FragmentPagerAdapter. Position 0 gets a new child
 * home index fragment, position 1 a new child live index fragment, and any other position a new
 * child video index fragment. Each page gets the constructor's Bundle as its arguments.
 */
package module.activity.child;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import module.activity.child.live.ChildLiveIndexFragment;
import module.activity.child.video.ChildVideoIndexFragment;
import module.activiy.child.ChildHomeIndexFragment;

public class ChildPagerAdapter extends FragmentPagerAdapter {
    /**
     * Passed to setArguments on each page when getItem creates it.
     */
    private Bundle arguments;

    public ChildPagerAdapter(FragmentManager fm, Bundle arguments) {
        super(fm);
        this.arguments = arguments;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                ChildHomeIndexFragment homeIndexFragment = new ChildHomeIndexFragment();
                homeIndexFragment.setArguments(arguments);
                return homeIndexFragment;

            case 1:
                ChildLiveIndexFragment liveIndexFragment = new ChildLiveIndexFragment();
                liveIndexFragment.setArguments(arguments);
                return liveIndexFragment;

            default:
                ChildVideoIndexFragment videoIndexFragment = new ChildVideoIndexFragment();
                videoIndexFragment.setArguments(arguments);
                return videoIndexFragment;
        }
    }

    @Override
    public int getCount() {
        // Fixed at three, which matches getItem: cases 0 and 1, and default for position 2.
        return 3;
    }
}
