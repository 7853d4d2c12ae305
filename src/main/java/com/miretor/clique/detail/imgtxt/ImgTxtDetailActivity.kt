/*
 * Shows one image-text post and lets the user act on it. initView reads the post from the intent,
 * then builds the picture banner, the comment and goods lists and every click handler. initData
 * then loads the user, the comments and the recommended goods. Follow, like and collect change
 * their status fields on the dynamic only in the success callbacks, and showStatus redraws those
 * controls from it. Delete and blacklist go through a second presenter, and success in either
 * closes the page.
 */
package com.miretor.clique.detail.imgtxt

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.galrevex.comment.CommentAdapter
import com.galrevex.comment.CommentListView
import com.galrevex.gift.GiftListView
import com.lxj.xpopup.XPopup
import com.miretor.clique.detail.GiftNumberView
import com.miretor.clique.detail.more.MoreOperationContract
import com.miretor.clique.detail.more.MoreOperationPresenter
import com.yiguo.clique.R
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.clique_activity_img_txt_detail.*
import module.common.base.BaseActivity
import module.common.data.entiry.Comment
import module.common.data.entiry.Dynamic
import module.common.data.entiry.Goods
import module.common.data.entiry.UserInfo
import module.common.event.MessageEvent
import module.common.event.entity.EGiveGift
import module.common.utils.ARouterHelper
import module.common.utils.StringUtils
import module.common.utils.ToastUtils
import module.common.view.GridSpaceDecoration

/**
 * Image-text post (extras "dynamic", "categoryId"): pictures, follow the author, like, collect,
 * comments, gifts (events 4/5 of GiftListView), recommended goods and more operations.
 */
class ImgTxtDetailActivity : BaseActivity<ImgTxtDetailPresenter>(), ImgTxtDetailContract.View, MoreOperationContract.View {
    /**
     * Read from the "dynamic" extra, or an empty Dynamic when the extra is missing, and changed in
     * place by the status callbacks.
     */
    lateinit var dynamic: Dynamic
    /**
     * The signed-in user's id, which stays null until getUserInfo answers.
     */
    var userId: String? = null
    val commentAdapter = CommentAdapter(ArrayList())
    var goodsAdapter: GoodsAdapter? = null
    var moreOperationPresenter: MoreOperationPresenter? = null

    override fun setPresenter() = ImgTxtDetailPresenter(this, this)

    override fun getLayoutView() = R.layout.clique_activity_img_txt_detail

