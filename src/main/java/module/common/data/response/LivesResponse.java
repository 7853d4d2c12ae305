/*
 * Binds BaseResp's type parameter to a CommonListResp of Live, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.base.CommonListResp;
import module.common.data.entiry.Live;

public class LivesResponse extends BaseResp<CommonListResp<Live>> {
}
