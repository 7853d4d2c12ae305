/*
 * Binds BaseResp's type parameter to a list of MusicCategory, adding no members.
 */
package module.common.data.response;

import java.util.List;

import module.common.base.BaseResp;
import module.common.data.entiry.MusicCategory;

public class MusicCategoryResp extends BaseResp<List<MusicCategory>> {
}
