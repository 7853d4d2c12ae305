/*
 * Binds BaseResp's type parameter to a single UploadSign, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.data.entiry.UploadSign;

public class UploadSignResp extends BaseResp<UploadSign> {
}
