/*
 * Binds BaseResp's type parameter to a single PayInfo, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.data.entiry.PayInfo;

public class OrderPayInfoResp extends BaseResp<PayInfo> {
}
