/*
 * Binds BaseResp's type parameter to a single CertificationInfo, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.data.entiry.CertificationInfo;

public class CertificationInfoResp extends BaseResp<CertificationInfo> {
}
