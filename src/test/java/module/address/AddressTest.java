/*
 * Robolectric tests for the address list and the add/edit screen on the logged-in account.
 * openList opens AddressesActivity with the "select" flag and waits until the list has a row. From
 * there the tests save a new address through the form, return a tapped address as an EventBus
 * message in select mode, and check that clearing a label saves an empty remark. Results are read
 * back through AddressRepository for the CN language.
 */
package module.address;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.module.address.R;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import module.address.add.AddAddressActivity;
import module.address.list.AddressesActivity;
import module.common.data.entiry.Address;
import module.common.data.request.CreateOrderReq;
import module.common.data.respository.address.AddressRepository;
import module.common.event.MessageEvent;
import module.goods.ShopAppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AddressTest extends ShopAppTest {

    /**
     * With select true, the list returns a tapped address instead of editing it. The wait on child
     * views means the first page has been bound, not merely requested.
     */
    static AddressesActivity openList(boolean select) {
        Bundle b = new Bundle();
        b.putBoolean("select", select);
        AddressesActivity a = open(AddressesActivity.class, b);
        later(200);
        RecyclerView rv = a.findViewById(R.id.contentRV);
        await(() -> rv.getChildCount() > 0);
        return a;
    }

    @Test
    public void aNewAddressIsCheckedPickedInTheCityPickerAndSaved() {
        login();
        AddressesActivity list = openList(false);
        list.findViewById(R.id.addTV).performClick();
        AddAddressActivity a = next(AddAddressActivity.class);
        // Saving an empty form is refused first with the consignee prompt.
        a.findViewById(R.id.saveTV).performClick();
        assertEquals(a.getString(R.string.address_input_consignee), ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.consigneeET)).setText("Ann");
        ((EditText) a.findViewById(R.id.phoneET)).setText("13900000000");
        ((EditText) a.findViewById(R.id.detailAddressET)).setText("8 Harbour Rd");
        await(() -> a.getCityPickerPopupView().getMCityPickerEntity() != null); // the picker's cities, read when the screen opened
        // The area picker is opened only after its city data is loaded, and confirmed only once
        // the county wheel has an adapter. A non-empty city code then shows the pick took.
        a.findViewById(R.id.areaTV).performClick();
        await(() -> view(a, R.id.countyWV) != null && ((com.contrarywind.view.WheelView) view(a, R.id.countyWV)).getAdapter() != null);
        view(a, R.id.confirmTV).performClick();
        idle();
        assertTrue(a.getAddress().getCityCode().length() > 0);
        // Toggling the switch stores the address with check status 1. The account already has one
        // address, so the list must reach 2 rows, and the new address is first in the repository's
        // list.
        a.findViewById(R.id.switchButton).performClick();
        a.findViewById(R.id.saveTV).performClick();
        await(a::isFinishing);
        assertEquals(a.getString(R.string.address_save_success), ShadowToast.getTextOfLatestToast());
        Address saved = AddressRepository.getInstance().getAddresses(CN).getT().get(0);
        assertEquals("Ann", saved.getConsignee());
        assertEquals(1, saved.getCheckStatus());
        await(() -> list.getAddressAdapter().getData().size() == 2);
    }

    /**
     * Written by onPick on the event bus; it stays null if no event of type 33 arrives.
     */
    CreateOrderReq.OrderUser picked;

    @Subscribe
    public void onPick(MessageEvent event) {
        // Only type 33 carries the chosen OrderUser; any other MessageEvent is ignored.
        if (event.getType() == 33) picked = (CreateOrderReq.OrderUser) event.getObj();
    }

    @Test
    public void selectModeReturnsTheTappedAddressWithItsCodes() {
        login();
        // Registered just for this test and unregistered once the tap's work has run, so later
        // tests deliver no events to this instance.
        EventBus.getDefault().register(this);
        AddressesActivity a = openList(true);
        ((RecyclerView) a.findViewById(R.id.contentRV)).getChildAt(0).performClick();
        idle();
        EventBus.getDefault().unregister(this);
        // The city and county codes must come through as numbers, not only the names.
        assertEquals(440300, picked.getCityCode());
        assertEquals(440305, picked.getCountyCode());
        assertEquals("Science Park", picked.getStreetName()); // the settle header shows it
        assertTrue(a.isFinishing());
    }

    @Test
    public void aLabelTakenOffAnAddressIsNotSavedAgain() {
        login();
        Address saved = AddressRepository.getInstance().getAddresses(CN).getT().get(0);
        saved.setRemark("Home"); // saved earlier with the label Home
        // The label is stored through the repository first, so the form opens with tag 0 already
        // selected from the address's remark.
        assertEquals(200, AddressRepository.getInstance().save(saved, CN).getStatus());
        Bundle b = new Bundle();
        b.putParcelable("address", AddressRepository.getInstance().getAddresses(CN).getT().get(0));
        AddAddressActivity a = open(AddAddressActivity.class, b);
        TagFlowLayout labels = a.findViewById(R.id.labelTFL);
        assertTrue(labels.getSelectedList().contains(0));
        // Tapping the selected tag deselects it. The saved remark must then be empty rather than
        // still "Home".
        labels.getChildAt(0).performClick();
        assertTrue(labels.getSelectedList().isEmpty());
        a.findViewById(R.id.saveTV).performClick();
        await(a::isFinishing);
        assertEquals("", AddressRepository.getInstance().getAddresses(CN).getT().get(0).getRemark());
    }
}
