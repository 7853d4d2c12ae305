/*
 * Binds BaseResp's type parameter to a CommonListResp of EarningsDetail, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.base.CommonListResp;
import module.common.data.entiry.EarningsDetail;

public class EarningsDetailResp extends BaseResp<CommonListResp<EarningsDetail>> {
}
