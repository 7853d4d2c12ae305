/*
 * Binds BaseResp's type parameter to a CommonListResp of Goods and adds a response time string
 * with its own getter and setter.
 */
package module.common.data.response;

import module.common.base.BaseResp;
import module.common.base.CommonListResp;
import module.common.data.entiry.Goods;

public class GoodsListResp extends BaseResp<CommonListResp<Goods>> {
    /**
     * Kept as a plain String; no time format is parsed or checked here.
     */
    private String responseTime;

    public String getResponseTime() {
        return responseTime;
    }

    public void setResponseTime(String responseTime) {
        this.responseTime = responseTime;
    }
}
