/*
 * Robolectric tests of SingleChatActivity against the backend replacement. Screens are built
 * directly from an intent holding either a chat id or a Goods. emptyChat creates a fresh chat
 * through GoodsRepository, and io runs such repository calls on a separate thread and hands back
 * the result. The message list is read from the MessageListView adapter, and awaitLast advances
 * the clock a second at a time so the screen's poll can bring new rows. laidOut and page give
 * RecyclerViews a size so their rows can be found and tapped.
 */
package module.chat;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import model.emoji.EmojiFragment;
import model.emoji.EmojiMapHelper;

import module.chat.input.more.MoreOperationFragment;
import module.chat.input.phrase.PhrasesFragment;
import module.chat.message.ChatEntity;
import module.chat.message.MessageListView;
import module.common.data.entiry.Goods;
import module.common.data.request.RfqReleaseReq;
import module.common.data.respository.goods.GoodsRepository;
import module.sku.SKuSelectView;
import module.user.UserTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The chat with a merchant: history, sending text, emoji, phrase, picture and goods card, buying from the card. */
public class ChatTest extends UserTest {

    /**
     * The component is set here so callers only add extras. setup runs the activity through
     * create, start and resume before it is returned.
     */
    private SingleChatActivity chat(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), SingleChatActivity.class);
        return Robolectric.buildActivity(SingleChatActivity.class, intent).setup().get();
    }

    private SingleChatActivity chatById(String id) {
        // Chat 9001 has history; ids from emptyChat have no messages.
        return chat(new Intent().putExtra("id", id).putExtra("nickname", "Harbor Electronics"));
    }

    /**
     * The one-element array lets the lambda store its result, since a captured local must be
     * effectively final. join waits at most 10 seconds; if the call is still running then, the
     * slot is still null and null is returned. An interrupt is rethrown unchecked so callers need
     * no throws clause.
     */
    private static <T> T io(Supplier<T> call) {
        Object[] r = new Object[1];
        Thread t = new Thread(() -> r[0] = call.get());
        t.start();
        try {
            t.join(10_000);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        @SuppressWarnings("unchecked") T v = (T) r[0];
        return v;
    }

    /** A new chat with a store, with no message yet. */
    private static String emptyChat() {
        // The id returned by releaseRFQ for store 2003 is used as the chat id, so each call starts
        // its own chat.
        RfqReleaseReq req = new RfqReleaseReq();
        req.setStoreId("2003");
        return io(() -> GoodsRepository.getInstance().releaseRFQ(req, 1).getT());
    }

    private static List<ChatEntity> rows(SingleChatActivity a) {
        return ((MessageListView) a.findViewById(R.id.messageListV)).getMessageAdapter().getData();
    }

    private static ChatEntity last(SingleChatActivity a) {
        List<ChatEntity> l = rows(a);
        // Returns null for an empty list, which awaitLast treats as not ready yet.
        return l.isEmpty() ? null : l.get(l.size() - 1);
    }

    /** Waits for the 1 s poll to show a last row of the type with the content. */
    private static void awaitLast(SingleChatActivity a, ChatEntity.Type type, String content) {
        // Each try moves the clock one second, one poll, before reading the last row. A null
        // content accepts any content, as for a picture whose address is only known after upload.
        await(() -> {
            later(1000);
            ChatEntity e = last(a);
            return e != null && e.getItemType() == type.getValue() && (content == null || content.equals(e.getMessage().getContent()));
        });
    }

    private static RecyclerView laidOut(RecyclerView rv) {
        // A RecyclerView binds no view holders until it is measured and laid out, so it gets an
        // exact 1080 by 1920 size. Without this, findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /** The list of the input panel's page, which must be the one shown. */
    private static RecyclerView page(SingleChatActivity a, Class<? extends Fragment> type, int id) {
        // After 100 ms for the panel to switch, the shared pager must be visible. The first
        // fragment of the wanted type then supplies the list, laid out; if none is found, the test
        // fails with an AssertionError.
        later(100);
        ViewPager pager = a.findViewById(R.id.moreVP);
        assertEquals(View.VISIBLE, pager.getVisibility());
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (type.isInstance(f)) return laidOut(f.requireView().findViewById(id));
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void theHistoryShowsLeftAndRightRowsFromTheBackend() {
        login();
        // answers at once: each next page is asked from inside the answer of the one before
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.trampoline());
        SingleChatActivity a = chatById("9001");
        idle();
        // The handler is reset right after the first load so later tests get the normal io
        // scheduler.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        // The goods card's Goods is filled in after its row appears, so the wait covers both the
        // three rows and that detail.
        await(() -> rows(a).size() == 3 && rows(a).get(0).getMGoods() != null);
        List<ChatEntity> l = rows(a);
        assertEquals(ChatEntity.Type.LEFT_GOODS.getValue(), l.get(0).getItemType());
        assertEquals("Smartphone X", l.get(0).getMGoods().getGoodsTitle());
        assertEquals(ChatEntity.Type.RIGHT_TEXT.getValue(), l.get(1).getItemType());
        assertEquals(ChatEntity.Type.LEFT_TEXT.getValue(), l.get(2).getItemType());
        RecyclerView rv = laidOut(a.findViewById(R.id.messageRV));
        // Row 2 is the merchant's reply, a left text row.
        View reply = rv.findViewHolderForAdapterPosition(2).itemView;
        String tag = a.getString(R.string.money_tag); // the goods card's price: the one tier of goods without price tiers
        assertEquals(tag + "1999.0-" + tag + "1999.0", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.priceTV)).getText().toString());
        assertEquals("Yes, both colours ship today.", ((TextView) reply.findViewById(R.id.contentTV)).getText().toString());
    }

    @Test
    public void anEmptyChatStartsPollingAndASentTextShowsOnTheRight() {
        login();
        SingleChatActivity a = chatById(emptyChat());
        EditText input = a.findViewById(R.id.inputEt);
        // The send button stays hidden until the input has text. Sending empties the input before
        // the message comes back from the poll.
        assertEquals(View.GONE, a.findViewById(R.id.send_bt).getVisibility());
        input.setText("Hello there");
        assertEquals(View.VISIBLE, a.findViewById(R.id.send_bt).getVisibility());
        tap(a, R.id.send_bt);
        assertEquals("", input.getText().toString());
        awaitLast(a, ChatEntity.Type.RIGHT_TEXT, "Hello there");
    }

    @Test
    public void aBlankTextIsRefusedByTheServerAndToldToTheUser() {
        login();
        SingleChatActivity a = chatById(emptyChat());
        // Spaces alone still show the send button. The refusal comes from the server's answer,
        // shown as the toast "message is empty".
        type(a, R.id.inputEt, "   ");
        tap(a, R.id.send_bt);
        await(() -> "message is empty".equals(toast()));
    }

    @Test
    public void emojiPageAddsATagAsAPictureAndTheDeleteKeyClearsIt() {
        login();
        SingleChatActivity a = chatById("9001");
        tap(a, R.id.emojiIb);
        RecyclerView emoji = page(a, EmojiFragment.class, R.id.emojiRV);
        // The emoji page lists every entry of EmojiMapHelper's emoji list.
        await(() -> emoji.getAdapter().getItemCount() == new EmojiMapHelper().getEmojiList().size());
        tapRow(emoji, 0);
        EditText input = a.findViewById(R.id.inputEt);
        // The first emoji is inserted as its bracketed tag text with one ImageSpan over it. One
        // press of the delete key removes the whole multi-character tag, leaving the input empty.
        assertEquals("[微笑]", input.getText().toString());
        assertEquals(1, ((Spanned) input.getText()).getSpans(0, input.length(), ImageSpan.class).length);
        a.findViewById(R.id.deleteCV).performClick();
        idle();
        assertEquals("", input.getText().toString());
        // A second tap on the emoji button hides the panel's pager.
        tap(a, R.id.emojiIb);
        assertEquals(View.GONE, a.findViewById(R.id.moreVP).getVisibility());
    }

    @Test
    public void aTappedPhraseIsSent() {
        login();
        SingleChatActivity a = chatById(emptyChat());
        tap(a, R.id.commonLanguageTV);
        RecyclerView phrases = page(a, PhrasesFragment.class, R.id.contentRV);
        // The phrase is read from the same string array the page shows, so its first row is the
        // text expected as the last right-hand row.
        String first = a.getResources().getStringArray(R.array.im_phrase_array)[0];
        tapRow(phrases, 0);
        awaitLast(a, ChatEntity.Type.RIGHT_TEXT, first);
    }

    @Test
    public void aPickedPictureIsUploadedAndShownAsAPicture() throws Exception {
        login();
        SingleChatActivity a = chatById(emptyChat());
        tap(a, R.id.more_operation_ib);
        // Row 0 of the more page opens an activity from the picture selector library. The test
        // does not drive that screen; it calls the static result listener with one media whose
        // compress path is a small temporary file.
        tapRow(page(a, MoreOperationFragment.class, R.id.contentRV), 0);
        Intent gallery = started();
        assertNotNull(gallery);
        assertTrue(gallery.getComponent().getClassName().startsWith("com.luck.picture.lib."));
        File photo = File.createTempFile("photo", ".png");
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        LocalMedia media = new LocalMedia();
        media.setCompressPath(photo.getPath());
        List<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        PictureSelectionConfig.listener.onResult(picked);
        awaitLast(a, ChatEntity.Type.RIGHT_PICTURE, null);
        // The picture row holds the uploaded file's address: the backend address from a system
        // property followed by files/.
        assertTrue(last(a).getMessage().getContent().startsWith(System.getProperty("velvinex.server") + "files/"));
    }

    @Test
    public void theMorePageOpensTheComplaint() {
        login();
        SingleChatActivity a = chatById("9001");
        tap(a, R.id.more_operation_ib);
        // Row 1 of the more page opens the complaint screen.
        tapRow(page(a, MoreOperationFragment.class, R.id.contentRV), 1);
        assertEquals("module.chat.complain.ComplainActivity", started().getComponent().getClassName());
    }

    @Test
    public void openedWithGoodsItSendsTheCardAndBuyingOpensTheSkuChoice() {
        login();
        // The Goods for id 3004 is fetched through io and passed as the goods extra. Its card is
        // shown above the input until sent.
        Goods goods = io(() -> GoodsRepository.getInstance().getGoodsDetail("3004", "", 1).getT());
        SingleChatActivity a = chat(new Intent().putExtra("goods", goods));
        assertEquals(View.VISIBLE, a.findViewById(R.id.goodsInfoCL).getVisibility());
        assertEquals("Smartphone X", ((TextView) a.findViewById(R.id.goodsTitleTV)).getText().toString());
        // The test waits for the RFQ id before sending. The card panel then hides, and the last
        // row must be a right goods row whose content is the goods id.
        await(() -> a.getMRFQId() != null);
        tap(a, R.id.sendTV);
        assertEquals(View.GONE, a.findViewById(R.id.goodsInfoCL).getVisibility());
        awaitLast(a, ChatEntity.Type.RIGHT_GOODS, "3004");
        await(() -> last(a).getMGoods() != null);
        RecyclerView rv = laidOut(a.findViewById(R.id.messageRV));
        // The buy button of the newest row must open the SKU chooser, found by searching the
        // window's view tree.
        rv.findViewHolderForAdapterPosition(rows(a).size() - 1).itemView.findViewById(R.id.buyNowTV).performClick();
        idle();
        assertTrue(findPopup(a.getWindow().getDecorView()));
    }

    /**
     * Searches depth first. isShown is true only when the view and all its ancestors are visible,
     * so a hidden SKuSelectView does not count.
     */
    private static boolean findPopup(View v) {
        if (v instanceof SKuSelectView && v.isShown()) return true;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                if (findPopup(((android.view.ViewGroup) v).getChildAt(i))) return true;
        return false;
    }
}
