/*
 * Binds goods into rows of a load-more capable list, one goods per row. Each row shows a rounded
 * picture, the title through packNull, the price with a ￥ prefix from MoneyUtils, and the sales
 * count after the 已售 label.
 */
package module.goods.search.result;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import module.common.data.entiry.Goods;
import module.common.utils.ImageLoadHelper;
import module.common.utils.MoneyUtils;
import module.common.utils.StringUtils;
import module.goods.R;

public class ResultAdapter extends BaseQuickAdapter<Goods, BaseViewHolder> implements LoadMoreModule {

    public ResultAdapter(List<Goods> data) {
        super(R.layout.goods_item_search_single, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Goods item) {
        if (item != null) {
            // The corner radius is the dp_6 dimension resolved to pixels, and the int cast
            // truncates any fraction.
            ImageLoadHelper.loadRoundedCorners(helper.getView(R.id.pictureIV), item.getGoodsUrl(), (int)getContext().getResources().getDimension(R.dimen.dp_6));
            helper.setText(R.id.goodsNameTV, StringUtils.packNull(item.getGoodsTitle()))
                    .setText(R.id.priceTV, "￥" + MoneyUtils.Companion.convertShowPrice(item.getSalePrice()))
                    .setText(R.id.saleNumberTV, "已售" + item.getSales());
        }
    }

}
