/*
 * Holds a title, a subTitle and an Action as a JCE struct under tags 0, 1 and 2. writeTo skips
 * null fields, and readFrom reads the same tags without requiring any, building the Action from
 * the shared static cache_action template.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAHomeTitle extends JceStruct
{
	public ONAHomeTitle()
	{
	}

	public ONAHomeTitle(String title)
	{
		this.title = title;
	}

	public ONAHomeTitle(String title, String subTitle)
	{
		this.title = title;
		this.subTitle = subTitle;
	}

	public ONAHomeTitle(String title, String subTitle, Action action)
	{
		this.title = title;
		this.subTitle = subTitle;
		this.action = action;
	}
	
	/**
	 * Both strings default to "", so they are written unless a caller sets them to null; action is
	 * written only once set.
	 */
	public void writeTo(JceOutputStream _os) 
	{
		if (null != title) {
			_os.write(title, 0);
		}
		if (null != subTitle) {
			_os.write(subTitle, 1);
		}
		if (null != action) {
			_os.write(action, 2);
		}
	}
	
	static Action cache_action = new Action();
	
	public void readFrom(JceInputStream _is) 
	{
		this.title = _is.readString(0, false);
		this.subTitle = _is.readString(1, false);
		this.action = (Action) _is.read(cache_action, 2, false);
	}

	public String title = "";
	public String subTitle = "";
	public Action action = null;

	public String toString()
	{
		String result = "ONAHomeTitle { title= " + this.title + ",subTitle= " + this.subTitle + ",action= " + this.action + " }";
		return result;
	}

}
