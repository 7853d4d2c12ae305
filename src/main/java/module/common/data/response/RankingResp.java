/*
 * Binds BaseResp's type parameter to a CommonListResp of Ranking, adding no members.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.base.CommonListResp;
import module.common.data.entiry.Ranking;

public class RankingResp extends BaseResp<CommonListResp<Ranking>> {
}
