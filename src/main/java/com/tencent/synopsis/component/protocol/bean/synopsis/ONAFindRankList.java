/*
 * Pairs a list of RankItem entries with an ActionBarInfo as a JCE struct. writeTo emits each
 * non-null field under its tag (videos 0, moreInfo 1), and readFrom reads the same tags back, so
 * the two methods must keep matching tag numbers.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONAFindRankList extends JceStruct
{
	public ONAFindRankList()
	{
	}

	public ONAFindRankList(ArrayList<RankItem> videos)
	{
		this.videos = videos;
	}

	public ONAFindRankList(ArrayList<RankItem> videos, ActionBarInfo moreInfo)
	{
		this.videos = videos;
		this.moreInfo = moreInfo;
	}
	
	public void writeTo(JceOutputStream _os) 
	{
		if (null != videos) {
			_os.write(videos, 0);
		}
		if (null != moreInfo) {
			_os.write(moreInfo, 1);
		}
	}
	
	static ArrayList<RankItem> cache_videos = new ArrayList<RankItem>();
	static {
		// The reader takes this single element as the template for every list entry; an empty
		// prototype list would give it no element type.
		RankItem item = new RankItem();
		cache_videos.add(item);
	}
	
	static ActionBarInfo cache_moreInfo = new ActionBarInfo();
	
	public void readFrom(JceInputStream _is) 
	{
		this.videos = (ArrayList<RankItem>) _is.read(cache_videos, 0, false);
		this.moreInfo = (ActionBarInfo) _is.read(cache_moreInfo, 1, false);
	}

	public ArrayList<RankItem> videos = null;
	public ActionBarInfo moreInfo = null;

	public String toString()
	{
		String result = "ONAFindRankList { videos= " + this.videos + ",moreInfo= " + this.moreInfo + " }";
		return result;
	}

}
