/*
 * Binds BaseResp's type parameter to a CommonListResp of Dynamic, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.base.CommonListResp;
import module.common.data.entiry.Dynamic;

public class DynamicListResp extends BaseResp<CommonListResp<Dynamic>> {
}
