/*
 * Binds BaseResp's type parameter to a list of Banner, adding no members.
 */
package module.common.data.response;

import java.util.List;

import module.common.base.BaseResp;
import module.common.data.entiry.Banner;

public class BannerResp extends BaseResp<List<Banner>> {
}
