package com.dradenor.yk.js.download;

import com.dradenor.yk.js.download.model.CallbackInfo;
import com.dradenor.yk.js.download.model.DownloadModel;

/**
 * 下载任务的业务处理接口
 */
public interface BizTaskProcessor {

    /**
     * 开始下载
     */
    public void startDownload(DownloadModel response);
    /**
     * 当前任务是否已下载
     */
    public CallbackInfo isTaskDownloaded(String type, String md5);
    /**
     * 获得特定type的md5
     */
    public String getMd5ByType(String type);
    /**
     * 停止所有
     */
    public void stopAll();

    /**
     * 获取拉取下来的配置数据
     */
    public DownloadModel getResponse();
    /**
     * 取消任务
     */
    public void cancelAi();
    /**
     * 重启下载
     */
    public void restart();
}
