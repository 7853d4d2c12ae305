/*
 * Supplies one DynamicListFragment page per clique category. Each page gets its own category id,
 * plus the media type, city code and single-row flag that all pages share, through the fragment's
 * arguments bundle.
 */
package com.miretor.clique;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.miretor.clique.dynamic.DynamicListFragment;

import java.util.ArrayList;
import java.util.List;

import module.common.data.entiry.CliqueCategory;

public class CategoryFragmentAdapter extends FragmentPagerAdapter {
    private List<CliqueCategory> data;
    private String mediaType;
    private boolean isSingleRow;
    private String cityCode;

    public CategoryFragmentAdapter(FragmentManager fm, List<CliqueCategory> data, String mediaType, boolean isSingleRow, String cityCode) {
        super(fm);
        this.data = data;
        this.mediaType = mediaType;
        this.isSingleRow = isSingleRow;
        this.cityCode = cityCode;

        // A null list is replaced by an empty one, so getCount returns 0 instead of failing.
        if (data == null) {
            this.data = new ArrayList<>();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call; FragmentPagerAdapter calls getItem only when it
        // holds no fragment for that position yet.
        DynamicListFragment fragment = new DynamicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("typeId", data.get(position).getId());
        bundle.putString("mediaType", mediaType);
        bundle.putString("cityCode", cityCode);
        bundle.putBoolean("isSingleRow", isSingleRow);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        return data.size();
    }

}
