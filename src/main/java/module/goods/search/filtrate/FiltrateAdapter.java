/*
 * Binds each filter attribute to a row holding its title, a fold arrow and a nested three-column
 * grid of values, and builds a fresh ValueAdapter on every bind. A folded row shows only the
 * threeValues list and an unfolded one the full values list. A tap on a value marks it selected in
 * both lists at the same position, which keeps the two views in step when the row is later
 * toggled.
 */
package module.goods.search.filtrate;

import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import module.common.data.entiry.SkuAttributeValue;
import module.common.utils.DensityUtil;
import module.common.utils.StringUtils;
import module.common.view.GridSpaceDecoration;
import module.goods.R;

/**
 * 筛选列表
 */
public class FiltrateAdapter extends BaseQuickAdapter<FiltrateEntity,BaseViewHolder> {
    public FiltrateAdapter(List<FiltrateEntity> data) {
        super(R.layout.goods_item_search_filtrate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FiltrateEntity item) {
        if (item!=null){
            helper.setText(R.id.titleTV, StringUtils.packNull(item.getAttribute().getFrontName()));
            ImageView arrowIV = helper.getView(R.id.arrowIV);
            ValueAdapter valueAdapter;
            if (item.isUnfold()){
                // The arrow is rotated 180 degrees while unfolded and back to 0 when folded.
                arrowIV.setRotation(180);
                valueAdapter = new ValueAdapter(item.getValues());
            }else {
                arrowIV.setRotation(0);
                valueAdapter = new ValueAdapter(item.getThreeValues());
            }
            RecyclerView mRecyclerView = helper.getView(R.id.valueRV);
            mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(),3));
            mRecyclerView.setItemViewCacheSize(100);
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator())
                    .setSupportsChangeAnimations(false);
            mRecyclerView.setAdapter(valueAdapter);
            valueAdapter.setOnItemClickListener((adapter, view, position) -> {
                SkuAttributeValue mValue = valueAdapter.getItem(position);
                // A tap only ever selects, and a value already selected is ignored. Clearing is
                // left to FiltratePresenter.resetData.
                if (!mValue.isSelect()){
                    mValue.setSelect(true);
                    // Only positions below 3 exist in threeValues. Index 2 updates both lists,
                    // while index 5, reachable only when unfolded, updates values alone.
                    if (position<3){
                        item.getThreeValues().get(position).setSelect(true);
                    }
                    item.getValues().get(position).setSelect(true);
                    valueAdapter.notifyItemChanged(position);
                }
            });
            // The holder's RecyclerView is reused across binds, so the previous decoration at
            // index 0 is removed before a new one is inserted there. This keeps a single spacing
            // decoration instead of stacking them.
            if (mRecyclerView.getItemDecorationCount() > 0) {
                mRecyclerView.removeItemDecorationAt(0);
            }
            GridSpaceDecoration mItemDecoration = new GridSpaceDecoration(
                    valueAdapter,
                    DensityUtil.dip2px(getContext(), 8),
                    3);
            mItemDecoration.setMargin(DensityUtil.dip2px(getContext(), 8));

            mRecyclerView.addItemDecoration(mItemDecoration, 0);
        }
    }
}
