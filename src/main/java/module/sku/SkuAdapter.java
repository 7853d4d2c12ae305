/*
 * Binds each sku attribute row to a TagFlowLayout of its values, styling every tag from the
 * value's selected and enable flags, and passes taps to a SkuListener together with the row's
 * adapter position. The flags are read only when tags are built, so flags changed later show only
 * after the rows are bound again.
 */
package module.sku;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import module.common.data.entiry.GoodsSkuAttribute;
import module.common.data.entiry.GoodsSkuAttributeValue;

/**
 * One row per sku attribute: its name and its values as tags; a tap on an enabled value reports
 * it with the row position.
 */
public class SkuAdapter extends BaseQuickAdapter<GoodsSkuAttribute, BaseViewHolder> {

    /**
     * Optional; taps are dropped while it is null.
     */
    private SkuListener mListener;

    public interface SkuListener {
        void onClick(GoodsSkuAttributeValue value, int position);
    }

    public SkuAdapter(List<GoodsSkuAttribute> data) {
        super(R.layout.goods_item_detail_sku_attribute, data);
    }

    public void setmListener(SkuListener listener) {
        mListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, GoodsSkuAttribute attribute) {
        holder.setText(R.id.titleTV, attribute.getSkuAttrName());
        TagFlowLayout valuesTFL = holder.getView(R.id.valuesTFL);
        // A new TagAdapter on every bind, so a recycled row never keeps the tags of the attribute
        // it showed before.
        valuesTFL.setAdapter(new TagAdapter<GoodsSkuAttributeValue>(attribute.getItems()) {
            @Override
            public View getView(FlowLayout parent, int position, GoodsSkuAttributeValue value) {
                TextView view = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.goods_item_detail_sku_attribute_value, parent, false);
                view.setText(value.getSkuAttrItemName());
                // Selected is checked before enable, so a selected value keeps the selected look
                // even when its enable flag is false; otherwise enabled and disabled values get
                // their own backgrounds.
                view.setBackgroundResource(value.getSelected() ? R.drawable.shop_bg_value_selected
                        : value.getEnable() ? R.drawable.shop_bg_value_normal : R.drawable.shop_bg_value_disabled);
                // Text color follows the same precedence as the background.
                view.setTextColor(value.getSelected() ? 0xFFFE5502 : value.getEnable() ? 0xFF232F3F : 0xFFCCCCCC);
                return view;
            }
        });
        valuesTFL.setOnTagClickListener((view, index, parent) -> {
            // index is the tag's place in getItems(), the same list the TagAdapter was built from.
            GoodsSkuAttributeValue value = attribute.getItems().get(index);
            // Looked up at tap time rather than at bind, so it stays right after rows move;
            // getItemPosition gives -1 when the attribute is no longer in the data, and the guard
            // below then reports nothing.
            int position = getItemPosition(attribute);
            if (value.getEnable() && mListener != null && position >= 0) {
                mListener.onClick(value, position);
            }
            // A tap on a disabled value is still consumed but reports nothing.
            return true;
        });
    }
}
