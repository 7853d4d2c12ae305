/*
 * Shows a goods detail page as a RecyclerView whose rows are detail images and whose header views
 * are chosen by the "category" argument: normal, seckill or group buying. goodsType is set in
 * initView and read in initData, so the seckill or spell group requests only go out if initView
 * has run first. Presenter callbacks store mGoods, post it on EventBus and fill the headers. Buy,
 * cart and join-group actions open an SKuSelectView popup. Its confirm callback builds a
 * CreateOrderReq for settlement, adds to the cart, or only updates the SKU header text, and after
 * settlement the SKU state is reset. Event types 55, 64 and 65 arrive from the host page, and type
 * 54 is posted back to it on load more.
 */
package module.goods.detail.index.home

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.scwang.smart.refresh.footer.ClassicsFooter
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.goods_fragment_detail_home.*
import module.common.base.BaseFragment
import module.common.data.entiry.Goods
import module.common.data.entiry.GoodsDetailImage
import module.common.data.entiry.GoodsDetailSku
import module.common.data.entiry.GoodsSkuAttributeValue
import module.common.data.entiry.Shop
import module.common.data.entiry.SkuAttributeValue
import module.common.data.entiry.SpellGroup
import module.common.data.entiry.UserInfo
import module.common.data.request.CreateOrderReq
import module.common.data.request.SpellGroupSettleReq
import module.common.event.MessageEvent
import module.common.type.GoodsType
import module.common.type.OrderType
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.LogUtils
import module.common.utils.StatusBarUtils
import module.common.utils.ToastUtils
import module.goods.R
import module.goods.detail.DetailMultiEntity
import module.goods.detail.index.home.header.BannerHeader
import module.goods.detail.index.home.header.GoodsInfoHeader
import module.goods.detail.index.home.header.SeckillGoodsInfoHeader
import module.goods.detail.index.home.header.SeckillInfoHeader
import module.goods.detail.index.home.header.SkuHeader
import module.goods.detail.index.home.header.SpellGroupHeader
import module.goods.detail.index.home.header.StoreHeader
import module.sku.SKuSelectView
import module.sku.SkuOperationType
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the View half of DetailIndexHomeContract, and the presenter reports each request result
 * through the override callbacks below.
 */
class DetailIndexHomeFragment : BaseFragment<DetailIndexHomePresenter>(), DetailIndexHomeContract.View {


    //构造顶部banner
    var bannerHeader: BannerHeader? = null

    //构造顶部商品信息
    var goodsInfoHeader: GoodsInfoHeader? = null
        
    ///秒杀商品信息
    var seckillGoodsInfoHeader: SeckillGoodsInfoHeader? = null
    //秒杀信息
    var seckillInfoHeader: SeckillInfoHeader? = null

    //规格选择信息
    var skuHeader: SkuHeader? = null

    //店铺信息
    var storeHeader: StoreHeader? = null

    //拼团信息
    var spellGroupHeader: SpellGroupHeader? = null

    //活动id
    var mActId: String? = null

    //拼团的拼团id
    var mSpellGroupId: String? = null

    //商品详情图片的adapter
    val pictureAdapter = PictureAdapter(ArrayList())
    //已选择的sku信息
    var selectedSku: GoodsDetailSku? = null

    //购买数量
    var buyNumber: Int = 1

    /**
     * Holds a GoodsType value, which stays NORMAL until initView reads "category" from the
     * arguments.
     */
    var goodsType = GoodsType.NORMAL.value

    //选中的sku值的hashmap
    var selectedSkuValues = HashMap<Int, GoodsSkuAttributeValue>()

    //商品信息
    var mGoods: Goods? = null

    override fun setPresenter(): DetailIndexHomePresenter {
        return DetailIndexHomePresenter(context, this)
    }

    override fun getLayoutView(): Int {
        return R.layout.goods_fragment_detail_home
    }

