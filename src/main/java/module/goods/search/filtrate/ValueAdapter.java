/*
 * Binds one filter value cell. A selected value gets the selected background with cl_ffffff text,
 * an unselected one gets the normal background with cl_313131 text, and both show the value's
 * front name. A null item leaves the recycled cell as it was previously bound.
 */
package module.goods.search.filtrate;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import module.common.data.entiry.SkuAttributeValue;
import module.goods.R;

/**
 * 筛选属性值
 */
public class ValueAdapter extends BaseQuickAdapter<SkuAttributeValue,BaseViewHolder> {
    public ValueAdapter(List<SkuAttributeValue> data) {
        super(R.layout.goods_item_search_filtrate_value, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SkuAttributeValue item) {
        if (item!=null){
            if (item.isSelect()){//选中
                helper.setBackgroundResource(R.id.contentTV,R.drawable.goods_bg_attribute_value_selected);
                helper.setTextColor(R.id.contentTV,getContext().getResources().getColor(R.color.cl_ffffff));
            }else {//未选中
                helper.setBackgroundResource(R.id.contentTV,R.drawable.goods_bg_attribute_value_normal);
                helper.setTextColor(R.id.contentTV,getContext().getResources().getColor(R.color.cl_313131));
            }

            helper.setText(R.id.contentTV,item.getFrontName());
        }
    }
}
