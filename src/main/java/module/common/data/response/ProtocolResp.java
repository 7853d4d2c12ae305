/*
 * Binds BaseResp's type parameter to a single Protocol, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.data.entiry.Protocol;

public class ProtocolResp extends BaseResp<Protocol> {
}
