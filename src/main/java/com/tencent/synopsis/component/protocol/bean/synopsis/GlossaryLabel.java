/*
 * A label record with a word, a URL string, an optional Action and a show flag, round-tripped
 * through JCE tags 0 to 3. The two strings and the Action are written only when non-null, while
 * the boolean is always written. On read every tag is optional, and a missing flag keeps its
 * current value.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class GlossaryLabel extends JceStruct
{

    public String notifyWord;
    public String notifyUrl;
    public Action action;
    public boolean isNeedShow;
    static Action cache_action = new Action();


    /**
     * isNeedShow defaults to true, not false. A fresh label, and any constructor that omits the
     * flag, therefore produce a label with the flag set.
     */
    public GlossaryLabel()
    {
        this.notifyWord = "";
        this.notifyUrl = "";
        this.action = null;
        this.isNeedShow = true;
    }

    /**
     * Each longer constructor reapplies all the defaults, then overwrites only its own parameters,
     * in tag order.
     */
    public GlossaryLabel(String notifyWord)
    {
        this.notifyWord = "";
        this.notifyUrl = "";
        this.action = null;
        this.isNeedShow = true;
        this.notifyWord = notifyWord;
    }

    public GlossaryLabel(String notifyWord, String notifyUrl)
    {
        this.notifyWord = "";
        this.notifyUrl = "";
        this.action = null;
        this.isNeedShow = true;
        this.notifyWord = notifyWord;
        this.notifyUrl = notifyUrl;
    }

    public GlossaryLabel(String notifyWord, String notifyUrl, Action action)
    {
        this.notifyWord = "";
        this.notifyUrl = "";
        this.action = null;
        this.isNeedShow = true;
        this.notifyWord = notifyWord;
        this.notifyUrl = notifyUrl;
        this.action = action;
    }

    public GlossaryLabel(String notifyWord, String notifyUrl, Action action, boolean isNeedShow)
    {
        this.notifyWord = "";
        this.notifyUrl = "";
        this.action = null;
        this.isNeedShow = true;
        this.notifyWord = notifyWord;
        this.notifyUrl = notifyUrl;
        this.action = action;
        this.isNeedShow = isNeedShow;
    }

    public void writeTo(JceOutputStream jceoutputstream)
    {
        if(this.notifyWord != null)
        {
            jceoutputstream.write(this.notifyWord, 0);
        }

        if(this.notifyUrl != null)
        {
            jceoutputstream.write(this.notifyUrl, 1);
        }

        if(this.action != null)
        {
            jceoutputstream.write(this.action, 2);
        }

        // A primitive boolean cannot be null, so tag 3 is emitted every time.
        jceoutputstream.write(this.isNeedShow, 3);
    }

    public void readFrom(JceInputStream jceinputstream)
    {
        this.notifyWord = jceinputstream.readString(0, false);
        this.notifyUrl = jceinputstream.readString(1, false);
        // cache_action is a shared static template that tells the reader which struct type to
        // decode for tag 2.
        Action actionCache = cache_action;
        this.action = (Action)jceinputstream.read(actionCache, 2, false);
        // Passing the current flag as the default means input without tag 3 leaves isNeedShow
        // unchanged, which is true on a freshly built label.
        this.isNeedShow = jceinputstream.read(this.isNeedShow, 3, false);
    }

    public String toString()
    {
        return "GlossaryLabel { notifyWord= " + this.notifyWord + ",notifyUrl= " + this.notifyUrl + ",action= "
                + this.action + ",isNeedShow= " + this.isNeedShow + " }";
    }

}
