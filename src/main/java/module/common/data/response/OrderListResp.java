/*
 * Binds BaseResp's type parameter to a CommonListResp of Order, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.base.CommonListResp;
import module.common.data.entiry.Order;

public class OrderListResp extends BaseResp<CommonListResp<Order>> {
}
