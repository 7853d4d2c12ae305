/*
 * Binds BaseResp's type parameter to a single TopUpInfo, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.data.entiry.TopUpInfo;

public class TopUpResp extends BaseResp<TopUpInfo> {
}