    /**
     * Type 55 opens the popup as BUY_NOW for seckill, group and normal goods, and as ADDCART for
     * any other goodsType. Type 64 joins a given group. Type 65 reloads the spell group list.
     */
    override fun disposeMessageEvent(event: MessageEvent?) {
        super.disposeMessageEvent(event)
        if (event != null && event.type == 55) {
            if (goodsType == GoodsType.SECKILL.value) {
                showSkuView(SkuOperationType.BUY_NOW)
            } else if (goodsType == GoodsType.GROUP_BUYING.value) {
                showSkuView(SkuOperationType.BUY_NOW)   
            } else if (goodsType == GoodsType.NORMAL.value) {
                showSkuView(SkuOperationType.BUY_NOW)
            } else {
                showSkuView(SkuOperationType.ADDCART)
            }
        } else if (event != null && event.type == 64) {
            // The group id is kept so that toOrderSettlement can copy it into
            // SpellGroupSettleReq.groupId when the user confirms.
            val groupId = event.obj as String
            mSpellGroupId = groupId
            showSkuView(SkuOperationType.BUY_NOW)

        } else if (event != null && event.type == 65) {
            val goodsId = event.obj as String
            // The reload happens only when the id matches the loaded goods, so it is skipped while
            // mGoods is still null.
            if (goodsId == mGoods?.goodsId) {
                mPresenter.getSpellGroupList(mGoods?.goodsId, mActId)
            }

        }
    }

    override fun initData() {
        val goodsId = arguments?.getString("goodsId")
        mActId = arguments?.getString("actId")
        LogUtils.i("goodsId=$goodsId")
        // isLogin becomes true only when the returned UserInfo has isLogin equal to 1.
        mPresenter.getUserInfo(Consumer {
            isLogin = (it as UserInfo).isLogin == 1
        })
        mPresenter.getGoodsDetail(goodsId, mActId)

        // Only seckill goods fetch seckill data and only group goods fetch the spell group list,
        // so normal goods make just the two requests above.
        if (goodsType == GoodsType.SECKILL.value) {
            mPresenter.getSeckillData(goodsId)
        } else if (goodsType == GoodsType.GROUP_BUYING.value) {
            mPresenter.getSpellGroupList(goodsId, mActId)
        }
    }

