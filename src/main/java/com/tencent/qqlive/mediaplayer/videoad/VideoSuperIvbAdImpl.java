/*
 * Drives the super in-video-break ad: the constructor builds an AdView on the display view's
 * activity, or the application context, and wires it to an AdListenerAdapter. loadAd builds an
 * AdRequest from video info, user info and global config and passes it to the AdView, and onEvent
 * translates player state codes into SDK status codes. mAdView, mDispView and mIvbAdListener are
 * package-visible so the adapter can read them; SDK callbacks reach the outside only after
 * setVideoIvbAdLisntener has been called. release drops the AdView, and a later loadAd creates a
 * new one.
 */
package com.tencent.qqlive.mediaplayer.videoad;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.ads.view.AdListener;
import com.tencent.ads.view.AdRequest;
import com.tencent.ads.view.AdView;
import com.tencent.httpproxy.apiinner.FactoryManager;
import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;
import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.plugin.PluginBase;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.view.IVideoViewBase;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 超级插播广告模块实现类
 *
 */
public class VideoSuperIvbAdImpl implements PluginBase, ISuperIvbAdBase
{
    private static final String FILE_NAME     = "VideoSuperIvbAdImpl.java";   // log文件名
    private static final String TAG           = "MediaPlayerMgr";  // log打印的模块名称


    private Context           mContext;

    // 插播广告view
    AdView                    mAdView         = null;

    /**
     * Used only when it is a non-empty String; any other object is ignored when building the
     * request.
     */
    private Object            mAdBreakkey     = "";

    /**
     * Must be a View or null, because the constructor and loadAd cast it to View; the adapter
     * attaches the ad into it when it is a ViewGroup.
     */
    Object                    mDispView       = null;

    // sdk广告 view对外接口接口
    ISuperIvbAdBase.VideoSuperIvbAdListener mIvbAdListener = null;

    public VideoSuperIvbAdImpl( Context context, Object dispView, Object adBreakkey )
    {
        this.mContext = context.getApplicationContext();// 防止内存泄露，更换为applicationContext
        mDispView = dispView;
        mAdBreakkey = adBreakkey;
        
        Context activity=null;
        if ( mDispView != null ) {
            // The cast throws ClassCastException if the display object is not a View.
            activity=Utils.getActivity( ( ( View ) mDispView ) );
        }
        
        if ( activity == null ) {
            activity=TencentVideo.getApplicationContext();
        }
        
        mAdView = new AdView( activity );
        // Field initializers run before the constructor body, so mAdListener is already built here
        // although it is declared further down.
        mAdView.setAdListener( mAdListener );

    }

    @Override
    public void setVideoIvbAdLisntener( ISuperIvbAdBase.VideoSuperIvbAdListener lisntener )
    {
        mIvbAdListener = lisntener;
    }

