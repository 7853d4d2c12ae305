/*
 * Two store forms are driven end to end against the test backend. The inquiry test sends text plus
 * two pictures picked through the selector. It checks that ResultActivity starts with a true
 * status, that the store's chat list holds one message carrying picture paths, and that Chat now
 * opens that message's id. The application test presses confirm after each field is filled and
 * checks that the toast names the next missing field. It then submits, expects the screen to
 * finish, and expects a second submit to be refused with the server's text.
 */
package module.store;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import module.common.data.DataResult;
import module.common.data.entiry.Message;
import module.common.data.entiry.Store;
import module.common.data.request.QueryObjReq;
import module.common.data.respository.user.UserRepository;
import module.common.utils.ARouterHelper;
import module.rfq.release.result.ResultActivity;
import module.store.apply.StoreApplyActivity;
import module.store.inquiry.StoreInquiryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store inquiry (with pictures) and the store application form. */
public class StoreFormsTest extends StoreAppTest {

    @Test
    public void anInquiryWithPicturesReachesTheStoreAndTheResultShows() throws Exception {
        login();
        // Only the id, merchant id and name are set. The name is what storeTV shows after the
        // store_receiver prefix.
        Store store = new Store();
        store.setId("2001");
        store.setMerchantId("2101");
        store.setStoreName("Velvinex Flagship");
        ARouterHelper.toStoreInquiry(RuntimeEnvironment.getApplication(), store, "3001");
        StoreInquiryActivity a = next(StoreInquiryActivity.class);
        assertEquals(a.getString(R.string.store_receiver) + "Velvinex Flagship", ((TextView) a.findViewById(R.id.storeTV)).getText().toString());

        ((EditText) a.findViewById(R.id.contentET)).setText("Do you ship to Spain?");
        RecyclerView pictures = a.findViewById(R.id.accessoryRV);
        // Row 0 of the accessory list holds the add button, and tapping it starts the selector
        // that pickPictures expects.
        tapRow(pictures, 0, com.module.common.R.id.addTV);
        pickPictures(2);
        // The two picked pictures plus one more row make three.
        assertEquals(3, rows(pictures));
        a.findViewById(R.id.sendTV).performClick();
        // Sending finishes asynchronously, so the test waits until some activity has been started
        // before taking its intent.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The status extra is true only when the inquiry was sent. It defaults to false if
        // missing.
        assertTrue(result.getBooleanExtra("status", false));

        QueryObjReq req = new QueryObjReq();
        // The chat list is read straight from UserRepository, filtered by the store's id 2001.
        req.setKeyValue("storeId", "2001");
        DataResult<List<Message>> chats = UserRepository.getInstance().getMessages(req, 1);
        assertEquals(1, chats.getT().size()); // the chat with the store now holds the inquiry, the goods and two pictures
        // The description is also the assertion message, so a failure prints it. "/rfq/pic" in it
        // shows the uploaded pictures reached the message.
        assertTrue(chats.getT().get(0).getDescription(), chats.getT().get(0).getDescription().contains("/rfq/pic"));
        // ResultActivity is opened with the captured intent so it gets the same extras the app
        // passed.
        ResultActivity shown = open(ResultActivity.class, result);
        shown.findViewById(R.id.chatTV).performClick(); // "Chat now" opens the chat of the inquiry just sent
        assertEquals(chats.getT().get(0).getId(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void theApplicationFormChecksItsFieldsAndSubmits() {
        login();
        ARouterHelper.openPath(RuntimeEnvironment.getApplication(), "/store/StoreApplyActivity");
        StoreApplyActivity a = next(StoreApplyActivity.class);
        // Confirming an empty form stops at the first check, the store name.
        a.findViewById(R.id.confirmTV).performClick();
        assertEquals(a.getString(R.string.store_input_store_name), toast());

        ((EditText) a.findViewById(R.id.storeNameET)).setText("Sea Breeze Tea");
        TextView types = a.findViewById(R.id.businessTypesTV);
        // Tapping before StoreInfoView has loaded its business types and address picker would have
        // nothing to pick, so the test waits for both.
        await(() -> ((module.store.apply.StoreInfoView) a.findViewById(R.id.storeInfoV)).getBusinessTypes() != null && ((module.store.apply.StoreInfoView) a.findViewById(R.id.storeInfoV)).getAddressPicker() != null);
        types.performClick();
        // Confirming without scrolling takes the picker's default entry, Clothing in the seeded
        // data.
        pickerOk(a);
        assertEquals("Clothing", types.getText().toString());
        a.findViewById(R.id.confirmTV).performClick();
        assertEquals(a.getString(R.string.store_please_store_address), toast());

        a.findViewById(R.id.addressTV).performClick();
        pickerOk(a);
        // The province is written into the request after OK, asynchronously. The shown address
        // must begin with it.
        await(() -> a.getApplyStoreReq().getProvinceName() != null);
        assertTrue(((TextView) a.findViewById(R.id.addressTV)).getText().toString().startsWith(a.getApplyStoreReq().getProvinceName()));
        ((EditText) a.findViewById(R.id.fullAddressET)).setText("8 Harbour Rd");
        ((EditText) a.findViewById(R.id.businessLicenseET)).setText("91440300MA5");
        ((EditText) a.findViewById(R.id.nameET)).setText("Lin Wei");
        a.findViewById(R.id.startDateTV).performClick();
        pickerOk(a);
        ((EditText) a.findViewById(R.id.contactWayET)).setText("13800000009");
        // Typed text reaches the request directly: nameET fills the legal person.
        assertEquals("Lin Wei", a.getApplyStoreReq().getLegalPerson());

        a.findViewById(R.id.confirmTV).performClick();
        // A successful submit finishes the screen.
        await(a::isFinishing);
        assertEquals(a.getString(R.string.store_apply_store_success), toast());
        a.findViewById(R.id.confirmTV).performClick(); // a second application of the same user is refused by the server
        await(() -> "already applied".equals(toast()));
    }
}
