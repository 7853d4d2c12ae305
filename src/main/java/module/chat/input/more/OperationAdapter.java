/*
 * Binds each operation entry to an im_item_more_operation row. The row shows the entry's name,
 * passed through StringUtils.packNull, and the entry's image resource; LoadMoreModule adds the
 * base adapter's load-more support.
 */
package module.chat.input.more;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import module.chat.R;
import module.common.utils.StringUtils;

/**
 * @describe 功能列表 更多 adapter
 */
public class OperationAdapter extends BaseQuickAdapter<OperationEntity, BaseViewHolder> implements LoadMoreModule {
    public OperationAdapter(@Nullable List<OperationEntity> data) {
        super(R.layout.im_item_more_operation, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, OperationEntity entity) {
        // A null entry is skipped, so its row keeps whatever the recycled holder showed last.
        if (entity!=null){
            ((TextView)helper.getView(R.id.name_tv)).setText(StringUtils.packNull(entity.getName()));
            helper.setImageResource(R.id.pictureIV,entity.getResId());
        }
    }


}