    override fun initView() {


        arguments?.let {
            goodsType = it.getInt("category", GoodsType.NORMAL.value)
        }

        // These ClassicsFooter texts are static, so they are assigned before the footer is built
        // on the next lines so that it picks them up.
        ClassicsFooter.REFRESH_FOOTER_PULLING = resources.getString(R.string.goods_footer_pulling)
        ClassicsFooter.REFRESH_FOOTER_RELEASE = resources.getString(R.string.goods_footer_release)
        ClassicsFooter.REFRESH_FOOTER_REFRESHING = getString(R.string.goods_footer_loading)
        ClassicsFooter.REFRESH_FOOTER_LOADING = getString(R.string.goods_footer_loading)
        ClassicsFooter.REFRESH_FOOTER_FINISH = getString(R.string.goods_footer_finish)
        ClassicsFooter.REFRESH_FOOTER_FAILED = getString(R.string.goods_footer_failed)
        ClassicsFooter.REFRESH_FOOTER_NOTHING = getString(R.string.goods_footer_nothing)
        val classicsFooter = ClassicsFooter(context)
        srl.setRefreshFooter(classicsFooter)
        // Auto load more is off, so the user must pull up. The load is finished at once and event
        // 54 with obj 1 tells the outer page to react.
        srl.setEnableAutoLoadMore(false)
        srl.setOnLoadMoreListener {
            //结束加载更多并通知外层页面
            srl.finishLoadMore()
            val eventMessage = MessageEvent(54)
            eventMessage.obj = 1
            EventBus.getDefault().post(eventMessage)

        }
        //设置recyclerview的布局管理器
        contentRV.layoutManager = LinearLayoutManager(context)
        //绑定adapter
        contentRV.adapter = pictureAdapter
        // 如果其为空，那么头部也可以显示
        pictureAdapter.headerWithEmptyEnable = true
        //创建头部banner
        bannerHeader = BannerHeader(context!!)
        // Headers are added in display order: banner first, then type-specific info, then SKU,
        // then store.
        pictureAdapter.addHeaderView(bannerHeader!!)

        // Seckill gets two seckill headers, group buying gets goods info plus spell group, and
        // every other type gets goods info only. Headers not built for a type stay null, so later
        // safe calls on them do nothing.
        if (goodsType == GoodsType.SECKILL.value) {
            seckillInfoHeader = SeckillInfoHeader(context!!)
            pictureAdapter.addHeaderView(seckillInfoHeader!!)
            seckillGoodsInfoHeader = SeckillGoodsInfoHeader(context!!)
            pictureAdapter.addHeaderView(seckillGoodsInfoHeader!!)
        } else if (goodsType == GoodsType.GROUP_BUYING.value) {
            goodsInfoHeader = GoodsInfoHeader(context!!)
            pictureAdapter.addHeaderView(goodsInfoHeader!!)
            spellGroupHeader = SpellGroupHeader(context!!)
            pictureAdapter.addHeaderView(spellGroupHeader!!)
        } else {
            //创建头部商品信息
            goodsInfoHeader = GoodsInfoHeader(context!!)
            pictureAdapter.addHeaderView(goodsInfoHeader!!)
        }
        //创建头部规格选择信息
        skuHeader = SkuHeader(context!!)
        pictureAdapter.addHeaderView(skuHeader!!)
        //创建店铺信息
        storeHeader = StoreHeader(context!!)
        pictureAdapter.addHeaderView(storeHeader!!)
        //初始化监听
        initListener()
    }

