/*
 * Binds BaseResp's type parameter to a single PayOrder, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.data.entiry.PayOrder;

public class CreateOrderResp extends BaseResp<PayOrder> {
}
