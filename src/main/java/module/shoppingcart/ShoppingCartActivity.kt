/*
 * Shows the user's shopping cart as a pull-to-refresh list where they can change quantities,
 * select goods, delete them or move them to favourites, and start an order. The edit button
 * switches between two separate selection modes. Edit mode uses each entry's isSelected flag for
 * deleting. Settle mode uses the state of the entry's first cart item for checkout and the total
 * price. Taps change the adapter's data in place, then ask the presenter to recompute totals or
 * check-all flags, which come back through the View callbacks ending in Result, Success or Fail.
 */
package module.shoppingcart

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.scwang.smart.refresh.header.ClassicsHeader
import java.math.BigDecimal
import java.util.ArrayList
import kotlinx.android.synthetic.main.cart_activity_shopping_cart.*
import module.common.base.BaseActivity
import module.common.data.request.CreateOrderReq
import module.common.status.SelectedStatus
import module.common.type.OrderType
import module.common.utils.ARouterHelper
import module.common.utils.LogUtils
import module.common.utils.StatusBarUtils
import module.common.utils.ToastUtils
import module.common.view.LinearSpaceDecoration

/**
 * Description：购物车
 */
class ShoppingCartActivity : BaseActivity<ShoppingCartPresenter>(), ShoppingCartContact.View {
    /**
     * True in edit mode (delete and favourite), false in settle mode; modifyOperation keeps the
     * adapter's copy in step with it.
     */
    var isModify: Boolean = false// 判断当前点击的是编辑/完成
    val cartAdapter: CartAdapter = CartAdapter(ArrayList())// 购物车列表适配器
    /**
     * The two check-all flags are kept apart so switching modes does not carry one mode's
     * check-all state into the other; each changes only through its matching Result method.
     */
    var mModifyAllSelected: Boolean = false// 是否全选
    var mSettleAllSelected: Boolean = false// 是否全选结算
    /**
     * Held so hideLoadingUI can dismiss the popup shown by showLoadingUI; it is null when none is
     * shown.
     */
    var loadingV: BasePopupView? = null


    override fun setPresenter(): ShoppingCartPresenter = ShoppingCartPresenter(this, this)

    override fun getLayoutView(): Int = R.layout.cart_activity_shopping_cart