    override fun initView(savedInstanceState: Bundle?) {
        dynamic = intent.getParcelableExtra("dynamic") ?: Dynamic()
        moreOperationPresenter = MoreOperationPresenter(this, this)
        actionBarView.setData(this, "")
        // coverUrl is a comma-separated list with empty pieces dropped. So "a.jpg,,b.jpg" gives
        // two pictures, while a null coverUrl gives none and the banner is hidden.
        val pictures = ArrayList(dynamic.coverUrl.orEmpty().split(",").filter { it.isNotEmpty() })
        // Autoplay is off, and a tap opens the picture viewer on the whole list at the tapped
        // position.
        banner.setImageLoader(BannerImageLoader()).setImages(pictures).isAutoPlay(false)
            .setOnBannerListener { ARouterHelper.toLookPicture(this, it, pictures, banner) }.start()
        banner.visibility = if (pictures.isEmpty()) View.GONE else View.VISIBLE
        dynamicTitleTV.text = StringUtils.packNull(dynamic.title)
        lookNumberTV.text = StringUtils.packNull(dynamic.viewNum)
        showStatus()

        commentRV.layoutManager = LinearLayoutManager(this)
        commentRV.adapter = commentAdapter
        goodsAdapter = GoodsAdapter(this, ArrayList())
        goodsRV.layoutManager = GridLayoutManager(this, 2)
        // The same 12dp space serves as both the gap between the two columns and the outer margin.
        val space = resources.getDimension(R.dimen.dp_12).toInt()
        goodsRV.addItemDecoration(GridSpaceDecoration(goodsAdapter, space, 2).apply { setMargin(space) })
        goodsRV.adapter = goodsAdapter
        // Opens the goods detail with the item's goodsId and actId; a null item passes nulls on.
        goodsAdapter?.setOnItemClickListener { _, _, position ->
            val goods = goodsAdapter?.getItem(position)
            ARouterHelper.toGoodsDetail(this, goods?.goodsId, goods?.actId)
        }

        attentionTV.setOnClickListener { mPresenter.attention(dynamic) }
        praiseTV.setOnClickListener { mPresenter.endorse(dynamic) }
        collectIV.setOnClickListener { mPresenter.collect(dynamic) }
        giftIV.setOnClickListener { XPopup.Builder(this).asCustom(GiftListView(this)).show() }
        allCommentTV.setOnClickListener { XPopup.Builder(this).asCustom(CommentListView(this, dynamic)).show() }
        sendTV.setOnClickListener {
            // The text is trimmed, so a comment made only of spaces counts as empty and shows a
            // toast instead of being sent.
            val content = commentET.text.toString().trim()
            if (content.isEmpty()) {
                ToastUtils.setMessage(this, getString(R.string.clique_comment_empty))
            } else {
                mPresenter.comment(content, dynamic)
            }
        }
        moreIV.setOnClickListener {
            // Before getUserInfo answers, userId is null, so the menu offers to blacklist the
            // author. Only the author's own post offers deletion.
            val own = userId != null && userId == dynamic.userId
            val item = getString(if (own) R.string.clique_delete_dynamic else R.string.clique_add_blacklist)
            XPopup.Builder(this).asBottomList(null, arrayOf(item)) { _, _ ->
                if (own) moreOperationPresenter?.deleteDynamic(dynamic.id) else moreOperationPresenter?.addBlackList(dynamic.userId)
            }.show()
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        mPresenter.getUserInfo(Consumer<UserInfo> { info ->
            userId = info.userId
            // The author's own post has no follow button.
            if (!dynamic.userId.isNullOrEmpty() && dynamic.userId != userId) {
                attentionTV.visibility = View.VISIBLE
                // The status drawn from the intent is replaced by the server's answer through
                // getAttentionStatusByIdSuccess.
                mPresenter.getAttentionStatusById(dynamic.userId)
            }
        })
        // initParams precedes each full load of comments, here and in commentSuccess.
        mPresenter.initParams()
        mPresenter.getComments(dynamic.id)
        // The "categoryId" extra wins; the post's own typeId is used only when that extra is
        // absent.
        mPresenter.getRecommendGoods(intent.getStringExtra("categoryId") ?: dynamic.typeId)
    }

    private fun showStatus() {
        // A status of 1 means followed, praised or collected; any other value draws the unset
        // look.
        attentionTV.setText(if (dynamic.attentionUserStatus == 1) R.string.clique_yet_attention else R.string.clique_ranking_attention)
        attentionTV.setBackgroundResource(if (dynamic.attentionUserStatus == 1) R.drawable.clique_bg_ranking_yet_attention else R.drawable.clique_bg_ranking_attention)
        praiseTV.text = StringUtils.packNull(dynamic.praiseNum)
        praiseTV.setCompoundDrawablesWithIntrinsicBounds(if (dynamic.praiseStatus == 1) R.drawable.clique_ic_praised else R.drawable.clique_ic_praise, 0, 0, 0)
        collectIV.setImageResource(if (dynamic.favoriteStatus == 1) R.drawable.clique_ic_collected else R.drawable.clique_ic_collect)
    }

    override fun disposeMessageEvent(messageEvent: MessageEvent?) {
        super.disposeMessageEvent(messageEvent)
        // 4 and 5: a gift chosen in GiftListView, sent to the post's author.
        if (messageEvent != null && (messageEvent.type == 4 || messageEvent.type == 5)) {
            // The event object must be an EGiveGift, or the cast throws. The number sent is the
            // one chosen in the gift list.
            val gift = messageEvent.obj as EGiveGift
            mPresenter.giveGift(dynamic.userId, gift, gift.selectedNumber)
        }
    }

    override fun getRecommendGoodsSuccess(goodsList: MutableList<Goods>?) {
        goodsAdapter?.setList(goodsList)
    }

    override fun getRecommendGoodsFail(message: String?) {}

    override fun commentSuccess(commentId: String?) {
        commentET.setText("")
        // After posting, the input is cleared and the comments are loaded again from initParams,
        // so the new comment can appear.
        mPresenter.initParams()
        mPresenter.getComments(dynamic.id)
    }

    override fun commentFail(message: String?) = ToastUtils.setMessage(this, message)

    override fun getCommentListSuccess(commentList: MutableList<Comment>?) {
        // While mPresenter reports isRefresh, the list is replaced, even by null or empty data;
        // otherwise only non-empty results are appended. The empty view shows once the list holds
        // nothing.
        if (mPresenter.isRefresh) commentAdapter.setList(commentList) else if (!commentList.isNullOrEmpty()) commentAdapter.addData(commentList)
        if (commentAdapter.data.isEmpty()) commentAdapter.setEmptyView(R.layout.comment_empty_view)
    }

    override fun getCommentListFail(message: String?) = ToastUtils.setMessage(this, message)

    override fun attentionSuccess() {
        // The server call succeeded, so the local status flips: 1 becomes 0 and anything else
        // becomes 1. The toast then names the new state.
        dynamic.attentionUserStatus = if (dynamic.attentionUserStatus == 1) 0 else 1
        showStatus()
        ToastUtils.setMessage(this, getString(if (dynamic.attentionUserStatus == 1) R.string.clique_yet_attention else R.string.clique_attention_cancel))
    }

    override fun attentionFail(message: String?) = ToastUtils.setMessage(this, message)

    override fun giveGiftSuccess(priceGift: EGiveGift) {
        // Pops a GiftNumberView anchored at the gift button with the sent number, or "1" when none
        // is set.
        XPopup.Builder(this).atView(giftIV).hasShadowBg(false).asCustom(GiftNumberView(this, priceGift.selectedNumber ?: "1")).show()
    }

    override fun giveGiftFail(message: String?) = ToastUtils.setMessage(this, message)

    override fun collectSuccess() {
        dynamic.favoriteStatus = if (dynamic.favoriteStatus == 1) 0 else 1
        showStatus()
    }

    override fun collectFail(message: String?) = ToastUtils.setMessage(this, message)

    override fun endorseSuccess() {
        val praised = dynamic.praiseStatus == 1
        dynamic.praiseStatus = if (praised) 0 else 1
        // Example: praiseNum "12" while praised becomes "11", with status 0. A null or non-numeric
        // count counts as 0, so a first like gives "1".
        dynamic.praiseNum = ((dynamic.praiseNum?.toIntOrNull() ?: 0) + if (praised) -1 else 1).toString()
        showStatus()
    }

    override fun endorseFail(message: String?) = ToastUtils.setMessage(this, message)

    override fun getAttentionStatusByIdSuccess(state: String?) {
        // Only the string "1" counts as followed; null or any other value sets 0.
        dynamic.attentionUserStatus = if (state == "1") 1 else 0
        showStatus()
    }

    override fun deleteDynamicSuccess(msg: String?) {
        ToastUtils.setMessage(this, msg)
        // The post is gone, so the page closes after the toast.
        finish()
    }

    override fun deleteDynamicFail(msg: String?) = ToastUtils.setMessage(this, msg)

    override fun addBlackListSuccess(msg: String?) {
        ToastUtils.setMessage(this, msg)
        // Blacklisting the author closes the post as well.
        finish()
    }

    override fun addBlackListFail(msg: String?) = ToastUtils.setMessage(this, msg)

    override fun onDestroy() {
        // This presenter is made in initView rather than by setPresenter, so its subscriptions are
        // ended here, before the base teardown.
        moreOperationPresenter?.unsubscribe()
        super.onDestroy()
    }
}
