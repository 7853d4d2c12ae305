/*
 * Supplies the three pages of a FragmentPagerAdapter. Position 0 gets a new home index fragment,
 * position 1 a new live index fragment, and any other position a new video index fragment. Each
 * page receives the Bundle given to the constructor as its arguments.
 */
package module.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import module.activity.index.home.HomeIndexFragment;
import module.activity.index.live.LiveIndexFragment;
import module.activity.index.video.VideoIndexFragment;

public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * Handed to setArguments on every page this adapter creates.
     */
    private Bundle arguments;

    public MainPagerAdapter(FragmentManager fm, Bundle arguments) {
        super(fm);
        this.arguments = arguments;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                HomeIndexFragment homeIndexFragment = new HomeIndexFragment();
                homeIndexFragment.setArguments(arguments);
                return homeIndexFragment;

            case 1:
                LiveIndexFragment liveIndexFragment = new LiveIndexFragment();
                liveIndexFragment.setArguments(arguments);
                return liveIndexFragment;

            default:
                VideoIndexFragment videoIndexFragment = new VideoIndexFragment();
                videoIndexFragment.setArguments(arguments);
                return videoIndexFragment;
        }
    }

    @Override
    public int getCount() {
        // Must agree with getItem. Positions 0 and 1 have their own case, so position 2 is served
        // by the default branch.
        return 3;
    }
}
