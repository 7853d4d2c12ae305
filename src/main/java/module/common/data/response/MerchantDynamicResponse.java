/*
 * Binds BaseResp's type parameter to a CommonListResp of MerchantDynamic, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.base.CommonListResp;
import module.common.data.entiry.MerchantDynamic;

public class MerchantDynamicResponse extends BaseResp<CommonListResp<MerchantDynamic>> {
}
