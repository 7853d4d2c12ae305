/*
 * Binds search history rows. Each HistorySearch shows only its keyword, passed through
 * StringUtils.packNull before it reaches keyWordTV in clique_item_history.
 */
package com.miretor.clique.search;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yiguo.clique.R;

import java.util.List;

import module.common.data.entiry.HistorySearch;
import module.common.utils.StringUtils;

public class HistoryAdapter extends BaseQuickAdapter<HistorySearch, BaseViewHolder> {

    public HistoryAdapter(List<HistorySearch> data) {
        super(R.layout.clique_item_history, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HistorySearch item) {
        holder.setText(R.id.keyWordTV, StringUtils.packNull(item.getKeyWord()));
    }
}
