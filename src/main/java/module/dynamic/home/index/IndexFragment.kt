/*
 * Shows a paged, refreshable feed of AdapterEntity rows for one page type taken from the fragment
 * arguments. Pull-to-refresh, the initial auto-refresh and page-type events reset the presenter
 * page before fetching; load-more fetches without resetting. The presenter answers through
 * getDataSuccess, getDataFail and hideLoadingUI. An attention tap records selectPosition and
 * blocks further taps until updateAttentionSuccess or updateAttentionFail clears attentionPending.
 * On success the row's isLike is flipped and a type-40 event is broadcast, so the fragment showing
 * the attention page reloads.
 */
package module.dynamic.home.index

import android.app.Activity
import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.scwang.smart.refresh.header.ClassicsHeader

import kotlinx.android.synthetic.main.dynamic_fragment_home_index.*

import module.common.base.BaseFragment
import module.common.event.MessageEvent
import module.common.utils.ARouterHelper
import module.common.utils.DensityUtil
import module.common.utils.ToastUtils
import module.common.view.CommonEmptyView
import module.common.view.GridSpaceDecoration
import module.common.view.LinearSpaceDecoration
import module.dynamic.R
import module.dynamic.home.PageType

import org.greenrobot.eventbus.EventBus

class IndexFragment :
    BaseFragment<IndexPresenter>(), IndexContract.View {
  val  indexAdapter= IndexAdapter(ArrayList())
  /**
   * Overwritten from the "type" argument in initView; it selects the layout, the data requested
   * and which type-40 events this fragment answers.
   */
  var mType=PageType.ATTENTION.value
  /**
   * The row index that updateAttentionSuccess later flips and redraws.
   */
  var selectPosition=0
  private var attentionPending=false
  override fun setPresenter(): IndexPresenter {
    return IndexPresenter(activity as Context, this)
  }

  override fun disposeMessageEvent(event: MessageEvent?) {
    super.disposeMessageEvent(event)
    // Type-40 events carry an Int page type in obj, and only the fragment whose mType matches
    // reloads from the first page.
    if(event!=null&&event.type==40){
     var type=event.obj as Int
       if(type==mType){
         mPresenter.resetPage()
         mPresenter.getData(type)
       }
    }
  }
  override fun getLayoutView(): Int {
      return R.layout.dynamic_fragment_home_index
  }
  override fun initData() {
    // The refresh listener registered in initListener handles this, so the first load also goes
    // through resetPage.
    srl.autoRefresh()
  }

  override fun initView() {
      arguments?.let {
        mType=it.getInt("type",PageType.ATTENTION.value)
      }
      srl.setRefreshHeader(ClassicsHeader(context))
      if(mType==PageType.VIDEO.value){
        contentRV.layoutManager=GridLayoutManager(context,2)
        var gridSpaceDecoration=GridSpaceDecoration(indexAdapter, DensityUtil.dip2px(context, 12f),2)
        gridSpaceDecoration.setMargin(-1)
        contentRV.addItemDecoration(gridSpaceDecoration)
      }else{
        contentRV.layoutManager=LinearLayoutManager(context)
        var  linearSpaceDecoration=
            LinearSpaceDecoration(indexAdapter, DensityUtil.dip2px(context, 16f))
        contentRV.addItemDecoration(linearSpaceDecoration)
        (contentRV.itemAnimator as SimpleItemAnimator).supportsChangeAnimations=false
      }
      contentRV.adapter=indexAdapter
      var  screenWidth= DensityUtil.getScreenWidth(activity as Activity)
      var  margin=DensityUtil.dip2px(context,12f)
      // For example, with screenWidth 1080 and margin 36: imageWidth = (1080-72-144)/3 = 288,
      // oneImageSize = 1080-144 = 936, twoImageSize = (1080-72-108)/2 = 450.
      var  imageWidth=(screenWidth-margin*2-margin*4)/3
      indexAdapter.imageSize = imageWidth
      indexAdapter.oneImageSize = screenWidth- margin * 4
      indexAdapter.twoImageSize = (screenWidth-margin*2-margin*3)/2
      initListener()
  }
  private fun  initListener(){
      // A reply still pending when the last view went away is never delivered.
      attentionPending=false
      srl.setOnRefreshListener {
        mPresenter.resetPage()
        mPresenter.getData(mType)
      }
      // No resetPage here, so the presenter continues from its current page and getDataSuccess
      // appends the result.
      indexAdapter.loadMoreModule.setOnLoadMoreListener {
       mPresenter.getData(mType)
      }
      // The child click listener below only fires for views whose ids are registered here.
      indexAdapter.addChildClickViewIds(R.id.goodsLL,R.id.attentionTV,R.id.headerLL,R.id.videoCV)
      indexAdapter.setOnItemChildClickListener { adapter, view, position ->
        var item=indexAdapter.getItem(position)
        if(view.id==R.id.goodsLL){
          // A dynamic with goods opens its first goods item. Otherwise the row's own goods is
          // used, and ids are passed as null when that is absent too.
          if(item.dynamic!=null&&item.dynamic!!.goodsList!=null&&item.dynamic!!.goodsList!!.size>0){
            var goods=item.dynamic!!.goodsList!![0]
            ARouterHelper.toGoodsDetail(context,goods?.goodsId,goods?.actId)
          }else{
            ARouterHelper.toGoodsDetail(context,item.goods?.goodsId, item.goods?.actId)
          }

        }else if(view.id==R.id.attentionTV){
          // updateAttentionSuccess flips this row, so further taps wait until the reply arrives.
          if(attentionPending) return@setOnItemChildClickListener
          attentionPending=true
          selectPosition=position
          if(item.dynamic!=null){
            mPresenter.updateAttentionStatus(item.dynamic?.merchantId,item.dynamic?.isLike)
          }else{
            mPresenter.updateAttentionStatus(item.goods?.merchant?.id, item.goods?.merchant?.isLike)
          }
        }else if(view.id==R.id.headerLL){
          if(item.dynamic!=null){
            // For a dynamic row, goodsId is non-null only when the row also carries goods.
            ARouterHelper.toStoreHome(context,item.dynamic?.storeId,item.goods?.goodsId)
          }else{
            ARouterHelper.toStoreHome(context,item.goods?.merchant?.storeId, item.goods?.goodsId)
          }
        }else if(view.id==R.id.videoCV){
          ARouterHelper.toGoodsVideoDetail(context,item.goods?.goodsId,item.dynamic?.id)
        }
      }
      indexAdapter.setOnItemClickListener { adapter, view, position ->
        var item=indexAdapter.getItem(position)
        // Only VIDEO rows respond to a whole-row tap, and they pass no dynamic id.
        if(item.itemType==AdapterEntity.Type.VIDEO.ordinal){
          ARouterHelper.toGoodsVideoDetail(context,item.goods?.goodsId,null)
        }

      }
  }

  override fun updateAttentionSuccess(like:Int) {
    attentionPending=false
    var dynamic=indexAdapter.getItem(selectPosition)
    if(dynamic.dynamic!=null){
      // like 1 becomes isLike 0, and any other value becomes 1.
      if(like==1){
        dynamic.dynamic?.isLike=0
      }else{
        dynamic.dynamic?.isLike=1

      }
    }else{
      if(like==1){
        dynamic.goods?.merchant?.isLike=0
      }else{
        dynamic.goods?.merchant?.isLike=1
      }
    }
    indexAdapter.notifyItemChanged(selectPosition)
    var event=MessageEvent(40)
    // Posting ATTENTION makes the attention page reload from its first page, and that includes
    // this fragment when it is the attention page.
    event.obj=PageType.ATTENTION.value
    EventBus.getDefault().post(event)
  }

  override fun updateAttentionFail(message: String?) {
      attentionPending=false
      ToastUtils.setMessage(context,message)
  }

  override fun getDataSuccess(dynamicList: List<AdapterEntity>?) {
    // On refresh the list is replaced even when the result is empty. On load-more, an empty or
    // null result ends paging and a non-empty one is appended.
    if(mPresenter.isRefresh()){
      indexAdapter.setList(dynamicList)
    }else{
      if(dynamicList==null||dynamicList.isEmpty()){
        indexAdapter.loadMoreModule.loadMoreEnd(false)
      }else{
        indexAdapter.addData(dynamicList!!)
        indexAdapter.loadMoreModule.loadMoreComplete()
      }
    }
    val  ctx=context
    // The empty view is only set while the fragment still has a context.
    if(indexAdapter.data.isEmpty()&&ctx!=null){
      indexAdapter.setEmptyView(CommonEmptyView(ctx))
    }

  }

  override fun getDataFail(message: String?) {
    // Only load-more is marked failed, and a refresh spinner is stopped separately through
    // hideLoadingUI.
    indexAdapter.loadMoreModule.loadMoreFail()
  }

  override fun hideLoadingUI() {
    if(srl.isRefreshing){
      srl.finishRefresh()
    }
  }
}
