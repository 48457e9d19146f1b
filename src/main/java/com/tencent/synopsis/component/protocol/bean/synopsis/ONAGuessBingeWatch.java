/*
 * Bundles avatar, title, subtitle, total and content strings with an Action, a
 * LocalIconFeatureLink and a Poster into a JCE struct. writeTo writes each non-null field under
 * tags 0 to 7 in declaration order, and readFrom reads them back with the same tags, none
 * required. The static cache_ instances are shared by every instance and are handed to the stream
 * reader only as type templates.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class ONAGuessBingeWatch extends JceStruct
{
	public ONAGuessBingeWatch()
	{
	}

	/**
	 * Each constructor overload adds the next field in tag order; fields not passed keep their
	 * declared defaults.
	 */
	public ONAGuessBingeWatch(String avatar)
	{
		this.avatar = avatar;
	}

	public ONAGuessBingeWatch(String avatar, String title)
	{
		this.avatar = avatar;
		this.title = title;
	}

	public ONAGuessBingeWatch(String avatar, String title, String subtitle)
	{
		this.avatar = avatar;
		this.title = title;
		this.subtitle = subtitle;
	}

	public ONAGuessBingeWatch(String avatar, String title, String subtitle, String total)
	{
		this.avatar = avatar;
		this.title = title;
		this.subtitle = subtitle;
		this.total = total;
	}

	public ONAGuessBingeWatch(String avatar, String title, String subtitle, String total, Action action)
	{
		this.avatar = avatar;
		this.title = title;
		this.subtitle = subtitle;
		this.total = total;
		this.action = action;
	}

	public ONAGuessBingeWatch(String avatar, String title, String subtitle, String total, Action action, String content)
	{
		this.avatar = avatar;
		this.title = title;
		this.subtitle = subtitle;
		this.total = total;
		this.action = action;
		this.content = content;
	}

	public ONAGuessBingeWatch(String avatar, String title, String subtitle, String total, Action action, String content, LocalIconFeatureLink link)
	{
		this.avatar = avatar;
		this.title = title;
		this.subtitle = subtitle;
		this.total = total;
		this.action = action;
		this.content = content;
		this.link = link;
	}

	public ONAGuessBingeWatch(String avatar, String title, String subtitle, String total, Action action, String content, LocalIconFeatureLink link, Poster poster)
	{
		this.avatar = avatar;
		this.title = title;
		this.subtitle = subtitle;
		this.total = total;
		this.action = action;
		this.content = content;
		this.link = link;
		this.poster = poster;
	}
	
	/**
	 * Writing skips null fields, so an instance built with fewer constructor arguments leaves its
	 * unset reference fields out of the stream. Strings default to "", so they are still written
	 * unless set to null.
	 */
	public void writeTo(JceOutputStream _os) 
	{
		if (null != avatar) {
			_os.write(avatar, 0);
		}
		if (null != title) {
			_os.write(title, 1);
		}
		if (null != subtitle) {
			_os.write(subtitle, 2);
		}
		if (null != total) {
			_os.write(total, 3);
		}
		if (null != action) {
			_os.write(action, 4);
		}
		if (null != content) {
			_os.write(content, 5);
		}
		if (null != link) {
			_os.write(link, 6);
		}
		if (null != poster) {
			_os.write(poster, 7);
		}
	}
	
	static Action cache_action = new Action();
	static LocalIconFeatureLink cache_link = new LocalIconFeatureLink();
	static Poster cache_poster = new Poster();
	
	/**
	 * Tags must mirror writeTo; a tag missing from the stream raises no error, because every read
	 * passes isRequire false.
	 */
	public void readFrom(JceInputStream _is) 
	{
		this.avatar = _is.readString(0, false);
		this.title = _is.readString(1, false);
		this.subtitle = _is.readString(2, false);
		this.total = _is.readString(3, false);
		this.action = (Action) _is.read(cache_action, 4, false);
		this.content = _is.readString(5, false);
		this.link = (LocalIconFeatureLink) _is.read(cache_link, 6, false);
		this.poster = (Poster) _is.read(cache_poster, 7, false);
	}

	/**
	 * Fields are public and are read and written directly by callers; no method here checks their
	 * content.
	 */
	public String avatar = "";
	public String title = "";
	public String subtitle = "";
	public String total = "";
	public Action action = null;
	public String content = "";
	public LocalIconFeatureLink link = null;
	public Poster poster = null;

	/**
	 * Builds a one-line dump of every field; nested structs and null values are rendered by string
	 * concatenation.
	 */
	public String toString()
	{
		String result = "ONAGuessBingeWatch { avatar= " + this.avatar + ",title= " + this.title + ",subtitle= " + this.subtitle + ",total= " + this.total + ",action= " + this.action + ",content= " + this.content + ",link= " + this.link + ",poster= " + this.poster + " }";
		return result;
	}

}
