/*
 * Shows the user's collected goods in a two-column grid inside a pull-to-refresh layout, paging
 * them through GoodsPresenter. A pull-to-refresh resets the presenter's paging parameters and
 * fetches again. Load-more fetches the next page with the current parameters. The presenter
 * reports back through getGoodsSuccess, getGoodsFail and hideLoadingUI, and its isRefresh flag
 * decides whether a page replaces the list or is appended to it. initView must run before
 * initData, because the auto refresh fires the listener that uses goodsAdapter.
 */
package module.user.collect.goods

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import kotlinx.android.synthetic.main.user_fragment_common_list.*
import module.common.base.BaseFragment
import module.common.data.response.CollectGoodsResp
import module.common.event.MessageEvent
import module.common.type.TravelCateIdValue
import module.common.utils.ARouterHelper
import module.common.view.GridSpaceDecoration
import module.user.R
import org.greenrobot.eventbus.EventBus

class GoodsFragment : BaseFragment<GoodsPresenter>(), GoodsContract.View {
    override fun setPresenter(): GoodsPresenter {
        return GoodsPresenter(context,this)
    }

    override fun getLayoutView(): Int {
        return R.layout.user_fragment_common_list
    }

    override fun initData() {
        // Starts a refresh after a 100 ms delay, which calls the OnRefreshListener registered in
        // initView to load the first page.
        srl.autoRefresh(100)
    }

    /**
     * Assigned only in initView, and every listener and callback below reads it.
     */
    lateinit var goodsAdapter :GoodsAdapter

    /**
     * When true, tapping an item hands its goods back through EventBus instead of opening a page.
     */
    var im_send_collect = false

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Only when the arguments carry isSingle set to true does this method set up the views and
        // start loading.
        if(arguments != null){
            val isSingle = arguments?.getBoolean("isSingle")
            im_send_collect = arguments!!.getBoolean("im_send_collect")
            if(isSingle!!){
                initView()
                initData()
            }
        }
    }

    override fun initView() {
        srl.setRefreshHeader(ClassicsHeader(context))
        fansNumberTV.visibility = View.GONE
        contentRV.layoutManager = GridLayoutManager(context,2)
        goodsAdapter = GoodsAdapter(activity, ArrayList<CollectGoodsResp.Data>())
        contentRV.adapter = goodsAdapter
        // Puts dp_12 spacing between cells across the 2 columns, with the same dp_12 as the outer
        // margin.
        contentRV.addItemDecoration(GridSpaceDecoration(goodsAdapter,resources.getDimension(R.dimen.dp_12).toInt(),2)
            .apply { setMargin(resources.getDimension(R.dimen.dp_12).toInt()) })
        srl.setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(it: RefreshLayout) {
                // Skips the request while a load-more is still in progress, so a refresh and a
                // next-page fetch never run together.
                if(!goodsAdapter.loadMoreModule.isLoading){
                    mPresenter.initParams()
                    mPresenter.getGoods()
                }
            }
        })
        goodsAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener{
            override fun onLoadMore() {
                // Stops a running refresh indicator first, so that only the load-more indicator
                // stays visible.
                if(srl.isRefreshing){
                    srl.finishRefresh()
                }
                mPresenter.getGoods()
            }
        })
        goodsAdapter.setOnItemClickListener(object : OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                val data = goodsAdapter.getItem(position)
                if(data != null){
                    if(im_send_collect){
                        // Sends the tapped goods with event code 21, then closes the screen
                        // through a back press.
                        val mEvent = MessageEvent(21)
                        mEvent.obj = data.goods
                        EventBus.getDefault().post(mEvent)
                        activity?.onBackPressed()
                    }else{
                        val goods = data.goods
                        if (goods != null) {
                            // Routes by cateid_M. Hotel goes to the hotel home, hot spring,
                            // fairyland or cate go to the ticket shop by storeId, and any other
                            // category opens goods detail by id and actId.
                            if(TravelCateIdValue.HOTEL.cateId == goods.cateid_M){
                                ARouterHelper.toHotelHome(activity, goods.storeId, goods.cateid_M)
                            }else{
                                if(TravelCateIdValue.HOT_SPRING.cateId == goods.cateid_M
                                    || TravelCateIdValue.FAIRYLAND.cateId == goods.cateid_M
                                    || TravelCateIdValue.CATE.cateId == goods.cateid_M
                                ){
                                    ARouterHelper.toTicketShop(activity, goods.storeId, goods.cateid_M)
                                }else{
                                    ARouterHelper.toGoodsDetail(activity, goods.id, goods.actId)
                                }
                            }


                               }
                    }
                }
            }
        })
    }

    override fun getGoodsFail(message: String) {
        // Puts load-more into its failed state, so the list's footer reflects the error.
        goodsAdapter.loadMoreModule.loadMoreFail()
    }

    override fun getGoodsSuccess(list: List<CollectGoodsResp.Data>) {
        // A refresh result replaces the whole list. On a later page, an empty result ends paging,
        // and a non-empty one is appended and re-arms load-more.
        if(mPresenter.isRefresh){
            goodsAdapter.setNewData(list.toMutableList())
        }else{
            if(list.isNullOrEmpty()){
                goodsAdapter.loadMoreModule.loadMoreEnd(false)
            }else{
                goodsAdapter.addData(list)
                goodsAdapter.loadMoreModule.loadMoreComplete()
            }
        }
        // Runs after either path, so a refresh that returns zero items shows the empty
        // placeholder.
        if(goodsAdapter.data.isNullOrEmpty()){
            val emptyView = layoutInflater.inflate(R.layout.layout_empty_view,null)
            emptyView.findViewById<TextView>(R.id.contentTV)
            emptyView.findViewById<ImageView>(R.id.iconIV).setImageResource(R.drawable.user_ic_empty_endorse)
            goodsAdapter.setEmptyView(emptyView)
        }
    }

    override fun hideLoadingUI() {
        // Finishes the refresh indicator only if it is actually spinning.
        if(srl.isRefreshing){
            srl.finishRefresh()
        }
    }
}