    override fun initView(savedInstanceState: Bundle?) {

        actionBarView.setData(this, resources.getString(R.string.cart_cart))
        StatusBarUtils.setMarginStatusBarHeight(this, modifyTV)

        //设置 Header 为 经典样式
        srl.setRefreshHeader(ClassicsHeader(this))
        // Pull-to-refresh reloads the whole cart; the spinner is stopped in hideLoadingUI, not
        // here.
        srl.setOnRefreshListener {
            mPresenter.getCartData()
        }
        contentRV.layoutManager = LinearLayoutManager(this)
        contentRV.adapter = cartAdapter
        contentRV.addItemDecoration(
            LinearSpaceDecoration(
                cartAdapter,
                resources.getDimension(R.dimen.dp_10).toInt()
            )
        )
        // 关闭 item 刷新时的变更动画
        (contentRV.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false

        initListener()
    }

    private fun initListener() {

        // Only taps on these child view ids reach the listener below.
        cartAdapter.addChildClickViewIds(
            R.id.addTV,
            R.id.minusTV,
            R.id.shopSelectIV,
            R.id.goodsSelectIV,
            R.id.goodsCL,
            R.id.shopNameTV
        )
        // Every branch acts on the first item of the tapped entry's cartList.
        cartAdapter.setOnItemChildClickListener { adapter, view, position ->
            val shoppingCart = cartAdapter.getItem(position).shoppingCart
            when {
                view.id == R.id.addTV -> {
                    // The quantity is raised locally first and the new value is sent to the
                    // server. On success the total is recomputed; on failure the cart is reloaded,
                    // which replaces the local value.
                    shoppingCart?.cartList?.get(0)?.buyCount = shoppingCart?.cartList?.get(0)?.buyCount?.plus(1)!!
                    mPresenter.updateCartBuyCount(
                        shoppingCart?.cartList?.get(0)?.cartId,
                        shoppingCart?.cartList?.get(0)?.buyCount!!
                    )
                    cartAdapter.notifyItemChanged(position)
                }
                view.id == R.id.minusTV -> {
                    // This button never takes the quantity below 1; a tap at 1 does nothing.
                    if (shoppingCart?.cartList?.get(0)?.buyCount!! > 1) {
                        shoppingCart?.cartList?.get(0)?.buyCount = shoppingCart?.cartList?.get(0)?.buyCount?.minus(1)!!
                        mPresenter.updateCartBuyCount(
                            shoppingCart?.cartList?.get(0)?.cartId,
                            shoppingCart?.cartList?.get(0)?.buyCount!!
                        )
                        cartAdapter.notifyItemChanged(position)
                    }
                }
                view.id == R.id.shopSelectIV || view.id == R.id.goodsSelectIV -> {
                    //切换选中状态
                    if (isModify) {
                        // Edit mode flips only the entry's isSelected flag, which does not affect
                        // the price, so the total is not recomputed.
                        shoppingCart?.isSelected = !shoppingCart?.isSelected!!
                        mPresenter.isModifyAllSelected(cartAdapter.data)
                    } else {
                        // Any state other than SELECTED becomes SELECTED on tap, so a tap toggles
                        // between the SELECTED and NONE ordinals.
                        if (shoppingCart?.cartList?.get(0)?.state == SelectedStatus.SELECTED.ordinal) {
                            shoppingCart?.cartList?.get(0)?.state = SelectedStatus.NONE.ordinal
                        } else {
                            //选中
                            shoppingCart?.cartList?.get(0)?.state = SelectedStatus.SELECTED.ordinal
                        }

                        mPresenter.isSettleAllSelected(cartAdapter.data)
                        mPresenter.computeTotalPrice(cartAdapter.data)
                    }
                    cartAdapter.notifyItemChanged(position)
                }
                view.id == R.id.goodsCL -> {
                    val item = cartAdapter.getItem(position)
                    val cartGoods = item?.shoppingCart?.cartList?.get(0)

                    // Opens the goods detail for the first item's goodsId.
                    ARouterHelper.toGoodsDetail(this, cartGoods?.goodsId, "")

                }
                view.id == R.id.shopNameTV -> {

                }

            }
        }

        modifyTV.setOnClickListener {
            modifyOperation()
        }

        deleteTV.setOnClickListener {
            // Delete and add-to-favourites use the same presenter call and differ only in the
            // boolean; both answer through deleteCartGoodsSuccess or deleteCartGoodsFail.
            mPresenter.deleteCartGoods(cartAdapter.data, false)
        }

        addCollectTV.setOnClickListener {
            mPresenter.deleteCartGoods(cartAdapter.data, true)
        }

        // The presenter answers through getSelectedCartGoodsResult.
        createOrderTV.setOnClickListener {
            // 创建订单
            mPresenter.getSelectedCartGoods(cartAdapter.data)
        }

        allSelectTV.setOnClickListener {
            // The flag and icon are updated first with the negated value, so the presenter
            // receives the new state. For example, with mSettleAllSelected false, a tap sets it to
            // true and then passes true to modifyAllSettleStatus.
            if (isModify) {
                //编辑模式下全选
                isModifyAllSelectedResult(!mModifyAllSelected)
                mPresenter.modifyAllModifyStatus(cartAdapter.data, mModifyAllSelected)
            } else {
                //全选结算
                isSettleAllSelectedResult(!mSettleAllSelected)
                mPresenter.modifyAllSettleStatus(cartAdapter.data, mSettleAllSelected)
            }
        }
    }

    /**
     * 编辑/完成操作
     */
    private fun modifyOperation() {
        // Each call toggles the mode, so calling it twice returns to where it started.
        isModify = !isModify
        cartAdapter.isModify = isModify
        updateModifyStatus()
    }

    /**
     * 更新编辑/完成状态UI
     */
    private fun updateModifyStatus() {
        // allSelectTV's icon is shared by both modes, so on every switch the new mode's check-all
        // flag is checked again and sent to the list again.
        if (isModify) {
            modifyTV.text = resources.getString(R.string.cart_finish)
            createOrderTV.visibility = View.GONE
            totalPriceTitleTV.visibility = View.GONE
            totalPriceTV.visibility = View.GONE
            deleteTV.visibility = View.VISIBLE
            addCollectTV.visibility = View.VISIBLE

            //无论状态如何，都要所有选择状态存在
            mPresenter.isModifyAllSelected(cartAdapter.data)
            mPresenter.modifyAllModifyStatus(cartAdapter.data, mModifyAllSelected)
        } else {
            modifyTV.text = resources.getString(R.string.cart_modify)
            createOrderTV.visibility = View.VISIBLE
            totalPriceTitleTV.visibility = View.VISIBLE
            totalPriceTV.visibility = View.VISIBLE
            deleteTV.visibility = View.GONE
            addCollectTV.visibility = View.GONE

            //无论状态如何，都要所有选择状态存在
            mPresenter.isSettleAllSelected(cartAdapter.data)
            mPresenter.modifyAllSettleStatus(cartAdapter.data, mSettleAllSelected)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Starts the refresh after 100 ms, which runs the refresh listener and loads the cart.
        srl.autoRefresh(100)
    }

    override fun computeTotalPriceResult(totalPrice: Double) {
        LogUtils.i("totalPrice=$totalPrice")
        // totalPrice is in hundredths of the currency unit, so 1999.0 shows as ￥19.99. Dividing a
        // double's exact BigDecimal by 100 always gives a terminating decimal, so divide without a
        // scale does not throw.
        val money = BigDecimal(totalPrice).divide(BigDecimal(100))
        totalPriceTV.text = "￥${String.format("%.2f",money)}"
    }

    /**
     * Both Result methods draw on the same allSelectTV, so whichever runs last decides the icon.
     */
    override fun isModifyAllSelectedResult(modifyAllSelected: Boolean) {
        mModifyAllSelected = modifyAllSelected
        if (mModifyAllSelected) {
            allSelectTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cart_ic_checked, 0, 0, 0)
        } else {
            allSelectTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cart_ic_unchecked, 0, 0, 0)
        }
    }

