/*
 * Binds BaseResp's type parameter to a list of the nested type CreateOrderReq.OrderUser.
 */
package module.common.data.response;

import java.util.List;

import module.common.base.BaseResp;
import module.common.data.request.CreateOrderReq;

public class DefaultUserShippingResp extends BaseResp<List<CreateOrderReq.OrderUser>> {
}
