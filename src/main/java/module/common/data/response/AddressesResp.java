/*
 * Binds BaseResp's type parameter to a list of Address, adding no members.
 */
package module.common.data.response;

import java.util.List;

import module.common.base.BaseResp;
import module.common.data.entiry.Address;

public class AddressesResp extends BaseResp<List<Address>> {
}
