/*
 * Binds BaseResp's type parameter to a single RechargeOrder, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.data.entiry.RechargeOrder;

public class RechargeOrderResp extends BaseResp<RechargeOrder> {
}
