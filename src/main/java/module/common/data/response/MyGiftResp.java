/*
 * Binds BaseResp's type parameter to a CommonListResp of MyGift, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.base.CommonListResp;
import module.common.data.entiry.MyGift;

public class MyGiftResp extends BaseResp<CommonListResp<MyGift>> {
}
