/*
 * An open FrameLayout that only inflates the goods category header layout into itself, for
 * subclasses to build on.
 */
package module.activity.index.header

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import module.activity.R

open class GoodsCategoryHeader(context: Context):FrameLayout(context){
    init {
        LayoutInflater.from(context).inflate(R.layout.activity_header_goods_cateogry,this)
    }
}
