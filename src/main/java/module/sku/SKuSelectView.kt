/*
 * Bottom popup for choosing one value per goods attribute and a buy quantity, then reporting the
 * choice through SkuListener.confirm. onCreate preselects the first value of the first attribute
 * and wires adapter taps to presenter requests; the presenter answers through the View callbacks,
 * which redraw the option list, the picture, the price and the stock. selectedSku is set only by
 * getSelectedSkuResult, which a pick on the last attribute leads to, and confirm needs it unless
 * the goods has no attributes. The chosen values, the joined name text and buyNumber are shared
 * state that the click handlers keep updating.
 */
package module.sku

import android.app.Activity
import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

import com.lxj.xpopup.core.BottomPopupView

import kotlinx.android.synthetic.main.goods_popup_sku_select.view.*

import module.common.data.entiry.Goods
import module.common.data.entiry.GoodsDetailSku
import module.common.data.entiry.GoodsSkuAttribute
import module.common.data.entiry.GoodsSkuAttributeValue
import module.common.utils.DensityUtil
import module.common.utils.ImageLoadHelper
import module.common.utils.MoneyUtils
import module.common.utils.ToastUtils

class SKuSelectView(context: Context, val goods: Goods?) : BottomPopupView(context),
    SkuSelectContract.View {

    val mPresenter = SkuSelectPresenter(context, this)
    var mCurrentGoodsSku: GoodsDetailSku? = null//当前商品相关sku信息
    //所有选中的sku的值 Key：sku位置    value ：sku value
    val selectedSkuValues = HashMap<Int, GoodsSkuAttributeValue>()
    val selectSkuSB = StringBuilder()// 已选规格
    /**
     * Attribute position to chosen value name; selectSkuSB is rebuilt from this map in its
     * iteration order.
     */
    val striMap = HashMap<Int, String>()
    var selectedSku: GoodsDetailSku? = null
    var skuAdapter = SkuAdapter(goods?.attrList)
    /**
     * Counter moved only by the add and minus buttons; typing into numberET does not update it,
     * while confirm reads the text itself.
     */
    var buyNumber = 0
    var mListener: SkuListener? = null
    /**
     * The attribute named in the "please select" toast: the one after the last attribute tapped.
     */
    var currentOperationSku: GoodsSkuAttribute? = null
    /**
     * Attribute position whose taps also swap the goods picture.
     */
    val colorPosition = 1

    override fun getImplLayoutId(): Int {
        return R.layout.goods_popup_sku_select
    }

    override fun onCreate() {
        super.onCreate()
        skuRV.layoutManager = LinearLayoutManager(context)
        skuRV.adapter = skuAdapter
        val goodsList = goods
        // Without attributes a placeholder sku with stock 9999 lets the add button count up to
        // 9999, and confirm needs no sku.
        if (null == goodsList?.attrList || goodsList.attrList.isNullOrEmpty()) {
            mCurrentGoodsSku = GoodsDetailSku()
            mCurrentGoodsSku?.stock = 9999
        } else {
            val value = goods?.attrList?.get(0)?.items?.get(0)
            //view在recyclerview已选中状态
            value?.enable = true
            value?.selected = true
            selectedSkuValues[0] = value!!
            setSelectSkuNames(0, value)
            // The first sku in goodsSkuList sets the shown stock and the add button's cap until
            // a sku is resolved.
            mCurrentGoodsSku = goods?.goodsSkuList?.get(0)
            // With two or more attributes, the second one is what the user is asked to pick next.
            if(goods?.attrList?.size!! > 1){
                currentOperationSku = goods?.attrList?.get(1)
            }
            // The presenter narrows the options left by this choice and then calls
            // filtrateSkuOptionsResult.
            mPresenter.filtrateSkuOptions(value, 0, goods)
            skuAdapter.setmListener(object : SkuAdapter.SkuListener {
                override fun onClick(value: GoodsSkuAttributeValue?, position: Int) {
                    setSelectSkuNames(position, value)
                    if (position == colorPosition) {
                        mPresenter.getColorPictureById(value?.skuAttrItemId, goods?.colorImages)
                    }
                    // Only a pick on the last attribute asks for a sku. A pick earlier on clears
                    // selectedSku, so confirm asks again; with three attributes, a tap at position
                    // 1 makes attribute 2 the one to prompt for.
                    if (position == skuAdapter.data.size - 1) {
                        mPresenter.getSelectedSku(value?.skuAttrItemId, goods?.goodsSkuList, position)
                    } else {
                        selectedSku = null
                        currentOperationSku = skuAdapter.getItem(position + 1)
                    }
                    mPresenter.filtrateSkuOptions(value, position, goods)

                    // A tap on an attribute already chosen replaces its earlier entry.
                    value?.let {
                        selectedSkuValues.put(position, it)
                    }
                }
            })
        }

        confirmTV.setOnClickListener {
            // Empty or non-numeric text counts as 0 and leads to the buy-count toast.
            val number = numberET.text.toString().toIntOrNull() ?: 0
            if(number > 0){
                // Goods without attributes confirm with a null sku.
                if (goods?.attrList.isNullOrEmpty()) {
                    mListener?.confirm(
                        selectedSkuValues,
                        selectedSku,
                        number,
                        selectSkuSB.toString()
                    )
                    dismiss()
                } else if (null == selectedSku) {
                    ToastUtils.setMessage(
                        context,
                        context.resources
                            .getString(R.string.goods_please_select) + currentOperationSku?.skuAttrName
                    )
                } else {
                    mListener?.confirm(
                        selectedSkuValues,
                        selectedSku,
                        number,
                        selectSkuSB.toString()
                    )
                    dismiss()
                }
            } else {
                ToastUtils.setMessage(
                    context,
                    resources.getString(R.string.goods_buy_count)
                )
            }

        }
        addTV.setOnClickListener {
            (selectedSku ?: mCurrentGoodsSku)?.let {
                // Capped by the resolved sku's stock, or else by mCurrentGoodsSku; with stock 3
                // the count goes 0, 1, 2, 3 and then stops.
                if (buyNumber < it.stock) {
                    buyNumber++
                    numberET.setText(buyNumber.toString())
                    numberET.setSelection(numberET.length())
                }
            }

        }
        minusTV.setOnClickListener {
            // Stops at 1, so the minus button cannot bring the count back to 0.
            if (buyNumber > 1) {
                buyNumber--
                numberET.setText(buyNumber.toString())
                numberET.setSelection(numberET.length())
            }
        }
        closeIV.setOnClickListener { dismiss() }
        setData()
        // With one attribute the value shown picked is also the last pick: its sku resolves as a
        // tap on it does.
        if (goods?.attrList?.size == 1) mPresenter.getSelectedSku(selectedSkuValues[0]?.skuAttrItemId, goods?.goodsSkuList, 0)
    }

    /**
     * 设置从列表点选的信息
     *
     */
    private fun setSelectSkuNames(position: Int, value: GoodsSkuAttributeValue?) {
        // Keyed by position, so a new pick on the same attribute replaces its name; "Red" at 0 and
        // "L" at 1 give "Red L ".
        striMap[position] = value?.skuAttrItemName!!
        val stringIterator = striMap.entries.iterator()
        selectSkuSB.clear()
        while (stringIterator.hasNext()) {
            selectSkuSB.append(stringIterator.next().value).append(" ")
        }
        selectedSkuTV.text = "已选 " + selectSkuSB.toString()
    }


    /**
     * 图片、价格、库存
     */
    private fun setData() {
        ImageLoadHelper.load(goodsPictureIV, goods?.goodsUrl)
        priceTV.text = "￥" +  MoneyUtils.convertShowPrice(goods!!.salePrice)
        // After the preselection in onCreate the buffer already holds the first value's name.
        selectedSkuTV.text = if (selectSkuSB.isEmpty()) context.getString(R.string.goods_please_select) else "已选 " + selectSkuSB.toString()
        inventoryTV.text = String.format(
            context.getString(R.string.goods_format_inventory),
            mCurrentGoodsSku?.stock
        )
        // The quantity starts at 0, which matches buyNumber, with the cursor kept at the end.
        numberET.setText("0")
        numberET.setSelection(numberET.length())
    }

    override fun onDismiss() {
        super.onDismiss()
        // Lets the presenter drop its subscriptions when the popup closes.
        mPresenter.unsubscribe()
    }

    override fun getMaxHeight(): Int {
        // Needs an Activity context; a 1920 px high screen gives a height limit of 1440.
        return (DensityUtil.getScreenHeight(context as Activity) * 3f / 4f).toInt()
    }

    override fun filtrateSkuOptionsResult() {
        // Redraws every row after the presenter has filtered the options.
        skuAdapter.notifyDataSetChanged()
    }

    override fun getColorPictureByIdResult(colorPictureUrl: String?) {
        // With no color image, the goods' main picture is shown.
        if (colorPictureUrl.isNullOrEmpty()) {
            ImageLoadHelper.load(
                goodsPictureIV,
                goods?.goodsUrl
            )
        } else {
            ImageLoadHelper.load(goodsPictureIV, colorPictureUrl)
        }

    }

    override fun getSelectedSkuResult(sku: GoodsDetailSku?) {
        // The stored sku unlocks confirm and sets the add button's cap; the price prefix comes
        // from money_tag, not the literal used in setData.
        selectedSku = sku
        priceTV.text = context.resources.getString(R.string.money_tag) + MoneyUtils.convertShowPrice(selectedSku!!.salePrice.toString())
        inventoryTV.text = String.format(
            context.getString(R.string.goods_format_inventory),
            selectedSku?.stock
        )
    }

    /**
     * Gets the chosen values by position, the resolved sku, the quantity parsed from the text and
     * the joined value names.
     */
    interface SkuListener {
        fun confirm(
            selectedSkuValues: HashMap<Int, GoodsSkuAttributeValue>,
            selectedSku: GoodsDetailSku?,
            buyNumber: Int,
            skuContent: String?
        )
    }


}
