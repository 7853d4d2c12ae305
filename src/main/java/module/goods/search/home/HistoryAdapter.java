/*
 * Shows each saved search-history entry as one list row whose text is the entry's keyword, passed
 * through StringUtils.packNull before display.
 */
package module.goods.search.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import module.common.data.entiry.GoodsHistorySearch;
import module.common.utils.StringUtils;
import module.goods.R;

public class HistoryAdapter extends BaseQuickAdapter<GoodsHistorySearch, BaseViewHolder> {

    public HistoryAdapter(List<GoodsHistorySearch> data) {
        super(R.layout.goods_item_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsHistorySearch item) {
        // A null entry leaves the recycled row's text unchanged.
        if (item != null) {
            helper.setText(R.id.contentTV, StringUtils.packNull(item.getKeyWord()));
        }
    }
}
