/*
 * Supplies a pager with exactly one life-clique fragment whose arguments carry the multi-content
 * media type, the city code and the single-row flag given to the constructor.
 */
package com.miretor.clique.home;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.miretor.clique.LifeCliqueFragment;

import module.common.type.MediaType;

public class HomeFragmentAdapter extends FragmentPagerAdapter {

  private String cityCode;
  private boolean singleShow;

  public HomeFragmentAdapter(@NonNull FragmentManager fm, boolean isSingleRow, String cityCode) {
    super(fm);

    this.singleShow = isSingleRow;
    this.cityCode = cityCode;
  }

  @NonNull
  @Override
  public Fragment getItem(int position) {
    LifeCliqueFragment fragment = new LifeCliqueFragment();
    Bundle bundle = new Bundle();
    bundle.putString("type", MediaType.MULTI_CONTENT);
    bundle.putString("cityCode", cityCode);
    bundle.putBoolean("isSingleRow", singleShow);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getCount() {
    // Only position 0 exists, so getItem never needs to look at its position argument.
    return 1;
  }

  /**
   * Changes only the flag written into fragments created afterwards; a fragment already built
   * keeps the boolean copied into its bundle.
   */
  public void setSingleShow(boolean singleShow) {
    this.singleShow = singleShow;
  }
}
