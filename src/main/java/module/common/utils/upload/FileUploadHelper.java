/*
 * Uploads a local file to a Tencent Cloud COS bucket and reports progress, the resulting URL or an
 * error to a caller-supplied listener. A caller first calls init with temporary credentials to
 * build a CosXmlService over HTTPS, then passes that service to upload for each file. upload wraps
 * the service in a transfer manager, derives the object key from the directory and the file's
 * name, and attaches progress and result callbacks to the returned task. Every listener call is
 * skipped when the listener is null.
 */
package module.common.utils.upload;

import android.content.Context;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;

import module.common.data.entiry.UploadSign;
import module.common.utils.GsonUtils;
import module.common.utils.LogUtils;

/**
 * 腾讯云文件上传助手
 */
public class FileUploadHelper {
    /**
     * 初始化
     * @param sign
     */
    public static CosXmlService init(Context context, UploadSign sign) {
        //确定配置腾讯云服务器文件上传的所需要的参数（region（图片保存的地址）、http 还是https）
        CosXmlServiceConfig cosXmlServiceConfig = new CosXmlServiceConfig.Builder()
                .setRegion("ap-guangzhou")
                .isHttps(true)
                .builder();
        // The provider keeps the sign and turns its temporary key, token and validity window into
        // session credentials when the SDK asks for them.
        MyCredentialProvider myCredentialProvider =
                new MyCredentialProvider(sign);
        CosXmlService cosXmlService = new CosXmlService(context, cosXmlServiceConfig, myCredentialProvider);

        return cosXmlService;
    }

    /**
     * 开始上传
     *
     * @param cosDir
     * @param uploadPath
     */
    public static void upload(CosXmlService cosXmlService, String cosDir, String uploadPath, UploadResultListener uploadResultListener) {
        LogUtils.i("uploadPath="+uploadPath);
        // 初始化TransferConfig
        TransferConfig transferConfig = new TransferConfig.Builder().build();
        // A new transfer manager is built on each call; only the service passed in is shared
        // between uploads.
        TransferManager transferManager = new TransferManager(cosXmlService, transferConfig);

        //存储文件腾讯云桶下的地址
        String cosPath = cosDir+"/"+uploadPath.substring(uploadPath.lastIndexOf("/")+1);
        // The key is the directory plus the part of the path after its last slash: cosDir "img"
        // and uploadPath "/sdcard/a/b.jpg" give "img/b.jpg"; a path with no slash makes
        // lastIndexOf return -1, so the whole path is kept.
        LogUtils.i("uploadPath="+uploadPath+",cosPath="+cosPath);
        // 上传腾讯云的桶名称
        String bucket = "example-bucket-0000000000";
        // uploadPath names the local source file, and the object is stored under cosPath in the
        // named bucket.
        COSXMLUploadTask cosxmlUploadTask = transferManager.upload(bucket, cosPath, uploadPath, null);
        // complete is multiplied by 1.0f so the division runs in floating point; 512 of 2048 bytes
        // gives 0.25 * 100 = 25, which is then truncated to an int.
        cosxmlUploadTask.setCosXmlProgressListener((complete, target) -> {
            //上传文件进度
            int currentProgress = (int) (complete * 1.0f / target * 100);
            if (uploadResultListener != null) uploadResultListener.progress(currentProgress);
        });

        cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
            // On success the listener receives the result's accessUrl, the address of the uploaded
            // object.
            @Override
            public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                COSXMLUploadTask.COSXMLUploadTaskResult cosxmlUploadTaskResult = (COSXMLUploadTask.COSXMLUploadTaskResult) result;
                //上传成功
                LogUtils.i("onSuccess---uploadPath="+uploadPath
                        +"----remoteUrl"+ GsonUtils.toJson(result));
                //图片在腾讯云桶中的地址
                if (uploadResultListener != null) uploadResultListener.success(result.accessUrl);
            }

            @Override
            public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                //上传失败（客户端异常与服务端异常只有一个不为空）
                LogUtils.i("exception="+(exception != null ? exception.errorCode : null)
                        +"，serviceException="+ GsonUtils.toJson(serviceException));
                // The server error's message is used when present, then the client error's; if
                // both are null the listener gets null.
                if (uploadResultListener != null) uploadResultListener.fail(serviceException != null
                        ? serviceException.getMessage()
                        : (exception != null ? exception.getMessage() : null));
            }
        });
    }

    /**
     * Callbacks for one upload: progress gets a whole-number percentage, success gets the object's
     * access URL, and fail gets a message that may be null.
     */
    public interface UploadResultListener{
        /**
         * 上传进度
         *
         * @param currentProgress
         */
         void progress(int currentProgress);

        /**
         * 上传成功
         *
         * @param remoteImgUrl
         */
         void success(String remoteImgUrl);

        /**
         * 上传失败
         *
         * @param msg
         */
         void fail(String msg);
    }
}
