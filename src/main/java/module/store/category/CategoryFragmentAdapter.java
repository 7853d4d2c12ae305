/*
 * Supplies one IndexFragment page per category in a list. Each page gets its category, the
 * select-category flag and the store id through its argument bundle.
 */
package module.store.category;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import module.common.data.entiry.GoodsCategory;
import module.store.category.index.IndexFragment;

public class CategoryFragmentAdapter extends FragmentPagerAdapter {

    private List<GoodsCategory> mCategories;
    private Boolean mSelectCategoryOperation;
    private String storeId;

    /**
     * The list is kept by reference, so getCount and getItem both read the same list the caller
     * passed in.
     */
    public CategoryFragmentAdapter(@NonNull FragmentManager fm, String storeId, List<GoodsCategory> categories,Boolean selectCategoryOperation) {
        super(fm);
        this.mCategories = categories;
        this.mSelectCategoryOperation = selectCategoryOperation;
        this.storeId = storeId;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {

        IndexFragment fragment = new IndexFragment() ;
        Bundle bundle = new Bundle() ;
        // Position indexes straight into the category list, so page 0 shows the first category and
        // the page count equals the list size.
        bundle.putParcelable("category",mCategories.get(position));
        // putBoolean takes a primitive, so a null selectCategoryOperation throws on unboxing when
        // a page is built.
        bundle.putBoolean("selectCategory",mSelectCategoryOperation);
        bundle.putString("storeId",storeId);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public int getCount() {
        return mCategories.size();
    }
}
