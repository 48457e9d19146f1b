/*
 * Abstract listener bases, each implementing one TVK_IMediaPlayer callback interface and holding a
 * PlayerListenerWrapper reference passed in at construction. The bases define only that field and
 * a constructor, so every callback method of the implemented interface is left to the concrete
 * subclass. A subclass instance is bound to one wrapper for its whole lifetime, because the
 * reference is final and set only in the constructor. The outer class itself declares no fields or
 * methods and serves only to group these nested types.
 */
package com.tencent.qqlive.mediaplayer.uicontroller.api;

import com.tencent.qqlive.mediaplayer.api.TVK_IMediaPlayer;

/** 
 * 接口监听器的分装
 */
public class PlayerListenerWrapper {

    /**
     * 暂停广告点击打开后端网页的监听器
     */
    public static abstract class AdClickedListener implements TVK_IMediaPlayer.OnAdClickedListener{
    	/**
    	 * Final and package-private: fixed once in the constructor, and readable only by code in
    	 * this package, including subclasses declared in it.
    	 */
    	final PlayerListenerWrapper wrapper;
    	/**
    	 * Stores the argument without checking it, so passing null is accepted and leaves the
    	 * field null for the subclass's callbacks to deal with.
    	 */
    	public AdClickedListener(PlayerListenerWrapper wrapper) {
    		this.wrapper = wrapper;
    	}
    }

    /**
     * 抓取当前图像监听器
     */
    public static abstract class CaptureImageListener implements TVK_IMediaPlayer.OnCaptureImageListener{
    	/**
    	 * As in every base here, the wrapper cannot be swapped after construction, so a new
    	 * listener instance is needed to attach to a different wrapper.
    	 */
    	final PlayerListenerWrapper wrapper;
		
    	public CaptureImageListener(PlayerListenerWrapper wrapper) {
    		this.wrapper = wrapper;
    	}
    }

    /**
     * 视频完成监听器
     */
    public static abstract class CompletionListener implements TVK_IMediaPlayer.OnCompletionListener{
    	final PlayerListenerWrapper wrapper;
    	public CompletionListener(PlayerListenerWrapper wrapper) {
    		this.wrapper = wrapper;
    	}
    }

    /**
     * 广告自定义消息监听器
     */
    public static abstract class CustonCommandListener implements TVK_IMediaPlayer.OnAdCustonCommandListener{
    	/**
    	 * The nested type name follows the spelling of the TVK_IMediaPlayer interface it
    	 * implements, OnAdCustonCommandListener.
    	 */
    	final PlayerListenerWrapper wrapper;
    	public CustonCommandListener(PlayerListenerWrapper wrapper) {
    		this.wrapper = wrapper;
    	}
    }

    /**
     * 错误监听器
     */
    public static abstract class ErrorListener implements TVK_IMediaPlayer.OnErrorListener{
    	final PlayerListenerWrapper wrapper;
    	public ErrorListener(PlayerListenerWrapper wrapper) {
    		this.wrapper = wrapper;
    	}
    }

    /**
     * 获取到外挂字幕之后回调
     */
    public static abstract class ExternalSubtitleInfoListener implements TVK_IMediaPlayer.OnExternalSubtitleInfoListener{
    	final PlayerListenerWrapper wrapper;
    	public ExternalSubtitleInfoListener(PlayerListenerWrapper wrapper) {
    		this.wrapper = wrapper;
    	}
    }

    /**
     * 回调消息监听器
     */
    public static abstract class InfoListener implements TVK_IMediaPlayer.OnInfoListener{
    	final PlayerListenerWrapper wrapper;
    	public InfoListener(PlayerListenerWrapper wrapper) {
    		this.wrapper = wrapper;
    	}
    }

    /**
     * logo信息回调监听器
     */
    public static abstract class LogoPositonlistener implements TVK_IMediaPlayer.OnLogoPositonlistener{
    	/**
    	 * The nested type name follows the spelling of the TVK_IMediaPlayer interface it
    	 * implements, OnLogoPositonlistener.
    	 */
    	final PlayerListenerWrapper wrapper;
    	public LogoPositonlistener(PlayerListenerWrapper wrapper) {
    		this.wrapper = wrapper;
    	}
    }

