/*
 * Binds BaseResp's type parameter to the nested Result class, which holds one status string
 * through a getter/setter pair.
 */
package module.common.data.response;

import module.common.base.BaseResp;

public class GiveGiftResp extends BaseResp<GiveGiftResp.Result> {
    public static class Result {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
