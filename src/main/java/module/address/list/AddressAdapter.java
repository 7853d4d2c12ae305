/*
 * Binds each address to one row of address_item_address: recipient name, partly hidden phone
 * number, a region line, the detailed address and a default marker.
 */
package module.address.list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.module.address.R;

import java.util.List;

import module.common.data.entiry.Address;
import module.common.status.AddressDefaultStatus;
import module.common.utils.StringUtils;

public class AddressAdapter extends BaseQuickAdapter<Address, BaseViewHolder> {

    public AddressAdapter(List<Address> data) {
        super(R.layout.address_item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Address item) {
        // A null item leaves the row's views untouched.
        if (item != null) {
            String province = StringUtils.packNull(item.getProvinceName());
            String city = StringUtils.packNull(item.getCityName());
            String county = StringUtils.packNull(item.getCountyName());
            String street = StringUtils.packNull(item.getStreetName());

            // The region line joins province, city, county and street with single spaces, and each
            // part is null-packed first.
            helper.setText(R.id.nicknameTV, StringUtils.packNull(item.getConsignee()))
                    .setText(R.id.phoneTV, StringUtils.phonePartHide(item.getContactsWay()))
                    .setText(R.id.addressTV, StringUtils.packNull(province + " " + city + " " + county + " " + street))
                    .setText(R.id.detailAddressTV, StringUtils.packNull(item.getFullAddress()));

            // The default label is shown only when checkStatus equals the ordinal of
            // AddressDefaultStatus.DEFAULT. setGone(id, false) makes it visible, and true hides
            // it.
            if (item.getCheckStatus() == AddressDefaultStatus.DEFAULT.ordinal()) {
                helper.setGone(R.id.defaultTV, false);
            } else {
                helper.setGone(R.id.defaultTV, true);
            }
        }
    }
}
