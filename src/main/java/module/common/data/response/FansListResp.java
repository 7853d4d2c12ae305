/*
 * Binds BaseResp's type parameter to a CommonListResp of Fans, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.base.CommonListResp;
import module.common.data.entiry.Fans;

public class FansListResp extends BaseResp<CommonListResp<Fans>> {
}
