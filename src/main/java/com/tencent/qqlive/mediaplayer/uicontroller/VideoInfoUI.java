/*
 * Mutable holder for one video's details: ids, title, duration, charge and play state, lists of
 * definitions and episodes with the current pick of each, and the user and player video info
 * objects. Each getter returns its field directly, so a list passed to a setter is shared with the
 * caller, not copied. The inner EspiInfoUI describes one episode.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.api.TVK_PlayerVideoInfo;
import com.tencent.qqlive.mediaplayer.api.TVK_UserInfo;

import java.util.List;

public class VideoInfoUI
{
  /**
   * int fields start at 0 and object fields at null until a setter runs; no setter here checks its
   * value.
   */
  private int mChargeState;
  private int mDuration;
  private String mCid;
  private String mTitle;
  private String mVid;
  /**
   * Holds a raw type code such as "1"; getVideoItemType returns a label for it, not the code
   * itself.
   */
  private String videoItemType= null;
  private int mPlayType;
  private int mPlayTime;
  private int mExem;

  /**
   * mCurDefn and mCurEspi are stored separately from these lists; nothing here ties them to an
   * element of mDefnList or mEspiList.
   */
  private List<DefnInfoUI> mDefnList;
  private List<EspiInfoUI> mEspiList;
  private DefnInfoUI mCurDefn;
  private EspiInfoUI mCurEspi;
  private TVK_UserInfo mUserInfo = null;
  private TVK_PlayerVideoInfo mVideoInfo = null;

  public int getmChargeState()
  {
    return this.mChargeState;
  }

  public void setmChargeState(int mChargeState) {
    this.mChargeState = mChargeState;
  }

  public int getmDuration() {
    return this.mDuration;
  }

  public void setmDuration(int mDuration) {
    this.mDuration = mDuration;
  }

  public String getmCid() {
    return this.mCid;
  }

  public void setmCid(String mCid) {
    this.mCid = mCid;
  }

  public String getmTitle() {
    return this.mTitle;
  }

  public void setmTitle(String mTitle) {
    this.mTitle = mTitle;
  }

  public String getmVid() {
    return this.mVid;
  }

  public void setmVid(String mVid) {
    this.mVid = mVid;
  }

  public int getmPlayType() {
    return this.mPlayType;
  }

  public void setmPlayType(int mPlayType) {
    this.mPlayType = mPlayType;
  }

 

	/**
	 * Returns null when no code was set. "1" to "4" each map to their own Chinese label, and any
	 * other string, e.g. "7", gets the same label as "2". So after setVideoItemType("3"), this
	 * call does not return "3".
	 */
	public String getVideoItemType() {
		if(videoItemType == null){
			return null;
		}else if(videoItemType.equals("1")){
			return "推荐";
		}else if(videoItemType.equals("2")){
			return "剧集";
		}else if(videoItemType.equals("3")){
			return "往期";
		}else if(videoItemType.equals("4")){
			return "看点";
		}
		return "剧集";
	}

	public void setVideoItemType(String videoItemType) {
		this.videoItemType = videoItemType;
	}

	public DefnInfoUI getmCurDefn() {
    return this.mCurDefn;
  }

  public void setmCurDefn(DefnInfoUI mCurDefn) {
    this.mCurDefn = mCurDefn;
  }

  public List<DefnInfoUI> getmDefnList() {
    return this.mDefnList;
  }

  public void setmDefnList(List<DefnInfoUI> mDefnList) {
    this.mDefnList = mDefnList;
  }
  
  public EspiInfoUI getmCurEspi() {
    return this.mCurEspi;
  }

  public void setmCurEspi(EspiInfoUI mCurEspi) {
    this.mCurEspi = mCurEspi;
  }

  public List<EspiInfoUI> getmEspiList() {
    return this.mEspiList;
  }

  public void setmEspiList(List<EspiInfoUI> mEspiList) {
    this.mEspiList = mEspiList;
  }

 
  public int getmPlayTime()
  {
    return this.mPlayTime;
  }

  public void setmPlayTime(int mPlayTime)
  {
    this.mPlayTime = mPlayTime;
  }

  public int getmExem()
  {
    return this.mExem;
  }

  public void setmExem(int mExem)
  {
    this.mExem = mExem;
  }

  public TVK_UserInfo getmUserInfo() {
    return this.mUserInfo;
  }

  public void setmUserInfo(TVK_UserInfo mUserInfo) {
    this.mUserInfo = mUserInfo;
  }

  public TVK_PlayerVideoInfo getmVideoInfo() {
    return this.mVideoInfo;
  }

  public void setmVideoInfo(TVK_PlayerVideoInfo mVideoInfo){
    this.mVideoInfo = mVideoInfo;
  }

  /**
   * Per-episode entry. Because it is a non-static inner class, each instance is tied to a
   * VideoInfoUI and is created with outerInstance.new EspiInfoUI().
   */
  public class EspiInfoUI
  {
    private String vid;
    private String title;
    /**
     * Unlike index, the boxed Integer fields read null until set, so unboxing them unchecked
     * throws a NullPointerException.
     */
    private Integer skipEnd;
    private Integer skipStart;
    private String dmContentKey;
    private String circleShareKey;
    private boolean isHaveDm;
    private Integer payStatus;
    /**
     * index starts at 0, and isHaveDm and isCurrentPlay start at false.
     */
    private int index;
    private boolean isCurrentPlay;

	public int getIndex()
	{
		return index;
	}
	
	public void setIndex(int index)
	{
		this.index = index;
	}
    
    public String getVid()
    {
      return this.vid;
    }

    public void setVid(String vid) {
      this.vid = vid;
    }

    public String getTitle() {
      return this.title;
    }

    public void setTitle(String title){
      this.title = title;
    }

    public Integer getSkipEnd() {
      return this.skipEnd;
    }

    public void setSkipEnd(Integer skipEnd) {
      this.skipEnd = skipEnd;
    }

    public Integer getSkipStart() {
      return this.skipStart;
    }

    public void setSkipStart(Integer skipStart) {
      this.skipStart = skipStart;
    }

    public boolean isHaveDm()
    {
      return this.isHaveDm;
    }

    public void setIsHaveDm(boolean isHaveDm)
    {
      this.isHaveDm = isHaveDm;
    }

    public String getDmContentKey()
    {
      return this.dmContentKey;
    }

    public void setDmContentKey(String dmContentKey)
    {
      this.dmContentKey = dmContentKey;
    }

    public String getCircleShareKey()
    {
      return this.circleShareKey;
    }

    public void setCircleShareKey(String circleShareKey)
    {
      this.circleShareKey = circleShareKey;
    }

    public Integer getPayStatus()
    {
      return this.payStatus;
    }

    public void setPayStatus(Integer payStatus)
    {
      this.payStatus = payStatus;
    }
    public boolean isCurrentPlay()
	{
		return isCurrentPlay;
	}
	/**
	 * Marks whether this episode is the one playing. Nothing here ensures that only one entry in a
	 * list is marked.
	 */
	public void setIsCurrentPlay(boolean ret)
	{
		isCurrentPlay = ret;
	}

  }

}
