/*
 * Lists the three states an upload can be in: failed, in progress, or succeeded.
 */
package module.common.utils.upload;

//上传状态
public enum UploadStatus {
    FAIL,
    PROGRESS,
    SUCCESS
}
