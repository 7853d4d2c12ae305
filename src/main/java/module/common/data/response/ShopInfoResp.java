/*
 * Binds BaseResp's type parameter to a single Shop, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.data.entiry.Shop;

public class ShopInfoResp extends BaseResp<Shop> {
}
