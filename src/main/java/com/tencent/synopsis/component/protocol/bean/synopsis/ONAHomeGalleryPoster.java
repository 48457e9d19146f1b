/*
 * Carries a list of GalleryPoster entries and a selectedIndex int as a JCE struct. The list goes
 * at tag 0 only when non-null, while the int is always written at tag 1.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ONAHomeGalleryPoster extends JceStruct
{
	public ONAHomeGalleryPoster()
	{
	}

	public ONAHomeGalleryPoster(ArrayList<GalleryPoster> posterList)
	{
		this.posterList = posterList;
	}

	public ONAHomeGalleryPoster(ArrayList<GalleryPoster> posterList, int selectedIndex)
	{
		this.posterList = posterList;
		this.selectedIndex = selectedIndex;
	}
	
	public void writeTo(JceOutputStream _os) 
	{
		if (null != posterList) {
			_os.write(posterList, 0);
		}
		_os.write(selectedIndex, 1);
	}
	
	static ArrayList<GalleryPoster> cache_posterList = new ArrayList<GalleryPoster>();
	static {
		GalleryPoster item = new GalleryPoster();
		cache_posterList.add(item);
	}
	
	public void readFrom(JceInputStream _is) 
	{
		this.posterList = (ArrayList<GalleryPoster>) _is.read(cache_posterList, 0, false);
		// The current selectedIndex is passed in as the fallback, so if tag 1 is absent the field
		// keeps its value, which is 0 for a new instance.
		this.selectedIndex = _is.read(selectedIndex, 1, false);
	}

	public ArrayList<GalleryPoster> posterList = null;
	public int selectedIndex = 0;

	public String toString()
	{
		String result = "ONAHomeGalleryPoster { posterList= " + this.posterList + ",selectedIndex= " + this.selectedIndex + " }";
		return result;
	}

}
