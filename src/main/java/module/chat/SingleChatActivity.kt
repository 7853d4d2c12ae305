/*
 * Runs a one-to-one chat screen tied to an inquiry ID, which can optionally be opened with a
 * product. The intent supplies the product, the inquiry ID and the store name. Without a product,
 * initData wires the message list and input view to that ID at once. With a product, it shows a
 * product card and asks the presenter for the ID; the ID arrives in getRFQIdResult and is then
 * pushed into both views. Outgoing product and picture messages combine the cached user info with
 * the current inquiry ID, and a SKU popup leads to the order settlement page.
 */
package module.chat

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import io.reactivex.functions.Consumer
import java.util.Date
import modle.chat.input.InputView
import module.chat.message.ChatEntity
import module.chat.message.MessageListView
import module.common.base.BaseActivity
import module.common.data.entiry.Goods
import module.common.data.entiry.GoodsDetailSku
import module.common.data.entiry.GoodsSkuAttributeValue
import module.common.data.entiry.RFQMessage
import module.common.data.entiry.SkuAttributeValue
import module.common.data.entiry.UserInfo
import module.common.data.request.CreateOrderReq
import module.common.event.MessageEvent
import module.common.gallery.PictureSelectorHelper
import module.common.type.OrderType
import module.common.utils.ARouterHelper
import module.common.utils.DateUtils
import module.common.utils.ImageLoadHelper
import module.common.utils.MoneyUtils
import module.common.utils.StringUtils
import module.common.utils.ToastUtils
import module.common.view.ActionBarView
import module.sku.SKuSelectView
import org.greenrobot.eventbus.EventBus

/**
 * Implements the view side of SingleChatContract; the presenter reports back through
 * getGoodsDetailSuccess, getGoodsDetailFail and getRFQIdResult.
 */
class SingleChatActivity : BaseActivity<SingleChatPresenter>(), SingleChatContract.View {

    /**
     * Used as the mediaId of every outgoing message; it starts from the "id" extra and is replaced
     * by getRFQIdResult, so it can be null while a chat opened with a product waits for the
     * presenter.
     */
    var mRFQId: String? = null

    var mGoods: Goods? = null

    var mStoreName: String? = null

    /**
     * Set only when the presenter's getUserInfo callback runs; messages built before that carry a
     * null avatar and userId.
     */
    var mUserInfo: UserInfo? = null

    override fun setPresenter(): SingleChatPresenter = SingleChatPresenter(this, this)

    override fun getLayoutView(): Int = R.layout.im_activity_chat

