/*
 * Carries a list of FilterLabel items as a JCE struct. writeTo puts the list at tag 0 when it is
 * set, and readFrom fills it back from tag 0. readFrom passes a shared one-element prototype list
 * so the reader knows what element type to build.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONAFilterLabelList extends JceStruct
{
	public ONAFilterLabelList()
	{
	}

	public ONAFilterLabelList(ArrayList<FilterLabel> filterLabels)
	{
		this.filterLabels = filterLabels;
	}
	
	public void writeTo(JceOutputStream _os) 
	{
		if (null != filterLabels) {
			_os.write(filterLabels, 0);
		}
	}
	
	static ArrayList<FilterLabel> cache_filterLabels = new ArrayList<FilterLabel>();
	static {
		FilterLabel item = new FilterLabel();
		cache_filterLabels.add(item);
	}
	
	public void readFrom(JceInputStream _is) 
	{
		this.filterLabels = (ArrayList<FilterLabel>) _is.read(cache_filterLabels, 0, false);
	}

	public ArrayList<FilterLabel> filterLabels = null;

	public String toString()
	{
		String result = "ONAFilterLabelList { filterLabels= " + this.filterLabels + " }";
		return result;
	}

}
