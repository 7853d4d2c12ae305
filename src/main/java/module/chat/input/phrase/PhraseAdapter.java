/*
 * Shows quick-reply phrases as a list, one im_item_phrase row per string, with each string written
 * unchanged into the row's contentTV text view; LoadMoreModule adds the base adapter's load-more
 * support.
 */
package module.chat.input.phrase;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

import module.chat.R;

/**
 * @描述 快捷语
 */
public class PhraseAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements LoadMoreModule {

    public PhraseAdapter(@Nullable List<String> data) {
        super(R.layout.im_item_phrase, data);

    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, String item) {
        //赋值
        helper.setText(R.id.contentTV,item);

    }

}
