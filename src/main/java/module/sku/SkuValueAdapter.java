/*
 * Feeds a list of GoodsSkuAttributeValue items to a BaseQuickAdapter list, which inflates the
 * goods_item_detail_sku_attribute_value layout for each row.
 */
package module.sku;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import module.common.data.entiry.GoodsSkuAttributeValue;

public class SkuValueAdapter extends BaseQuickAdapter<GoodsSkuAttributeValue, BaseViewHolder> {

    public SkuValueAdapter(List<GoodsSkuAttributeValue> data) {
        super(R.layout.goods_item_detail_sku_attribute_value, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, GoodsSkuAttributeValue attributeValue) {

    }
}
