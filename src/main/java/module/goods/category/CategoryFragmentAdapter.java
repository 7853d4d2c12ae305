/*
 * Supplies one IndexFragment page per category for a pager, passing each page its category and the
 * shared selection flag as arguments.
 */
package module.goods.category;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import module.common.data.entiry.GoodsCategory;
import module.goods.category.index.IndexFragment;

/**
 * 商品分类展开页
 * 主页 的 ViewPage 内的 Adapter
 *
 */
public class CategoryFragmentAdapter extends FragmentPagerAdapter {

    private List<GoodsCategory> mCategories;

    /**
     * Copied into every page's arguments; it must not be null, because putBoolean unboxes it.
     */
    private Boolean mSelectCategoryOperation;

    public CategoryFragmentAdapter(FragmentManager fm,List<GoodsCategory> categories,Boolean selectCategoryOperation) {
        super(fm);
        this.mCategories = categories;
        this.mSelectCategoryOperation = selectCategoryOperation;
    }


    /**
     * FragmentPagerAdapter only calls this when no fragment exists yet for a position, so later
     * changes to the list do not rebuild pages already created.
     */
    @Override
    public Fragment getItem(int position) {
        // 实例化二级分类的fragment
        IndexFragment indexFragment = new IndexFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("category", mCategories.get(position));
        bundle.putBoolean("selectCategory",mSelectCategoryOperation) ;
        indexFragment.setArguments(bundle);
        return indexFragment;
    }

    @Override
    public int getCount() {
        return mCategories.size();
    }

}