    /**
     * 广告中插广告监听器
     */
    public static abstract class MidAdListener implements TVK_IMediaPlayer.OnMidAdListener{
    	final PlayerListenerWrapper wrapper;
    	public MidAdListener(PlayerListenerWrapper wrapper) {
    		this.wrapper = wrapper;
    	}
    }

    /**
     * 获取视频信息监听器(获取清晰度列表等；准备视频开始的时候返回)
     */
    public static abstract class NetVideoInfoListener implements TVK_IMediaPlayer.OnNetVideoInfoListener{
    	final PlayerListenerWrapper wrapper;
    	public NetVideoInfoListener(PlayerListenerWrapper wrapper) {
    		this.wrapper = wrapper;
    	}
    }

    /**
     * 鉴权超时监听器
     */
    public static abstract class PermissionTimeoutListener implements TVK_IMediaPlayer.OnPermissionTimeoutListener{
    	final PlayerListenerWrapper wrapper;
		
    	/**
    	 * Like the other constructors, this only records the wrapper and registers nothing with
    	 * the player; the caller must hand the instance to the player itself.
    	 */
    	public PermissionTimeoutListener(PlayerListenerWrapper wrapper) {
    		this.wrapper = wrapper;
    	}
    }

    /**
     * 广告后贴广告监听器
     */
    public static abstract class PostrollAdListener implements TVK_IMediaPlayer.OnPostrollAdListener{
    	final PlayerListenerWrapper wrapper;
    	public PostrollAdListener(PlayerListenerWrapper wrapper) {
    		this.wrapper = wrapper;
    	}
    }

    /**
     * 广告前贴广告监听器
     */
    public static abstract class PreAdListener implements TVK_IMediaPlayer.OnPreAdListener{
    	final PlayerListenerWrapper wrapper;
    	public PreAdListener(PlayerListenerWrapper wrapper) {
    		this.wrapper = wrapper;
    	}
    }

    /**
     * 广告滚动广告监听器
     */
    public static abstract class ScrollAdListener implements TVK_IMediaPlayer.OnMidAdListener{
    	/**
    	 * Implements the same OnMidAdListener interface as MidAdListener, so either base can be
    	 * supplied wherever that interface is expected.
    	 */
    	final PlayerListenerWrapper wrapper;
    	public ScrollAdListener(PlayerListenerWrapper wrapper) {
    		this.wrapper = wrapper;
    	}
    }

    /**
     * 进度设置完成监听器
     */
    public static abstract class SeekCompleteListener implements TVK_IMediaPlayer.OnSeekCompleteListener{
    	final PlayerListenerWrapper wrapper;
    	public SeekCompleteListener(PlayerListenerWrapper wrapper) {
    		this.wrapper = wrapper;
    	}
    }

    /**
     * 视频加载完成监听器
     */
    public static abstract class VideoPreparedListener implements TVK_IMediaPlayer.OnVideoPreparedListener{
    	final PlayerListenerWrapper wrapper;
    	public VideoPreparedListener(PlayerListenerWrapper wrapper) {
    		this.wrapper = wrapper;
    	}
    }

    /**
     * 视频加载事件监听器
     */
    public static abstract class VideoPreparingListener implements TVK_IMediaPlayer.OnVideoPreparingListener{
    	final PlayerListenerWrapper wrapper;
    	public VideoPreparingListener(PlayerListenerWrapper wrapper) {
    		this.wrapper = wrapper;
    	}
	
    }

    /**
     * 视频长或者宽发生变化监听器
     */
    public static abstract class VideoSizeChangedListener implements TVK_IMediaPlayer.OnVideoSizeChangedListener{
    	final PlayerListenerWrapper wrapper;
    	/**
    	 * Subclasses must call this constructor with a wrapper, since no base here has a
    	 * no-argument constructor.
    	 */
    	public VideoSizeChangedListener(PlayerListenerWrapper wrapper) {
    		this.wrapper = wrapper;
    	}
    }
}
