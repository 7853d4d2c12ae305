/*
 * Binds BaseResp's type parameter to a CommonListResp of Gift, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.base.CommonListResp;
import module.common.data.entiry.Gift;

public class GiftsResp extends BaseResp<CommonListResp<Gift>> {
}
