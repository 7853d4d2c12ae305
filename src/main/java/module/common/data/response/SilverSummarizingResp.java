/*
 * Binds BaseResp's type parameter to a single SilverSummarizing, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.data.entiry.SilverSummarizing;

public class SilverSummarizingResp extends BaseResp<SilverSummarizing> {
}
