/*
 * Holds a title string and an Action, written to and read from a JCE stream under tags 0 and 1. A
 * null field is skipped on write, so the peer finds that tag absent, and both fields are optional
 * on read.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAFindTitle extends JceStruct
{
	public ONAFindTitle()
	{
	}

	public ONAFindTitle(String title)
	{
		this.title = title;
	}

	public ONAFindTitle(String title, Action action)
	{
		this.title = title;
		this.action = action;
	}
	
	public void writeTo(JceOutputStream _os) 
	{
		if (null != title) {
			_os.write(title, 0);
		}
		if (null != action) {
			_os.write(action, 1);
		}
	}
	
	static Action cache_action = new Action();
	
	public void readFrom(JceInputStream _is) 
	{
		this.title = _is.readString(0, false);
		this.action = (Action) _is.read(cache_action, 1, false);
	}

	public String title = "";
	public Action action = null;

	public String toString()
	{
		String result = "ONAFindTitle { title= " + this.title + ",action= " + this.action + " }";
		return result;
	}

}
