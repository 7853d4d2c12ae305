/*
 * Binds each Brand to a goods_item_brands row. The logo is loaded from the brand URL, and a status
 * icon shows the selected or normal filter drawable according to isSelect. The name goes through
 * StringUtils.packNull before display. A null item leaves the recycled row as it was bound before.
 */
package module.goods.search.brank;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import module.common.data.entiry.Brand;
import module.common.utils.ImageLoadHelper;
import module.common.utils.StringUtils;
import module.goods.R;

/**
 * 品牌列表
 */
public class BrandsAdapter extends BaseQuickAdapter<Brand,BaseViewHolder> {

    public BrandsAdapter(List<Brand> data) {
        super(R.layout.goods_item_brands, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Brand item) {
        if (item!=null){
            ImageView brandPictureIV = helper.getView(R.id.brandPictureIV);
            ImageLoadHelper.load(brandPictureIV,item.getBrandUrl());

            if (item.isSelect()) {
                helper.setImageResource(R.id.statusIV, R.drawable.goods_ic_filtrate_selected);
            }else {
                helper.setImageResource(R.id.statusIV, R.drawable.goods_ic_filtrate_normal);
            }

            helper.setText(R.id.brandNameTV, StringUtils.packNull(item.getBrandName()));
        }
    }
}
