/*
 * Groups a list of AlbumPoster entries with a title, an album Action, a more ActionBarInfo and a
 * ReportEvent into a JCE struct. writeTo emits non-null fields under tags 0 to 4, and readFrom
 * reads the same tags, none required. The static cache_ objects are shared across all instances
 * and only tell the reader which types to build.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONAHomeAlbumPoster extends JceStruct
{
	public ONAHomeAlbumPoster()
	{
	}

	public ONAHomeAlbumPoster(ArrayList<AlbumPoster> posterList)
	{
		this.posterList = posterList;
	}

	public ONAHomeAlbumPoster(ArrayList<AlbumPoster> posterList, String title)
	{
		this.posterList = posterList;
		this.title = title;
	}

	public ONAHomeAlbumPoster(ArrayList<AlbumPoster> posterList, String title, Action albumAction)
	{
		this.posterList = posterList;
		this.title = title;
		this.albumAction = albumAction;
	}

	public ONAHomeAlbumPoster(ArrayList<AlbumPoster> posterList, String title, Action albumAction, ActionBarInfo moreAction)
	{
		this.posterList = posterList;
		this.title = title;
		this.albumAction = albumAction;
		this.moreAction = moreAction;
	}

	public ONAHomeAlbumPoster(ArrayList<AlbumPoster> posterList, String title, Action albumAction, ActionBarInfo moreAction, ReportEvent showReport)
	{
		this.posterList = posterList;
		this.title = title;
		this.albumAction = albumAction;
		this.moreAction = moreAction;
		this.showReport = showReport;
	}
	
	/**
	 * Title starts as "", so it is written at tag 1 unless a caller sets it to null; the reference
	 * fields are written only once assigned.
	 */
	public void writeTo(JceOutputStream _os) 
	{
		if (null != posterList) {
			_os.write(posterList, 0);
		}
		if (null != title) {
			_os.write(title, 1);
		}
		if (null != albumAction) {
			_os.write(albumAction, 2);
		}
		if (null != moreAction) {
			_os.write(moreAction, 3);
		}
		if (null != showReport) {
			_os.write(showReport, 4);
		}
	}
	
	static ArrayList<AlbumPoster> cache_posterList = new ArrayList<AlbumPoster>();
	static {
		// The single placeholder element gives the list reader the element type to build for each
		// entry of tag 0.
		AlbumPoster item = new AlbumPoster();
		cache_posterList.add(item);
	}
	
	static Action cache_albumAction = new Action();
	static ActionBarInfo cache_moreAction = new ActionBarInfo();
	static ReportEvent cache_showReport = new ReportEvent();
	
	/**
	 * Keeps the tag numbers of writeTo; renumbering either side alone breaks round trips.
	 */
	public void readFrom(JceInputStream _is) 
	{
		this.posterList = (ArrayList<AlbumPoster>) _is.read(cache_posterList, 0, false);
		this.title = _is.readString(1, false);
		this.albumAction = (Action) _is.read(cache_albumAction, 2, false);
		this.moreAction = (ActionBarInfo) _is.read(cache_moreAction, 3, false);
		this.showReport = (ReportEvent) _is.read(cache_showReport, 4, false);
	}

	/**
	 * posterList is null until a constructor or readFrom sets it.
	 */
	public ArrayList<AlbumPoster> posterList = null;
	public String title = "";
	public Action albumAction = null;
	public ActionBarInfo moreAction = null;
	public ReportEvent showReport = null;

	public String toString()
	{
		String result = "ONAHomeAlbumPoster { posterList= " + this.posterList + ",title= " + this.title + ",albumAction= " + this.albumAction + ",moreAction= " + this.moreAction + ",showReport= " + this.showReport + " }";
		return result;
	}

}