    /**
     * This has to run after initView creates storeHeader and skuHeader, because the listeners
     * below are attached to their views.
     */
    private fun initListener() {
        //到店铺首页
        storeHeader?.mToShopDetailTV?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ARouterHelper.toStoreHome(
                    context,
                    mGoods?.merchant?.storeId,
                    mGoods?.goodsId
                )
            }
        })

        // Only seckill and group buying relabel the button, while normal goods keep the text from
        // the layout.
        if (goodsType == GoodsType.SECKILL.value) {
            skuHeader?.mAddShoppingCartTV?.text = resources.getString(R.string.goods_seckill_now)
        } else if (goodsType == GoodsType.GROUP_BUYING.value) {
            skuHeader?.mAddShoppingCartTV?.text = resources.getString(R.string.goods_group_booking)
        }
        // Normal goods add to the cart from this button, while seckill and group goods go straight
        // to buying.
        skuHeader?.mAddShoppingCartTV?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (goodsType == GoodsType.SECKILL.value) {
                    showSkuView(SkuOperationType.BUY_NOW)
                } else if (goodsType == GoodsType.GROUP_BUYING.value) {
                    showSkuView(SkuOperationType.BUY_NOW)
                } else {
                    showSkuView(SkuOperationType.ADDCART)
                }
            }
        })
        // The picture viewer is given a one-element list holding only the tapped image, opened at
        // index 0.
        pictureAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            val image = pictureAdapter.getItem(position)
            ARouterHelper.toLookPicture(
                activity, 0,
                arrayListOf(image.url), view
            )
        })

        //处理悬浮导航

        val scrollViewHeight =
            DensityUtil.dip2px(
                context,
                70f + 30f
            ) + StatusBarUtils.getStatusHeight(activity)


        contentRV.addOnScrollListener(ContentScrollListener(scrollViewHeight))
    }


    /**
     * 展示sku选择视图
     * @param type sku 操作类型
     */
    private fun showSkuView(type: SkuOperationType) {

        // Nothing opens until getGoodsDetailSuccess has stored the goods.
        if (mGoods == null) return
        val mySkuSelectView = SKuSelectView(context!!, mGoods)
        // confirm stores the chosen values, SKU and quantity in the fields first. It then acts on
        // the type captured when the popup was opened.
        mySkuSelectView.mListener = object : SKuSelectView.SkuListener {
            override fun confirm(
                selectValueMap: HashMap<Int, GoodsSkuAttributeValue>,
                sku: GoodsDetailSku?,
                number: Int,
                skuSelectedText: String?
            ) {
                selectedSkuValues = selectValueMap
                selectedSku = sku
                buyNumber = number
                //根据sku 操作类型，对Sku数据进行操作
                if (type == SkuOperationType.BUY_NOW) {
                    //立即购买
                    toOrderSettlement(selectValueMap, sku, number, mGoods)
                } else if (type == SkuOperationType.ADDCART) {
                    //加入购物车
                    mPresenter.addShoppingCart(mGoods, sku?.id, number)
                } else {
                    //查看sku的具体数据
                    skuHeader?.setData(skuSelectedText)
                }
            }

        }

        // The popup slides in from the bottom over a shadow, and dragging is turned off.
        XPopup.Builder(context)
            .hasShadowBg(true)
            .enableDrag(false)
            .popupAnimation(PopupAnimation.TranslateFromBottom)
            .asCustom(mySkuSelectView).show()
    }

    /**
     * 去订单结算
     * @param selectValueMap 已选的规格map
     * @param selectedSku 已选的sku数据
     * @param number 购买的数量
     * @param goods 商品详情
     */
    private fun toOrderSettlement(
        selectValueMap: HashMap<Int, GoodsSkuAttributeValue>,
        selectedSku: GoodsDetailSku?,
        number: Int,
        goods: Goods?
    ) {

        val createOrderReq = CreateOrderReq()
        // orderType is NORMAL even for group buying, because the group details travel in a
        // separate SpellGroupSettleReq.
        createOrderReq.orderType = OrderType.NORMAL.value.toString()
        val storeCart = CreateOrderReq.StoreCart()
        val merchant = goods?.merchant
        storeCart.storeId = merchant?.storeId
        storeCart.storeName = merchant?.merchantName
        storeCart.logo = merchant?.logo
        val cart = CreateOrderReq.Cart()

        cart.storeName = goods?.storeName
        cart.storeId = goods?.storeId
        cart.actId = goods?.actId
        cart.goodsTitle = goods?.goodsTitle
        cart.goodsId = goods?.goodsId
        cart.goodsUrl = goods?.goodsUrl
        cart.buyCount = number
        // Without a chosen SKU, the goods-level SKU id, income1 and salePrice are used, and
        // preCount and stock stay unset.
        if (selectedSku == null) {
            cart.goodsSkuId = goods?.goodsSkuId
            cart.income1 = goods?.income1?.toInt()
            cart.salePrice = goods?.salePrice?.toInt()
        } else {
            cart.goodsSkuId = selectedSku.id
            cart.preCount = selectedSku.preCount
            cart.stock = selectedSku.stock
            cart.income1 = selectedSku.income1
            cart.salePrice = selectedSku.salePrice
        }
        val skuAttributeValueList = ArrayList<SkuAttributeValue>()

        // Map keys are ignored. Each selected value becomes one SkuAttributeValue, in the
        // HashMap's iteration order.
        for ((_, value) in selectValueMap) {
            val skuAttributeValue = SkuAttributeValue()
            skuAttributeValue.skuAttrId = value.skuAttrId
            skuAttributeValue.skuAttrItemId = value.skuAttrItemId
            skuAttributeValue.skuAttrItemName = value.skuAttrItemName
            skuAttributeValueList.add(skuAttributeValue)
        }
        cart.skuAttrItemList = skuAttributeValueList
        // The request always holds exactly one store with exactly one cart line.
        storeCart.cartList = mutableListOf(cart)
        createOrderReq.storeCartList = mutableListOf(storeCart)
        // Group buying sends both requests. groupId is null unless an event 64 has set
        // mSpellGroupId, and buyCount is sent as a string, so 2 becomes "2".
        if (goodsType == GoodsType.GROUP_BUYING.value) {
            //拼团来源
            val spellGroupSettleReq = SpellGroupSettleReq()
            spellGroupSettleReq.actId = mActId
            spellGroupSettleReq.goodsId = goods?.goodsId
            spellGroupSettleReq.buyCount = number.toString()
            spellGroupSettleReq.groupId = mSpellGroupId
            if (selectedSku == null) {
                spellGroupSettleReq.goodsSkuId = goods?.goodsSkuId
            } else {
                spellGroupSettleReq.goodsSkuId = selectedSku.id
            }
            ARouterHelper.toSpellGroupSettlement(context, createOrderReq, spellGroupSettleReq, goods)
        } else {
            //普通来源
            ARouterHelper.toOrderSettlement(context, createOrderReq)
        }

        // The SKU state is reset right after navigation, so coming back shows the "please select"
        // text again.
        resetSkuData()
    }

    /**
     * 重置sku相关信息
     */
    private fun resetSkuData() {
        //重置Sku头部数据
        skuHeader?.setData(resources.getString(R.string.goods_please_select))
        //重置当前选择的Sku
        selectedSku = null
        //重置Sku基本信息
        mPresenter.resetSkuData(mGoods)
    }

    /**
     * mGoods is stored first, because every header setter and later popup reads it.
     */
    override fun getGoodsDetailSuccess(
        goods: Goods?,
        banners: MutableList<GoodsDetailImage>?,
        video: String?,
        details: List<GoodsDetailImage>?
    ) {

        mGoods = goods
        // Event 53 hands the loaded goods to other listeners, such as the host page.
        val event = MessageEvent(53)
        event.obj = goods
        EventBus.getDefault().post(event)
        bannerHeader?.setBannerData(fragmentManager!!, banners, video)
        // Seckill goods fill seckillGoodsInfoHeader, and every other type fills goodsInfoHeader.
        if (goodsType == GoodsType.SECKILL.value) {
            seckillGoodsInfoHeader?.setData(mGoods)
        } else {
            goodsInfoHeader?.setData(mGoods)   
        }
        skuHeader?.setData(resources.getString(R.string.goods_please_select))
        storeHeader?.setStoreData(mGoods?.merchant)
        // setList replaces only the image rows, and the header views added in initView stay in
        // place.
        pictureAdapter.setList(details)
    }

    override fun getSpellGroupListFail(message: String?) {
        ToastUtils.setMessage(context, message)
    }

    override fun getShopInfoResult(shop: Shop?) {

    }

    /**
     * If the detail fails to load, a toast is shown and the page is left, since none of the
     * headers can be filled.
     */
    override fun getGoodsDetailFail(message: String?) {
        ToastUtils.setMessage(context, message)
        activity?.onBackPressed()
    }

    override fun addShoppingCartFail(message: String?) {
        ToastUtils.setMessage(context, message)
    }

    /**
     * The server's responseTime is passed along with the seckill data to the seckill header.
     */
    override fun getSeckillDataSuccess(entity: DetailMultiEntity) {
        seckillInfoHeader?.setSkillData(entity.seckill, entity.responseTime)
    }

    override fun addShoppingCartSuccess(message: String?) {
        ToastUtils.setMessage(context, message)
    }

    /**
     * The list goes to spellGroupHeader, which is null for any type except group buying, so it is
     * dropped elsewhere.
     */
    override fun getSpellGroupListSuccess(spellGroups: List<SpellGroup>?) {
        spellGroupHeader?.setData(spellGroups)
    }
}
