/*
 * Binds BaseResp's type parameter to a single Store, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.data.entiry.Store;

public class TravelShopResp extends BaseResp<Store> {
}
