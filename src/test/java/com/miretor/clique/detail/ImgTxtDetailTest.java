/*
 * Drives the image-text post detail screen against the per-test backend: each test builds a post
 * the way the lists hand it over, opens the Activity with it, then taps controls and waits for the
 * backend replies to change the screen. Gifts arrive as a MessageEvent posted on the default
 * EventBus, the route the gift popup takes, so the screen's own subscriber handles them. Popups
 * attached to the window's decor view are found by class through shown, and their rows by text
 * through findText. The first and third tests log in the seeded demo user; the second logs in
 * another seeded account.
 */
package com.miretor.clique.detail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galrevex.gift.GiftListView;
import com.miretor.clique.CliqueTest;
import com.miretor.clique.detail.imgtxt.ImgTxtDetailActivity;
import com.yiguo.clique.R;

import module.common.data.entiry.Dynamic;
import module.common.data.entiry.Gift;
import module.common.data.respository.user.UserRepository;
import module.common.event.MessageEvent;
import module.common.event.entity.EGiveGift;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ImgTxtDetailTest extends CliqueTest {

    /** Alice's post "Weekend in Dali" as the lists hand it over. */
    private static ImgTxtDetailActivity openPost(String id, String userId) {
        // Only the fields the detail screen reads on open are set; the id and userId passed in
        // decide whose post it is, so the third test passes one owner id for its own post and
        // another for someone else's.
        Dynamic d = new Dynamic();
        d.setId(id);
        d.setUserId(userId);
        d.setTitle("Weekend in Dali");
        d.setTypeId("701");
        d.setType(1);
        d.setPraiseNum("25");
        d.setViewNum("320");
        // The base url is the property the base class sets each test to the freshly started
        // backend's port, so the cover urls resolve against that backend.
        String base = System.getProperty("velvinex.server");
        // Two urls joined by a comma make the cover list that the banner shows.
        d.setCoverUrl(base + "files/img/post-1a.png," + base + "files/img/post-1b.png");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgTxtDetailActivity.class);
        // The post goes in under "dynamic" and the category under "categoryId"; open builds, sets
        // up and idles the Activity with this Intent.
        intent.putExtra("dynamic", d);
        intent.putExtra("categoryId", "701");
        return open(ImgTxtDetailActivity.class, intent);
    }

    /**
     * Looks only at direct children of the decor view, where the popups used here are attached,
     * and returns the first instance of the type, or null when none is shown.
     */
    private static View shown(ImgTxtDetailActivity a, Class<?> type) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) if (type.isInstance(decor.getChildAt(i))) return decor.getChildAt(i);
        return null;
    }

    /**
     * The gift and its count travel in an EGiveGift inside the event; the screen's reply (a number
     * popup, or a toast when the balance falls short) is awaited by the caller.
     */
    private static void giveGift(String giftId, String number) {
        Gift gift = new Gift();
        gift.setId(giftId);
        EGiveGift give = new EGiveGift();
        give.setSelectGift(gift);
        give.setSelectedNumber(number);
        MessageEvent event = new MessageEvent(4);
        event.setObj(give);
        EventBus.getDefault().post(event);
    }

    @Test
    public void postShowsPicturesCommentsGoodsAndTakesFollowLikeCollectCommentAndGift() {
        // login asserts a 200 reply, so the screen opens with a user in memory.
        login();
        ImgTxtDetailActivity a = openPost("5001", "1002");
        TextView attention = a.findViewById(R.id.attentionTV);
        RecyclerView comments = a.findViewById(R.id.commentRV), goods = a.findViewById(R.id.goodsRV);
        // Comments, goods and the author's follow status come from separate backend replies;
        // waiting for all three keeps the assertions off a half-loaded screen.
        await(() -> rows(comments) == 2 && rows(goods) > 0 && a.getDynamic().getAttentionUserStatus() == 1);
        assertEquals("Weekend in Dali", ((TextView) a.findViewById(R.id.dynamicTitleTV)).getText().toString()); // the body's title, not the bar's
        assertEquals(View.VISIBLE, a.findViewById(R.id.banner).getVisibility());
        // Follow status 1 shows the already-followed label.
        assertEquals(a.getString(R.string.clique_yet_attention), attention.getText().toString());

        tap(attention); // Demo follows Alice: the tap unfollows
        // The status flips only once the backend answers, so the label is read after the wait.
        await(() -> a.getDynamic().getAttentionUserStatus() == 0);
        assertEquals(a.getString(R.string.clique_ranking_attention), attention.getText().toString());
        tap(a.findViewById(R.id.praiseTV));
        await(() -> a.getDynamic().getPraiseStatus() == 1);
        // The count starts from the post's praise number, 25, so one like shows 26.
        assertEquals("26", ((TextView) a.findViewById(R.id.praiseTV)).getText().toString());
        tap(a.findViewById(R.id.collectIV));
        await(() -> a.getDynamic().getFavoriteStatus() == 1);

        ((EditText) a.findViewById(R.id.commentET)).setText("Lovely lake");
        // Sending adds the comment, so the list grows from 2 to 3 rows and the field is emptied.
        tap(a.findViewById(R.id.sendTV));
        await(() -> rows(comments) == 3);
        assertEquals("", ((EditText) a.findViewById(R.id.commentET)).getText().toString());

        // The gift list popup is checked straight after the tap, with no wait, so it appears on
        // the main thread without a backend reply.
        tap(a.findViewById(R.id.giftIV));
        assertTrue(shown(a, GiftListView.class) != null);
        giveGift("8101", "2"); // what the gift popup posts for two roses
        // The number popup shows only after the backend accepts the gift, hence the wait.
        await(() -> shown(a, GiftNumberView.class) != null);
    }

    @Test
    public void anEmptyCommentIsRefusedAndAGiftBeyondTheBalanceIsToldSo() {
        // The log-in runs on its own thread, joined for at most 10 s before the screen opens; an
        // interrupt is rethrown unchecked.
        Thread t = new Thread(() -> UserRepository.getInstance().loginByPsw("carol@velvinex.test", "123456", 1));
        t.start();
        try {
            t.join(10_000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        ImgTxtDetailActivity a = openPost("5001", "1002");
        // With the field left empty the refusal toast is read at once, without waiting.
        tap(a.findViewById(R.id.sendTV));
        assertEquals(a.getString(R.string.clique_comment_empty), toast());
        giveGift("8202", "1"); // a yacht costs ¥500, Carol has ¥100
        // The balance refusal comes back from the backend, so this toast is awaited rather than
        // read at once.
        await(() -> a.getString(R.string.clique_not_money).equals(toast()));
    }

    @Test
    public void moreOperationsDeleteOwnPostAndBlockOthers() {
        login();
        ImgTxtDetailActivity own = openPost("5004", "1001");
        // The more menu is opened only once the screen reports a user id; the test expects a
        // delete item for its own post and a blacklist item for another's.
        await(() -> own.getUserId() != null);
        tap(own.findViewById(R.id.moreIV));
        // The menu is a bottom list popup attached to the decor view, so shown finds it by class.
        ViewGroup list = (ViewGroup) shown(own, com.lxj.xpopup.impl.BottomListPopupView.class);
        TextView item = findText(list, own.getString(R.string.clique_delete_dynamic));
        tap(item);
        // Deleting ends the screen once the backend answers.
        await(own::isFinishing);

        ImgTxtDetailActivity other = openPost("5001", "1002");
        await(() -> other.getUserId() != null);
        tap(other.findViewById(R.id.moreIV));
        tap(findText((ViewGroup) shown(other, com.lxj.xpopup.impl.BottomListPopupView.class), other.getString(R.string.clique_add_blacklist)));
        // Blacklisting the author ends the screen the same way.
        await(other::isFinishing);
    }

    /**
     * Depth-first search for the first TextView whose text equals the string exactly; null when
     * none matches.
     */
    private static TextView findText(ViewGroup root, String text) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View v = root.getChildAt(i);
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
            if (v instanceof ViewGroup) {
                TextView found = findText((ViewGroup) v, text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
