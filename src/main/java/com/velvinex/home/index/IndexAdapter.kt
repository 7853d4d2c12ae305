/*
 * List adapter for Goods rows that inflates item_popularity_goods and adds BaseQuickAdapter
 * load-more support through LoadMoreModule.
 */
package com.velvinex.home.index

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.velvinex.R

import module.common.data.entiry.Goods

class IndexAdapter(list: MutableList<Goods>) :
    BaseQuickAdapter<Goods, BaseViewHolder>(R.layout.item_popularity_goods,list), LoadMoreModule {
    /**
     * Each row shows its layout defaults, whatever the item holds.
     */
    override fun convert(holder: BaseViewHolder, item: Goods) {
        // Items are not bound to the view yet.
    }
}
