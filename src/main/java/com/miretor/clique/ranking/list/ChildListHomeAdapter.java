/*
 * Builds each page of a ranking-period pager as a ListFragment whose bundle carries the category
 * from the given arguments and a period chosen by position.
 */
package com.miretor.clique.ranking.list;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import module.common.type.RankingType;

public class ChildListHomeAdapter extends FragmentPagerAdapter {

  private int size;
  private Bundle mArguments;

  public ChildListHomeAdapter(@NonNull FragmentManager fm, int size, Bundle arguments) {
    super(fm);

    this.size = size;
    this.mArguments = arguments;
  }

  @NonNull
  @Override
  public Fragment getItem(int position) {
    ListFragment fragment = new ListFragment();
    Bundle bundle = new Bundle();

    // mArguments must not be null; a missing category key reads as 0, which is the RICH ordinal.
    bundle.putInt("category", mArguments.getInt("category"));
    // Position 1 maps to last week, 2 to last month, and 0 or any other position to yesterday. For
    // example, a size of 3 gives yesterday, last week and last month.
    if (position == 1) {
      bundle.putInt("type", RankingType.LAST_WEEK.getValue());
    } else if (position == 2) {
      bundle.putInt("type", RankingType.LAST_MONTH.getValue());
    } else {
      bundle.putInt("type", RankingType.YESTERDAY.getValue());
    }

    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getCount() {
    return size;
  }
}
