/*
 * Response whose data part carries one string field, vcode, read and written through a plain
 * getter and setter pair.
 */
package module.common.data.response;

import module.common.base.BaseResp;

public class VerificationCodeResp extends BaseResp<VerificationCodeResp.Data> {
    public static class Data {
        private String vcode;

        public String getVcode() {
            return vcode;
        }

        public void setVcode(String vcode) {
            this.vcode = vcode;
        }
    }
}
