/*
 * Binds BaseResp's type parameter to the nested Data class, which holds one state string through a
 * getter/setter pair.
 */
package module.common.data.response;

import module.common.base.BaseResp;

public class AttentionResp extends BaseResp<AttentionResp.Data> {
    public static class Data {
        private String state;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
