/*
 * Binds BaseResp's type parameter to a list of Live, adding no members.
 */
package module.common.data.response;

import java.util.List;

import module.common.base.BaseResp;
import module.common.data.entiry.Live;

public class ActivityLiveResponse extends BaseResp<List<Live>> {
}
