package app.adapter;

/**
 * 请求成功回调接口
 *
 */
public interface SuccessCallback {
    /**
     * 请求成功回调方法
     */
    void onSuccess();
}
