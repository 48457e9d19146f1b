/*
 * Holds a list of HotMovieGroup entries, a selectedIndex and a ReportEvent as a JCE struct with
 * tags 0, 1 and 2. writeTo skips null references but always writes the int, and readFrom reads the
 * same tags, none required, using shared static prototypes as type templates.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONAHomeHotMoviePoster extends JceStruct
{
	public ONAHomeHotMoviePoster()
	{
	}

	public ONAHomeHotMoviePoster(ArrayList<HotMovieGroup> groupList)
	{
		this.groupList = groupList;
	}

	public ONAHomeHotMoviePoster(ArrayList<HotMovieGroup> groupList, int selectedIndex)
	{
		this.groupList = groupList;
		this.selectedIndex = selectedIndex;
	}

	public ONAHomeHotMoviePoster(ArrayList<HotMovieGroup> groupList, int selectedIndex, ReportEvent showReport)
	{
		this.groupList = groupList;
		this.selectedIndex = selectedIndex;
		this.showReport = showReport;
	}
	
	public void writeTo(JceOutputStream _os) 
	{
		if (null != groupList) {
			_os.write(groupList, 0);
		}
		// A primitive cannot be null, so tag 1 is emitted on every write, even when selectedIndex
		// is 0.
		_os.write(selectedIndex, 1);
		if (null != showReport) {
			_os.write(showReport, 2);
		}
	}
	
	static ArrayList<HotMovieGroup> cache_groupList = new ArrayList<HotMovieGroup>();
	static {
		HotMovieGroup item = new HotMovieGroup();
		cache_groupList.add(item);
	}
	
	static ReportEvent cache_showReport = new ReportEvent();
	
	public void readFrom(JceInputStream _is) 
	{
		this.groupList = (ArrayList<HotMovieGroup>) _is.read(cache_groupList, 0, false);
		// Passing the field itself means a missing tag 1 leaves selectedIndex unchanged rather
		// than resetting it.
		this.selectedIndex = _is.read(selectedIndex, 1, false);
		this.showReport = (ReportEvent) _is.read(cache_showReport, 2, false);
	}

	public ArrayList<HotMovieGroup> groupList = null;
	public int selectedIndex = 0;
	public ReportEvent showReport = null;

	public String toString()
	{
		String result = "ONAHomeHotMoviePoster { groupList= " + this.groupList + ",selectedIndex= " + this.selectedIndex + ",showReport= " + this.showReport + " }";
		return result;
	}

}
