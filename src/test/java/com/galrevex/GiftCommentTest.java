/*
 * Robolectric tests that open the gift and comment popups over a PlayerActivity with
 * XPopup.asCustom and drive them by clicks. Outcomes are checked in the popups' adapters and
 * views, in toasts, in events posted on the default EventBus and by calling the repositories
 * directly. The inherited helpers login, open, waitFor, idle, later, toast, tapRow, withText and
 * call do the setup, waiting and lookup. The tests expect data with two gift categories, three
 * gifts on the first page, a balance ending in 1000.00, and a post 5001 with two comments.
 */
package com.galrevex;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.SlidingTabLayout;
import com.galrevex.comment.CommentListView;
import com.galrevex.comment.dedtail.CommentDetailView;
import com.galrevex.gift.GiftListView;
import com.galrevex.gift.R;
import com.galrevex.gift.view.gif.GiftGifView;
import com.galrevex.svga.SVGAHelper;
import com.lxj.xpopup.XPopup;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import module.common.data.DataResult;
import module.common.data.entiry.Dynamic;
import module.common.data.request.CommentListReq;
import module.common.data.request.GiveGiftReq;
import module.common.data.respository.comment.CommentRepository;
import module.common.data.respository.gift.GiftRepository;
import module.common.event.MessageEvent;
import module.common.event.entity.EGiveGift;
import module.live.LiveTestBase;
import module.videoplayer.PlayerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The gift and comment popups, shown on a screen of the app as their host does (XPopup.asCustom). */
public class GiftCommentTest extends LiveTestBase {
    /**
     * Collects every MessageEvent posted while it is registered, in order.
     */
    public static class Events {
        final List<MessageEvent> got = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent e) {
            got.add(e);
        }
    }

    private static PlayerActivity host() {
        // Each test gets its own PlayerActivity to host the popups.
        return open(PlayerActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class).putExtra("path", "x.mp4"));
    }

    @Test
    public void giftPanelListsGiftsPicksOneAndANumberAndTheBackendChargesTheBalance() {
        login();
        PlayerActivity host = host();
        GiftListView gifts = new GiftListView(host);
        new XPopup.Builder(host).asCustom(gifts).show();
        SlidingTabLayout categories = gifts.findViewById(R.id.giftSTL);
        // Gift categories, the first page's gifts, the balance and the number tabs load
        // asynchronously, so all of them are awaited before any click.
        waitFor(() -> categories.getTabCount() == 2 && gifts.getGiftPagerAdapter() != null
                && gifts.getGiftPagerAdapter().getPagerConfigs().size() > 0 && gifts.getGiftPagerAdapter().getPagerConfigs().get(0).getAdapter().getItemCount() == 3
                && ((TextView) gifts.findViewById(R.id.balanceTV)).getText().toString().endsWith("1000.00")
                && ((CommonTabLayout) gifts.findViewById(R.id.numberCTL)).getTabCount() > 0);
        assertEquals("Popular", categories.getTitleView(0).getText().toString());

        gifts.findViewById(R.id.giveTV).performClick(); // nothing chosen yet
        // Giving with no gift picked only shows a toast.
        assertEquals(host.getString(R.string.gift_select_send_gift), toast());
        RecyclerView page = giftPage(gifts.findViewById(R.id.giftVP), 0);
        tapRow(page, 1); // Cake, ¥5
        CommonTabLayout numbers = gifts.findViewById(R.id.numberCTL);
        View tab = numbers.getTitleView(1);
        while (!tab.hasOnClickListeners()) tab = (View) tab.getParent();
        tab.performClick(); // x10
        idle();
        // Registered only around the give click, so the collected events come from that click
        // alone.
        Events events = new Events();
        EventBus.getDefault().register(events);
        gifts.findViewById(R.id.giveTV).performClick();
        idle();
        EventBus.getDefault().unregister(events);
        // A type 4 event carries an EGiveGift with the picked gift and number.
        assertEquals(4, events.got.get(0).getType());
        EGiveGift give = (EGiveGift) events.got.get(0).getObj();
        assertEquals("Cake", give.getSelectGift().getGiftName());
        assertEquals("10", give.getSelectedNumber());
        // The panel dismisses itself after giving.
        assertTrue(gifts.isDismiss());

        // the host sends it: ¥50 of the user's ¥1000; then two ¥500 yachts are more than is left
        assertEquals(200, send(give.getSelectGift().getId(), give.getSelectedNumber()).getStatus());
        // Order matters: after the first send takes 10 x 5 = 50, 950 is left, less than 2 x 500 =
        // 1000, so this second send gets 201 instead of 200.
        assertEquals(201, send("8202", "2").getStatus());
    }

    /** The comment list of Alice's post 5001, shown with its two comments. */
    private static CommentListView comments(PlayerActivity host) {
        // Only the post's id and user id are set; the list is expected to load the two comments of
        // 5001.
        Dynamic post = new Dynamic();
        post.setId("5001");
        post.setUserId("1002");
        CommentListView list = new CommentListView(host, post);
        new XPopup.Builder(host).asCustom(list).show();
        // Returns once both comments are loaded, so callers can tap rows right away.
        waitFor(() -> list.getCommentAdapter().getData().size() == 2);
        return list;
    }

    private static DataResult<String> send(String giftId, String number) {
        GiveGiftReq req = new GiveGiftReq();
        req.setGiftId(giftId);
        req.setGiftNum(number);
        // Every gift goes to user 1002, the same user id as the post in comments.
        req.setToUId("1002");
        return call(() -> GiftRepository.getInstance().giveGift(req, 1));
    }

    /**
     * ViewPager children are not kept in page order, so the page is found by matching its
     * RecyclerView's adapter with that page's pager config, failing when the page has no child
     * laid out.
     */
    private static RecyclerView giftPage(ViewPager vp, int page) {
        for (int i = 0; i < vp.getChildCount(); i++) {
            RecyclerView rv = vp.getChildAt(i).findViewById(R.id.contentRV);
            if (rv.getAdapter() == ((com.galrevex.gift.GiftPagerAdapter) vp.getAdapter()).getPagerConfigs().get(page).getAdapter()) return rv;
        }
        throw new AssertionError("no page " + page);
    }

    @Test
    public void sentGiftIsShownAsAPictureAndSvgaReportsItCannotPlay() {
        PlayerActivity host = host();
        GiftGifView gif = new GiftGifView(host, "http://127.0.0.1/files/img/gift-rose.png");
        new XPopup.Builder(host).asCustom(gif).show();
        assertTrue(gif.isShow());
        // The gif popup is expected to dismiss itself once 2100 ms have passed.
        later(2100);
        assertTrue(gif.isDismiss());
        // Plays on the window's decor view and expects the helper's error toast.
        SVGAHelper.Companion.play((android.view.ViewGroup) host.getWindow().getDecorView(), "http://127.0.0.1/files/gift.svga");
        idle();
        assertEquals("播放动画错误", toast());
    }

    @Test
    public void commentsAreReadWrittenAndRepliedAnEmptyOneIsRefused() {
        login();
        PlayerActivity host = host();
        CommentListView list = comments(host);
        // The title shows the comment count through a format string, here filled with 2.
        assertEquals(String.format(host.getString(R.string.comment_format_comment_number), "2"), ((TextView) list.findViewById(R.id.titleTV)).getText().toString());

        list.findViewById(R.id.inputTV).performClick();
        idle();
        // The send button sits in a separate input popup, found by its text anywhere in the
        // window; its parent also holds the input field.
        View send = withText(host.getWindow().getDecorView(), host.getString(R.string.comment_send));
        send.performClick();
        // An empty send is refused with the input prompt toast.
        assertEquals(host.getString(R.string.comment_input_content), toast());
        ((EditText) ((View) send.getParent()).findViewById(R.id.inputET)).setText("Lovely view");
        send.performClick();
        waitFor(() -> list.getCommentAdapter().getData().size() == 3);
        // The new comment is inserted at the top, bringing the list to three.
        assertEquals("Lovely view", list.getCommentAdapter().getData().get(0).getContent());

        tapRow(list.findViewById(R.id.contentRV), 2); // the first comment, which has a reply
        // Row 2 here but row 1 in the next test: the comment added above pushed that comment down
        // by one.
        waitFor(() -> list.getPopupView() != null && ((CommentDetailView) list.getPopupView()).getCommentAdapter().getData().size() == 1);
        CommentDetailView detail = (CommentDetailView) list.getPopupView();
        // The detail opened is for comment 5101, which has one reply.
        assertEquals("5101", detail.getComment().getId());
        assertFalse(detail.getCommentAdapter().getData().get(0).getContent().isEmpty());
    }

    @Test
    public void aReplyInTheDetailIsNotAlsoPostedAsAComment() {
        login();
        PlayerActivity host = host();
        CommentListView list = comments(host);
        tapRow(list.findViewById(R.id.contentRV), 1); // the first comment, which has a reply
        waitFor(() -> list.getPopupView() != null && ((CommentDetailView) list.getPopupView()).getCommentAdapter().getData().size() == 1);
        CommentDetailView detail = (CommentDetailView) list.getPopupView();

        detail.findViewById(R.id.inputTV).performClick();
        idle();
        View send = withText(host.getWindow().getDecorView(), host.getString(R.string.comment_send));
        ((EditText) ((View) send.getParent()).findViewById(R.id.inputET)).setText("Thanks");
        send.performClick();
        waitFor(() -> detail.getCommentAdapter().getData().size() >= 2); // a detail popup another case left open replies too
        CommentListReq req = new CommentListReq();
        CommentListReq.QueryObj query = new CommentListReq.QueryObj();
        query.setMediaId("5001");
        req.setQueryObj(query);
        // Asks the repository directly: the post's total is still 2, so the reply went only to the
        // detail and not to the comment list.
        assertEquals(2, call(() -> CommentRepository.getInstance().getCommentList(req, 1)).getT().getTotal());
        // Both popups are closed and time advanced so nothing from this case stays open for
        // others.
        detail.dismiss();
        list.dismiss();
        later(1000);
    }
}
