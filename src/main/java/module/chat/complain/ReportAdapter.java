/*
 * Binds report reasons to rows: the base adapter inflates im_item_report for each ReportCategory
 * and calls convert to fill it.
 */
package module.chat.complain;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import module.chat.R;
import module.common.data.entiry.ReportCategory;
import module.common.utils.StringUtils;

/** Rows of the report reasons sheet: one name per row. */
public class ReportAdapter extends BaseQuickAdapter<ReportCategory, BaseViewHolder> {

    public ReportAdapter(List<ReportCategory> data) {
        super(R.layout.im_item_report, data);
    }

    /**
     * Runs for each bound row, recycled ones included, so it sets the text every time.
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, ReportCategory item) {
        helper.setText(R.id.nameTV, StringUtils.packNull(item.getName()));
    }
}
