/*
 * Binds a list of ActivityEntity blocks, each with a title chosen from its item type and a nested
 * RecyclerView. Live blocks list their lives vertically through IndexAdapter and open the live
 * detail route on tap. Seckill and group buying blocks show the activity picture and name, list
 * its goods horizontally through GoodsAdapter and open goods detail with the activity id and type.
 * The nested list is hidden whenever its adapter has no rows.
 */
package module.store.home.index.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import module.common.utils.ARouterHelper
import module.common.utils.ImageLoadHelper
import module.common.utils.StringUtils
import module.live.home.index.IndexAdapter
import module.store.R
import module.store.home.index.home.GoodsAdapter

/**
 * One block per activity type: seckill and group buying show the activity and its goods, live shows its lives.
 */
class ActivityGoodsAdapter(list: ArrayList<ActivityEntity>) : BaseMultiItemQuickAdapter<ActivityEntity, BaseViewHolder>(list) {

    init {
        // Every StoreActivityType is registered with the same layout, so a row of any of these
        // types can be bound.
        for (type in StoreActivityType.values()) addItemType(type.value, R.layout.store_item_activity)
    }

    override fun convert(holder: BaseViewHolder, item: ActivityEntity) {
        val rv = holder.getView<RecyclerView>(R.id.contentRV)
        val isLive = item.itemType == StoreActivityType.LIVE.value
        // Any type other than seckill or group buying gets the live title.
        holder.setText(R.id.titleTV, context.getString(when (item.itemType) {
            StoreActivityType.SECKILL.value -> R.string.store_activity_seckill
            StoreActivityType.GROUP_BUYING.value -> R.string.store_activity_group_buying
            else -> R.string.store_activity_live
        }))
        // setGone also brings picture and name back on a holder recycled from a live block.
        holder.setGone(R.id.pictureIV, isLive).setGone(R.id.nameTV, isLive)
        if (isLive) {
            // A new layout manager and adapter are set on every bind, so a recycled holder never
            // shows the previous block's rows.
            rv.layoutManager = LinearLayoutManager(context)
            val liveAdapter = IndexAdapter()
            liveAdapter.setList(item.list)
            liveAdapter.setOnItemClickListener { _, _, p ->
                ARouterHelper.openPath(context, "/live/LiveDetailActivity", Bundle().apply { putParcelable("entity", liveAdapter.getItem(p).live) })
            }
            rv.adapter = liveAdapter
        } else {
            // item.data may be null: the picture then falls back to ic_default, the name goes
            // through packNull and the goods list is empty.
            val live = item.data
            ImageLoadHelper.load(holder.getView<ImageView>(R.id.pictureIV), live?.actImg, R.drawable.ic_default)
            holder.setText(R.id.nameTV, StringUtils.packNull(live?.actName))
            rv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            val goodsAdapter = GoodsAdapter(ArrayList(live?.actGoodsList ?: listOf()))
            goodsAdapter.setOnItemClickListener { _, _, p ->
                val goods = goodsAdapter.getItem(p)
                // goodsId is used when set, else the goods' own id; the activity id may be null.
                ARouterHelper.toGoodsDetail(context, goods.goodsId ?: goods.id, live?.id, item.itemType)
            }
            rv.adapter = goodsAdapter
        }
        // Hidden when there is no adapter or zero rows, so an activity with an empty actGoodsList
        // shows only its title, picture and name.
        rv.visibility = if (rv.adapter?.itemCount ?: 0 > 0) View.VISIBLE else View.GONE
    }
}
