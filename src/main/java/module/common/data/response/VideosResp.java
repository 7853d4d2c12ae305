/*
 * Response type whose data is a list of Video entities.
 */
package module.common.data.response;

import java.util.List;

import module.common.base.BaseResp;
import module.common.data.entiry.Video;

public class VideosResp extends BaseResp<List<Video>> {
}
