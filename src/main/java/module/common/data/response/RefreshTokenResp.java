/*
 * Binds BaseResp's type parameter to a single UserInfo, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.data.entiry.UserInfo;

public class RefreshTokenResp extends BaseResp<UserInfo> {
}