    /**
     *
     * 拿vid，cid请求广告sdk进行播放
     *
     */
    @Override
    public void loadAd( TVK_PlayerVideoInfo playerVideoInfo, String defn, TVK_UserInfo userInfo )
    {
        // 获取视频id，专辑id
        String vid = playerVideoInfo.getVid();
        String cid = playerVideoInfo.getCid();
        // When vid equals cid the request carries an empty cid; for example, vid "abc" with cid
        // "abc" sends cid "". The ad config lookup just below still uses the original cid.
        if ( vid != null && vid.equals( cid ) ) {
            cid = "";
        }
        MediaPlayerConfig.AdConfig adConfig = MediaPlayerConfig.getAdConfig( playerVideoInfo.getCid() );// 获取广告相关的配置
        QLogUtil.printTag(FILE_NAME, 0,  40,
                TAG,"load ivb Ad, vid: " + vid + " cid: " + cid + ", uin: " + userInfo.getUin()
                        + ", isVip: " + userInfo.isVip());
        // 设置adsdk配置
        VideoAdUtils.setAdConfig( playerVideoInfo );
        // 组装请求广告所需数据
        AdRequest adRequest = new AdRequest( vid, cid, 9 );
        if ( mAdBreakkey instanceof String && !TextUtils.isEmpty( (String)mAdBreakkey) ) {
            adRequest.setKey((String)mAdBreakkey );
        }
        // 用户uin，cookie，formate，guid，mid等
        adRequest.setUin( userInfo.getUin() );
        adRequest.setLoginCookie( userInfo.getLoginCookie() );
        adRequest.setFmt( defn );
        // mContext is null after release(), so it is fetched again before the mid and network
        // checks need it.
        if ( mContext == null ) {
            mContext = TencentVideo.getApplicationContext();
        }
        adRequest.setMid( VideoAdUtils.getMid(mContext) );
        adRequest.setSdtfrom( PlayerStrategy.getSdtfrom() );
        adRequest.setPlatform( PlayerStrategy.getPlatform() );
        adRequest.setGuid( TencentVideo.getStaGuid() );

        // 免流量广告设置
        Map<String, String> reqMap=playerVideoInfo.getAdRequestParamMap();
        // Free-flow parameters are merged only when the original upc is non-empty, the global map
        // exists and the network is mobile; otherwise reqMap is passed as is, which may be null.
        if ( !TextUtils.isEmpty( TencentVideo.mOriginalUpc ) && TencentVideo.mFreeNetFlowRequestMap != null ) {
            if ( VcSystemInfo.isNetworkTypeMobile( mContext ) ) {
                if ( reqMap == null ) {
                    reqMap=new HashMap<String, String>();
                }
                reqMap.putAll( TencentVideo.mFreeNetFlowRequestMap );
            }
        }


        adRequest.setRequestInfoMap( reqMap );
        adRequest.setAppInfoMap( playerVideoInfo.getAdParamsMap() );//这里和reqMap分开传了appInfo
        adRequest.setReportInfoMap( playerVideoInfo.getAdReportInfoMap() );


        // 是否请求广告的判断逻辑 不能请求广告的情况下，加载模式设置为控制模式
        if ( adConfig.use_ad && adConfig.super_ivb_use_ad ) {
            // NORMAL mode is used only when both the general and the super-ivb ad switches are on;
            // otherwise the request goes out in CONTROL mode.
            adRequest.setPlayMode( "NORMAL" );
            // 设置加入的播放类型(直播，离线，非离线等)
            if ( 1 == playerVideoInfo.getPlayType() ) {
                // Play type 1 marks the request live; types 3 and 4 mark it cached; any other type
                // is marked cached only when the proxy's play manager reports an offline record
                // for this vid and definition.
                adRequest.setLive( 1 );
            }
            else if ( 3 == playerVideoInfo.getPlayType() || 4 == playerVideoInfo.getPlayType() ) {
                adRequest.setCache( true );
                if ( MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null ) {
                    // The recorded duration is requested only when the proxy is enabled and a play
                    // manager exists.
                    adRequest.setVideoDura(FactoryManager.getPlayManager().getRecordDuration( vid, defn ));
                }
            }
            else if ( MediaPlayerConfig.PlayerConfig.use_proxy && FactoryManager.getPlayManager() != null ) {
                if ( FactoryManager.getPlayManager().isOfflineRecord( playerVideoInfo.getVid(), defn ) ) {
                    adRequest.setCache( true );
                    adRequest.setVideoDura(FactoryManager.getPlayManager().getRecordDuration( vid, defn ));
                }
            }
        }
        else {
            QLogUtil.printTag(FILE_NAME, 0,  40,
                    TAG,"load ivb Ad, config closed");
            adRequest.setPlayMode( "CONTROL" );
        }

        // 设置用户类型
        if ( TextUtils.isEmpty( userInfo.getAccessToken() ) && TextUtils.isEmpty( userInfo.getLoginCookie() ) )
            adRequest.setPu( 0 );
        else {
            // A user with neither an access token nor a login cookie gets 0; with either
            // credential, VIP users get 2 and others 1.
            if ( userInfo.isVip() )
                adRequest.setPu( 2 );
            else
                adRequest.setPu( 1 );
        }


        // 请求广告sdk开始播放
        if ( mAdView == null ) {
            // Recreates the view after release() cleared it, choosing the context the same way as
            // the constructor.
            Context activity=null;
            if ( mDispView != null ) {
                activity=Utils.getActivity( ( ( View ) mDispView ) );
            }
            
            if ( activity == null ) {
                activity=TencentVideo.getApplicationContext();
            }
            
            mAdView = new AdView( activity );
        }

        // Set again on every load because release() clears the listener of the old view, and a
        // recreated view has none yet.
        mAdView.setAdListener( mAdListener );
        mAdView.loadAd( adRequest );
    }



