/*
 * Binds BaseResp's type parameter to a CommonListResp of MyComment, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.base.CommonListResp;
import module.common.data.entiry.MyComment;

public class MyCommentsResp extends BaseResp<CommonListResp<MyComment>> {
}
