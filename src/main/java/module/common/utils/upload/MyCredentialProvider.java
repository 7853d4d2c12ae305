/*
 * Supplies the COS SDK with temporary session credentials built from the single UploadSign given
 * at construction.
 */
package module.common.utils.upload;

import com.tencent.qcloud.core.auth.BasicLifecycleCredentialProvider;
import com.tencent.qcloud.core.auth.QCloudLifecycleCredentials;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.tencent.qcloud.core.common.QCloudClientException;

import module.common.data.entiry.UploadSign;

/**
 * 使用临时秘钥提供上传凭证
 */
public class MyCredentialProvider extends BasicLifecycleCredentialProvider {

    /**
     * Every fetch reads its values from this one sign object, which is set once in the
     * constructor.
     */
    private final UploadSign uploadSign;

    public MyCredentialProvider(UploadSign uploadSign) {
        this.uploadSign = uploadSign;
    }

    @Override
    protected QCloudLifecycleCredentials fetchNewCredentials() throws QCloudClientException {
        // The base lifecycle provider calls this when it needs credentials; the sign's begin and
        // expired times set the window in which they are valid.
        return new SessionQCloudCredentials(
                uploadSign.getTmpSecretId(),//秘钥ID
                uploadSign.getTmpSecretKey(),//秘钥KEY
                uploadSign.getSessionToken(),//秘钥TOKEN
                uploadSign.getBeginTime(),//开始时间
                uploadSign.getExpiredTime()//结束时间
        );
    }
}
