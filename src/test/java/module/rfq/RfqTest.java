/*
 * Sends a buying request and an inquiry about one goods, and shows that with nobody signed in the
 * result screen reports failure. Every send ends by starting the result screen. awaitResult waits
 * for that start, consumes it, and returns the intent, whose boolean "status" extra tells whether
 * the send succeeded. The category pick does not run the category screen: the test posts on
 * EventBus the event that screen would post.
 */
package module.rfq;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import module.common.data.entiry.Goods;
import module.common.data.entiry.GoodsCategory;
import module.common.event.MessageEvent;
import module.common.utils.ARouterHelper;
import module.rfq.inquiry.InquiryActivity;
import module.rfq.release.ReleaseActivity;
import module.rfq.release.result.ResultActivity;
import module.store.StoreAppTest;

import org.greenrobot.eventbus.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** RFQ: post a buying request, ask about one goods, and the result screen. */
public class RfqTest extends StoreAppTest {

    private static Intent awaitResult() {
        // peekNextStartedActivity does not consume the start, so the wait can poll it, and the
        // next line then consumes it.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        return result;
    }

    @Test
    public void aBuyingRequestWithAPictureAndNoQuantityIsSent() throws Exception {
        login();
        ARouterHelper.openPath(RuntimeEnvironment.getApplication(), "/RFQ/ReleaseActivity");
        ReleaseActivity a = next(ReleaseActivity.class);
        a.findViewById(R.id.categoryTV).performClick(); // opens /goods/GoodsCategoriesActivity in select mode
        // Taking this start off the queue leaves the result screen as the next start that
        // awaitResult sees.
        assertEquals("module.goods.category.GoodsCategoriesActivity", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        GoodsCategory tea = new GoodsCategory(); // what the goods category screen posts when the user picks one
        tea.setId("31");
        tea.setCateName("Tea");
        MessageEvent picked = new MessageEvent(41);
        picked.setObj(tea);
        // The release screen updates its category label from this event, which idle lets it
        // handle.
        EventBus.getDefault().post(picked);
        idle();
        assertEquals("Tea", ((TextView) a.findViewById(R.id.categoryTV)).getText().toString());

        a.findViewById(R.id.submitTV).performClick();
        // Without a title, submitting only shows rfq_add_title and sends nothing.
        assertEquals(a.getString(R.string.rfq_add_title), toast());
        ((EditText) a.findViewById(R.id.nameTV)).setText("Oolong tea, 20 kg");
        ((EditText) a.findViewById(R.id.demandDetailET)).setText("Loose leaf, vacuum packed");
        // The add cell in row 0 of the attachment list starts the picture pick, which pickPictures
        // then answers with one picture.
        tapRow((RecyclerView) a.findViewById(R.id.accessoryRV), 0, com.module.common.R.id.addTV);
        pickPictures(1);
        a.findViewById(R.id.submitTV).performClick(); // the quantity is left empty
        Intent result = awaitResult();
        assertTrue(result.getBooleanExtra("status", false));
        // The request holds what was sent: category id 31, an empty quantity as 0, and one media
        // entry.
        assertEquals("31", a.getMReq().getTypeId());
        assertEquals(0, a.getMReq().getPurchaseNum());
        assertEquals(1, a.getMReq().getMediaSourceList().size());
    }

    @Test
    public void anInquiryAboutOneGoodsIsSent() {
        login();
        Goods goods = new Goods();
        goods.setGoodsId("3004");
        goods.setStoreId("2002");
        goods.setGoodsTitle("Smartphone X");
        goods.setSalePrice("199900");
        // The inquiry screen is opened by its route with the goods, whose title it shows.
        ARouterHelper.toSendInquiry(RuntimeEnvironment.getApplication(), goods);
        InquiryActivity a = next(InquiryActivity.class);
        assertEquals("Smartphone X", ((TextView) a.findViewById(R.id.goodsNameTV)).getText().toString());
        ((EditText) a.findViewById(R.id.contentET)).setText("Is the 128GB model in stock?");
        a.findViewById(R.id.sendCV).performClick();
        assertTrue(awaitResult().getBooleanExtra("status", false));
        module.common.data.request.QueryObjReq req = new module.common.data.request.QueryObjReq();
        // The inquiry lands in the chat with the goods' store, 2002, so the messages are queried
        // by that store id.
        req.setKeyValue("storeId", "2002");
        // the chat's last message is the text as typed: no count was asked, so no " x0"
        assertEquals("Is the 128GB model in stock?", module.common.data.respository.user.UserRepository.getInstance().getMessages(req, 1).getT().get(0).getDescription());
    }

    @Test
    public void withoutASignedInUserTheResultShowsTheFailure() {
        ARouterHelper.openPath(RuntimeEnvironment.getApplication(), "/RFQ/ReleaseActivity");
        ReleaseActivity a = next(ReleaseActivity.class);
        ((EditText) a.findViewById(R.id.nameTV)).setText("Steel pipes");
        a.findViewById(R.id.submitTV).performClick();
        Intent intent = awaitResult();
        assertFalse(intent.getBooleanExtra("status", true));
        // The failure intent is opened as a screen to check what it shows: the rfq_send_fail text
        // and a hidden chat button.
        ResultActivity result = open(ResultActivity.class, intent);
        assertEquals(result.getString(R.string.rfq_send_fail), ((TextView) result.findViewById(R.id.statusTV)).getText().toString());
        assertFalse(result.findViewById(R.id.chatTV).isShown());
        result.findViewById(R.id.backTV).performClick();
    }
}
