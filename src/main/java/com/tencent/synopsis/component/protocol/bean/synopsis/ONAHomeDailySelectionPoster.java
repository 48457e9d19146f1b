/*
 * Wraps a list of DailySelectionPoster entries and a ReportEvent as a JCE struct. writeTo writes
 * them under tags 0 and 1 when non-null, and readFrom reads the same tags back, neither required.
 * The static prototypes are shared by all instances and act only as type templates for the reader.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONAHomeDailySelectionPoster extends JceStruct
{
	public ONAHomeDailySelectionPoster()
	{
	}

	public ONAHomeDailySelectionPoster(ArrayList<DailySelectionPoster> posterList)
	{
		this.posterList = posterList;
	}

	public ONAHomeDailySelectionPoster(ArrayList<DailySelectionPoster> posterList, ReportEvent showReport)
	{
		this.posterList = posterList;
		this.showReport = showReport;
	}
	
	public void writeTo(JceOutputStream _os) 
	{
		if (null != posterList) {
			_os.write(posterList, 0);
		}
		if (null != showReport) {
			_os.write(showReport, 1);
		}
	}
	
	static ArrayList<DailySelectionPoster> cache_posterList = new ArrayList<DailySelectionPoster>();
	static {
		// The list prototype needs one element so the reader knows to decode each entry as a
		// DailySelectionPoster.
		DailySelectionPoster item = new DailySelectionPoster();
		cache_posterList.add(item);
	}
	
	static ReportEvent cache_showReport = new ReportEvent();
	
	public void readFrom(JceInputStream _is) 
	{
		this.posterList = (ArrayList<DailySelectionPoster>) _is.read(cache_posterList, 0, false);
		this.showReport = (ReportEvent) _is.read(cache_showReport, 1, false);
	}

	public ArrayList<DailySelectionPoster> posterList = null;
	public ReportEvent showReport = null;

	public String toString()
	{
		String result = "ONAHomeDailySelectionPoster { posterList= " + this.posterList + ",showReport= " + this.showReport + " }";
		return result;
	}

}
