/*
 * Binds BaseResp's type parameter to a single Order, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.data.entiry.Order;

public class OrderDetailResp extends BaseResp<Order> {
}
