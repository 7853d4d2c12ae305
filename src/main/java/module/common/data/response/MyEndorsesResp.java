/*
 * Binds BaseResp's type parameter to a CommonListResp of Endorse, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.base.CommonListResp;
import module.common.data.entiry.Endorse;

public class MyEndorsesResp extends BaseResp<CommonListResp<Endorse>> {
}
