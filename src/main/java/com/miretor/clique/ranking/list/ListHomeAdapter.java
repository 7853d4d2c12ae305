/*
 * Builds each page of a ranking-category pager as a ChildListHomeFragment whose bundle holds a
 * RankingPageType ordinal chosen by position.
 */
package com.miretor.clique.ranking.list;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * 榜单列表界面适配器.
 *
 */
public class ListHomeAdapter extends FragmentPagerAdapter {

  private int size;

  public ListHomeAdapter(@NonNull FragmentManager fm, int size) {
    super(fm);

    this.size = size;
  }

  @NonNull
  @Override
  public Fragment getItem(int position) {
    ChildListHomeFragment fragment = new ChildListHomeFragment();
    Bundle bundle = new Bundle();

    // Positions 0, 1 and 2 map to rich, endorse and star-work; any other position gets a bundle
    // with no category key.
    if (position == 0) {
      bundle.putInt("category", RankingPageType.RICH.ordinal());
    } else if (position == 1) {
      bundle.putInt("category", RankingPageType.ENDORSE.ordinal());
    } else if (position == 2) {
      bundle.putInt("category", RankingPageType.STAR_WORK.ordinal());
    }

    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getCount() {
    return size;
  }
}