    override fun initView(savedInstanceState: Bundle?) {
        mGoods = intent.getParcelableExtra("goods")
        mRFQId = intent.getStringExtra("id")
        mStoreName = intent.getStringExtra("nickname")
        val inputView = findViewById<InputView>(R.id.inputV)
        inputView.initMoreView(supportFragmentManager)

        // Opens the SKU popup for the current product and hides the product card; showSkuView
        // returns without showing anything when mGoods is null.
        findViewById<TextView>(R.id.buyNowTV).setOnClickListener {
            showSkuView(mGoods)
            findViewById<ConstraintLayout>(R.id.goodsInfoCL).visibility = View.GONE
        }
        // Sharing the product sends its goodsId as the content, stamped with the local time as
        // "yyyy-MM-dd HH:mm:ss", and posts it on the default EventBus as a type 44 event rather
        // than through the presenter; the card is then hidden.
        findViewById<TextView>(R.id.sendTV).setOnClickListener {
            val message = RFQMessage()
            message.mediaId = mRFQId
            message.avatar = mUserInfo?.avatar
            message.userId = mUserInfo?.userId
            message.content = mGoods?.goodsId
            message.createTime = DateUtils.dateToString(Date(), "yyyy-MM-dd HH:mm:ss")
            //发送
            val entity = ChatEntity(ChatEntity.Type.RIGHT_GOODS.value)
            entity.message = message
            entity.mGoods = mGoods

            val messageEvent = MessageEvent(44)
            messageEvent.obj = message
            EventBus.getDefault().post(messageEvent)
            findViewById<ConstraintLayout>(R.id.goodsInfoCL).visibility = View.GONE
        }
        //关闭
        findViewById<ImageView>(R.id.closeIV).setOnClickListener {
            findViewById<ConstraintLayout>(R.id.goodsInfoCL).visibility = View.GONE
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The cast assumes the presenter delivers a UserInfo; the result is only cached for later
        // messages.
        mPresenter.getUserInfo(Consumer {
            mUserInfo = it as UserInfo
        })
        // Without a product, the title is the store name from the intent and both views receive
        // the intent's ID immediately.
        if (mGoods == null) {
            findViewById<ActionBarView>(R.id.actionBarV).setData(this, StringUtils.packNull(mStoreName))
            findViewById<MessageListView>(R.id.messageListV).setRFQId(mRFQId)
            findViewById<InputView>(R.id.inputV).setRFQId(mGoods, mRFQId)
        } else {
            //带商品进入时，获取询盘ID并展示商品信息
            setRfqData()
        }
    }

    private fun setRfqData() {
        // Here the title comes from the product's merchant name instead of the intent's nickname.
        findViewById<ActionBarView>(R.id.actionBarV).setData(this, StringUtils.packNull(mGoods?.merchant?.merchantName))
        // The inquiry ID is requested asynchronously from the presenter; the answer lands in
        // getRFQIdResult.
        mPresenter.getRFQId(mGoods)
        findViewById<ConstraintLayout>(R.id.goodsInfoCL).visibility = View.VISIBLE
        ImageLoadHelper.load(findViewById(R.id.goodsPictureIV), mGoods?.goodsUrl)
        val tag = resources.getString(R.string.money_tag)
        findViewById<TextView>(R.id.goodsTitleTV).text = StringUtils.packNull(mGoods?.goodsTitle)
        val priceList = mGoods?.goodsPrices
        // When prices exist, the last tier supplies the shown price range and the upper quantity,
        // and the first tier supplies the lower quantity; with no tiers, the price and unit texts
        // are left as they are.
        if (!priceList.isNullOrEmpty()) {
            val goodsPrice = priceList[priceList.size - 1]
            findViewById<TextView>(R.id.priceTV).text = "$tag${MoneyUtils.convertShowPrice(goodsPrice?.getRealPrice().toString() + "")}-$tag${MoneyUtils.convertShowPrice(goodsPrice?.getSalePrice().toString() + "")}"
            // For unit "pcs", a first-tier minNum of 10 and a last-tier maxNum of 500, this shows
            // "/pcs | 10pcs-500pcs"; a null unit prints as "null".
            findViewById<TextView>(R.id.unitTV).text = "/${mGoods?.unit} | ${priceList[0]!!.minNum}${mGoods?.unit}-${goodsPrice?.maxNum}${mGoods?.unit}"
        }
    }

    /**
     * 显示Sku弹窗
     */
    private fun showSkuView(goods: Goods?) {
        goods ?: return
        val skUSelectView = SKuSelectView(this, goods)
        skUSelectView.mListener = (object : SKuSelectView.SkuListener {
            override fun confirm(selectedSkuValues: HashMap<Int, GoodsSkuAttributeValue>, selectedSku: GoodsDetailSku?, buyNumber: Int, skuContent: String?) {
                // The popup's skuContent text is ignored; only the chosen values, the SKU and the
                // count reach settlement.
                toOrderSettlement(selectedSkuValues, selectedSku, buyNumber, goods)
            }
        })
        XPopup.Builder(this)
                .hasShadowBg(true)
                .enableDrag(false)
                .popupAnimation(PopupAnimation.TranslateFromBottom)
                .asCustom(skUSelectView)
                .show()
    }

    /**
     * Builds an order request of type NORMAL that holds exactly one store cart with exactly one
     * item, then opens the settlement page with it.
     */
    private fun toOrderSettlement(selectedSkuValues: HashMap<Int, GoodsSkuAttributeValue>, selectedSku: GoodsDetailSku?, buyNumber: Int, goods: Goods?) {
        //跳转订单结算页
        val createOrder = CreateOrderReq()
        createOrder.orderType = OrderType.NORMAL.value.toString()

        val storeCart = CreateOrderReq.StoreCart()
        storeCart.storeId = goods?.merchant?.storeId
        storeCart.storeName = goods?.merchant?.merchantName
        storeCart.logo = goods?.merchant?.logo

        val cart = CreateOrderReq.Cart()
        cart.storeName = goods?.storeName
        cart.storeId = goods?.storeId
        cart.actId = goods?.actId
        cart.goodsTitle = goods?.goodsTitle
        cart.goodsId = goods?.goodsId
        cart.goodsUrl = goods?.goodsUrl
        cart.buyCount = buyNumber

        // Without a selected SKU, the product's own goodsSkuId, income1 and salePrice are used,
        // with the last two converted by toInt; preCount and stock stay unset.
        if (selectedSku == null) {
            cart.goodsSkuId = goods?.goodsSkuId
            cart.income1 = goods?.income1?.toInt()
            cart.salePrice = goods?.salePrice?.toInt()
        } else {
            cart.goodsSkuId = selectedSku.id
            cart.preCount = selectedSku.preCount
            cart.stock = selectedSku.getStock()
            cart.income1 = selectedSku.income1
            cart.salePrice = selectedSku.getSalePrice()
        }
        val skuList: MutableList<SkuAttributeValue> = ArrayList()
        // Map keys are dropped, so the attribute list follows the HashMap's iteration order, which
        // is not key order.
        for ((_, value) in selectedSkuValues) {
            val skuAttributeValue = SkuAttributeValue()
            skuAttributeValue.skuAttrId = value.skuAttrId
            skuAttributeValue.skuAttrItemId = value.skuAttrItemId
            skuAttributeValue.skuAttrItemName = value.skuAttrItemName
            skuList.add(skuAttributeValue)
        }
        cart.skuAttrItemList = skuList

        storeCart.cartList = mutableListOf(cart)
        createOrder.storeCartList = mutableListOf(storeCart)

        ARouterHelper.toOrderSettlement(this@SingleChatActivity, createOrder)
    }

    override fun onDestroy() {
        // Both custom views are released before the base class finishes destroying the activity.
        findViewById<MessageListView>(R.id.messageListV).destory()
        findViewById<InputView>(R.id.inputV).destory()
        super.onDestroy()
    }

    /**
     * Replaces the product and redraws the card; because this goes through setRfqData, it also
     * asks for the inquiry ID again.
     */
    override fun getGoodsDetailSuccess(goods: Goods?) {
        mGoods = goods
        setRfqData()
    }

    /**
     * On failure, the error text is shown and the screen is closed.
     */
    override fun getGoodsDetailFail(message: String?) {
        ToastUtils.setMessage(this, message)
        onBackPressed()
    }

    /**
     * Both the message list and the input view switch to the new ID; the input view also receives
     * the current product.
     */
    override fun getRFQIdResult(rfqId: String?) {
        mRFQId = rfqId
        findViewById<MessageListView>(R.id.messageListV).setRFQId(rfqId)
        findViewById<InputView>(R.id.inputV).setRFQId(mGoods, rfqId)
    }

    override fun disposeMessageEvent(messageEvent: MessageEvent?) {
        super.disposeMessageEvent(messageEvent)
        // Type 43 opens the picture picker. Type 45 requires obj to be a Goods and opens the SKU
        // popup for it.
        if (messageEvent?.type == 43) {
            selectPicture()
        } else if (messageEvent?.type == 45) {
            showSkuView(messageEvent?.obj as Goods)
        }
    }

    /**
     * 选择图片
     */
    private fun selectPicture() {
        // Only one picture can be picked. Its compressPath, or its path when the picker did not
        // compress it, becomes the message content.
        PictureSelectorHelper.createPhoto(this, true, 1, false, 1, object : OnResultCallbackListener<LocalMedia?> {
            // A null or empty result sends nothing, and cancelling does nothing.
            override fun onResult(result: MutableList<LocalMedia?>?) {
                if (!result.isNullOrEmpty()) {
                    val localMedia = result[0]
                    val uploadPath = localMedia?.compressPath ?: localMedia?.path
                    val message = RFQMessage()
                    message.mediaId = mRFQId
                    message.avatar = mUserInfo?.avatar
                    message.userId = mUserInfo?.getUserId()
                    message.content = uploadPath
                    message.createTime = DateUtils.dateToString(Date(), "yyyy-MM-dd HH:mm:ss")
                    //发送
                    val entity = ChatEntity(ChatEntity.Type.RIGHT_PICTURE.value)
                    entity.message = message
                    // Unlike product messages, picture messages carry a local file path as content
                    // and go to the presenter for upload instead of onto the EventBus.
                    mPresenter.uploadPicture(message)
                }
            }

            override fun onCancel() {}
        })
    }
}
