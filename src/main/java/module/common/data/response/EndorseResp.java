/*
 * Binds BaseResp's type parameter to Object, so the payload has no declared type.
 */
package module.common.data.response;

import module.common.base.BaseResp;

public class EndorseResp extends BaseResp<Object> {
}