    override fun isSettleAllSelectedResult(settleAllSelected: Boolean) {
        mSettleAllSelected = settleAllSelected
        if (mSettleAllSelected) {
            allSelectTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cart_ic_checked, 0, 0, 0)
        } else {
            allSelectTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.cart_ic_unchecked, 0, 0, 0)
        }
    }

    override fun refreshAllData() {
        cartAdapter.notifyDataSetChanged()
    }

    /**
     * Reloading brings back the server's quantity after the click handler changed it locally.
     */
    override fun updateCartBuyCountFail(message: String?) {
        ToastUtils.setMessage(this, resources.getString(R.string.cart_request_fail))
        mPresenter.getCartData()
    }

    override fun getCartDataFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    override fun deleteCartGoodsFail(message: String?) {
        ToastUtils.setMessage(this, message)
    }

    override fun getSelectedCartGoodsResult(selectedList:List<CreateOrderReq.StoreCart>?) {
        // A null or empty list means nothing is selected, so a toast is shown instead of opening
        // the order screen.
        if(selectedList==null||selectedList.isEmpty()){
            ToastUtils.setMessage(this, resources.getString(R.string.cart_select_buy_goods))
        }else{
            // 跳转下单界面
            val req = CreateOrderReq()
            req.orderType = OrderType.NORMAL.value.toString()
            req.storeCartList = selectedList
            ARouterHelper.toOrderSettlement(this, req)
        }
    }

    override fun getCartDataSuccess(shoppingCarts: MutableList<CartEntity>?) {
        // Replaces the whole list; selection state comes from the new data.
        cartAdapter.setNewData(shoppingCarts)
    }

    override fun deleteCartGoodsSuccess() {
        // deleteTV and addCollectTV are visible only in edit mode, so the toggle here returns the
        // screen to settle mode.
        mPresenter.getCartData()
        modifyOperation()
    }

    override fun updateCartBuyCountSuccess() {
        // The total is recomputed only after the server accepts the new quantity.
        mPresenter.computeTotalPrice(cartAdapter.data)
    }

    override fun showLoadingUI() {
        // The popup is kept in loadingV so hideLoadingUI can close it.
        loadingV = XPopup.Builder(this).asLoading().show()
    }

    override fun hideLoadingUI() {
        // hideLoadingUI also ends pull-to-refresh, so one call closes both indicators.
        if (srl.isRefreshing) srl.finishRefresh()
        loadingV?.dismiss()
        loadingV = null
    }


}
