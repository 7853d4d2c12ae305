/*
 * Binds BaseResp's type parameter to a list of GoodsVideo, adding no members.
 */
package module.common.data.response;

import java.util.List;

import module.common.base.BaseResp;
import module.common.data.entiry.GoodsVideo;

public class ActivityVideoResponse extends BaseResp<List<GoodsVideo>> {
}