    /**
     *
     * 关闭广告
     *
     */
    @Override
    public void closeAd()
    {
        QLogUtil.printTag(FILE_NAME, 0,  40,
                TAG,"closeAd");
        // Only closes the ad; the view and listeners stay in place, unlike release().
        if ( mAdView != null )
            mAdView.close();// 关闭广告
    }

    //真正销毁的时候，释放
    @Override
    public void release() {
        if ( mAdView != null ) {
            // Detaching the listener first means the dropped view no longer forwards SDK callbacks
            // through the adapter; mIvbAdListener itself is kept.
            mAdView.setAdListener( null );
            mAdView = null;
        }
        mContext = null;
    }




    /**
     *
     * adsdk回调接口实现
     *
     * 回调接口都是对外的
     *
     */
    private AdListener mAdListener = new AdListenerAdapter( this );




    /**
     *
     * 告诉sdk用户点击信息
     *
     */
    @Override
    public boolean onTouchEvent( View originView, MotionEvent event )
    {
        // Without an AdView the touch is reported as not consumed.
        if ( mAdView != null )
            return mAdView.onTouchEvent( originView, event );
        return false;
    }

    @Override
    public boolean isAdMidPagePresent()
    {
        if ( mAdView == null ) {
            QLogUtil.printTag(FILE_NAME, 0,  10,
                    TAG,"Ad IsAdMidPagePresent adview is null");
            return false;
        }
        // Reports whether the SDK currently shows a landing view, and false when there is no
        // AdView.
        return mAdView.hasLandingView();
    }

    @Override
    public void removeAdMidPage()
    {
        if ( mAdView == null ) {
            QLogUtil.printTag(FILE_NAME, 0,  10,
                    TAG,"Ad RemoveAdMidPage adview is null");
            return;
        }
        // Closing is requested only when a landing view is present, so calling this with none open
        // does nothing.
        if ( mAdView.hasLandingView() ) {
            mAdView.closeLandingView();
        }
    }

    @Override
    public void setRealTimeStrategy( Map<String, Object> strategy )
    {
        if ( mAdView != null )
            mAdView.triggerInstantUIStrategy( strategy );
    }

    @Override
    public void updatePlayerView( IVideoViewBase videoView )
    {
        // A null view is ignored and the previous one kept; the new view is used at the next
        // attach in onReceiveAd or the next AdView creation, while an existing AdView keeps its
        // original context.
        if ( videoView != null ) {
            mDispView = videoView;
        }
    }

    // 将播放器状态通知广告sdk
    @Override
    public void onEvent( int state, int arg1, int arg2, String videoUrl, Object obj )
    {
        if ( mAdView == null ) {
            QLogUtil.printTag(FILE_NAME, 0,  10,
                    TAG,"onPlayerStateChange, adview is null");
            return;
        }

        // Maps player states to SDK status: 111 to 1, 103 to 2, 104 to 3, 105, 110 and 112 to 4,
        // 107, 108 and 113 to 5, and 109 to 6; any other state is ignored without logging.
        switch ( state ) {
            case 111:
                QLogUtil.printTag(FILE_NAME, 0,  40,
                        TAG,"onPlayerStateChange, state: PLAYER_State_StartBuffering");
                mAdView.informPlayerStatus( 1 );
                break;

            case 103:
                QLogUtil.printTag(FILE_NAME, 0,  40,
                        TAG,"onPlayerStateChange, state: PLAYER_State_Start_Play");
                mAdView.informPlayerStatus( 2 );
                break;

            case 104:
                QLogUtil.printTag(FILE_NAME, 0,  40,
                        TAG,"onPlayerStateChange, state: PLAYER_State_Pause");
                mAdView.informPlayerStatus( 3 );
                break;

            case 105:
            case 110:
            case 112:
                QLogUtil.printTag(FILE_NAME, 0,  40,
                        TAG,"onPlayerStateChange, resume, state: " + state);
                mAdView.informPlayerStatus( 4 );
                break;

            case 107:
            case 108:
            case 113:
                QLogUtil.printTag(FILE_NAME, 0,  40,
                        TAG,"onPlayerStateChange, stop, state: " + state);
                mAdView.informPlayerStatus( 5 );
                // Stop states also close the ad after the SDK has been told of the stop, so a
                // stopped player leaves no ad showing.
                closeAd();
                break;

            case 109:
                QLogUtil.printTag(FILE_NAME, 0,  40,
                        TAG,"onPlayerStateChange, state: PLAYER_State_Start_Seek");
                mAdView.informPlayerStatus( 6 );
                break;
        }
    }

}
