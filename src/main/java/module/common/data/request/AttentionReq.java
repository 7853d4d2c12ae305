/*
 * Wraps a userId and a userLikeId in a nested QueryObj. That object is null until setQueryObj is
 * called, so callers create and attach it before reading it.
 */
package module.common.data.request;

public class AttentionReq {
    private QueryObj queryObj;

    public QueryObj getQueryObj() {
        return queryObj;
    }

    public void setQueryObj(QueryObj queryObj) {
        this.queryObj = queryObj;
    }

    public static class QueryObj {
        private String userId;
        private String userLikeId;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserLikeId() {
            return userLikeId;
        }

        public void setUserLikeId(String userLikeId) {
            this.userLikeId = userLikeId;
        }
    }
}
