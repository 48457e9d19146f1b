package com.tencent.synopsis.component.update;

/**
 * 检查的结果
 */

public interface UpdateListener {

    /**
     * 获取新版本回调。
     * downloadUrl 下载链接
     * versionName 新版本号
     * versionDesc 安装包更新信息
     * updateType 升级类型
     */
    void onFoundNewVersion(String downloadUrl, String versionName, String versionDesc, int updateType);

    /**
     * is the newest version
     */
    void onAlreadyNewestVersion();

    /**
     * fail to observer newest version return code
     */
    void onError(int errorCode);
}
