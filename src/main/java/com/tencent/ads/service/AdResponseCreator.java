package com.tencent.ads.service;

import com.tencent.ads.common.dataservice.lives.LivesRequest;
import com.tencent.ads.data.AdItem;
import com.tencent.ads.data.AdVideoItem;
import com.tencent.ads.data.VideoInfo;
import com.tencent.ads.offline.OfflineResponse;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.ErrorCode;

/**
 * Builds the AdResponse of a request from the service's parsed answer (VideoInfo); for an offline
 * update (offline 3), the OfflineResponse with the offline index.
 */
public class AdResponseCreator {
    private final AdRequest adRequest;

    public AdResponseCreator(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public AdResponse create(LivesRequest livesRequest, VideoInfo videoInfo) throws AdException {
        if (videoInfo == null) {
            throw new AdException(new ErrorCode(505, "Something happened wrong internally."));
        }
        int type = videoInfo.getType() > 0 ? videoInfo.getType() : adRequest.getAdType();
        AdResponse response;
        if (adRequest.getOffline() == 3) {
            // an offline update: the answer also gives what OfflineManager keeps for offline plays
            OfflineResponse offline = new OfflineResponse(adRequest, adRequest.getVid(), adRequest.getCid(), type);
            offline.setR90(videoInfo.getR90());
            offline.setWithVMind(videoInfo.isWithVMind());
            offline.setOfflineAdIndex(videoInfo.getOfflineIndex());
            response = offline;
        } else {
            response = new AdResponse(adRequest, adRequest.getVid(), adRequest.getCid(), type);
        }
        response.setVideoDuration(adRequest.getVideoDura());
        AdItem[] items = videoInfo.getAdItem();
        for (AdItem item : items) {
            // Each order plays as one clip of its own URLs.
            AdVideoItem video = new AdVideoItem(item.getVid(), adRequest.getFmt());
            video.setUrlList(item.getUrlList());
            video.setDuration(item.getDuration());
            video.setFileSize(item.getFileSize());
            item.setAdVideoItem(video);
        }
        response.setAdItemArray(items);
        response.setTickerInfoList(videoInfo.getTickerInfoList());
        adRequest.setAdResponse(response);
        return response;
    }
}
