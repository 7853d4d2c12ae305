/*
 * Binds BaseResp's type parameter to a CommonListResp of Message, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.base.CommonListResp;
import module.common.data.entiry.Message;

public class MessagesResp extends BaseResp<CommonListResp<Message>> {
}
