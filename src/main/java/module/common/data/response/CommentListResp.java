/*
 * Binds BaseResp's type parameter to a CommonListResp of Comment, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.base.CommonListResp;
import module.common.data.entiry.Comment;

public class CommentListResp extends BaseResp<CommonListResp<Comment>> {
}
