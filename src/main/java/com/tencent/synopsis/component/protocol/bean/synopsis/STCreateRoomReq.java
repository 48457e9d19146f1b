/*
 * Asks for a room to be created, giving a name, room type, topical type, hall room ID, scene and
 * optional extension info, encoded as JCE tags 1 through 6 in field order. writeTo always writes
 * tags 1 to 5 and writes tag 6 only when stExternInfo is non-null. On read, tags 1, 2, 3 and 5 are
 * required, while tags 4 and 6 may be missing. Each overloaded constructor sets one more leading
 * field than the one before it, so a caller can stop after any prefix of the list.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class STCreateRoomReq extends JceStruct {
    /**
     * 房间名称
     */
    public String strRoomName = "";
    /**
     * 房间类型
     */
    public short cRoomType = 0;
    /**
     * 房间主体类型
     */
    public short cRoomTopicalType = 0;
    /**
     * 对应大厅房间ID
     */
    public long dwHallRoomId = 0L;
    /**
     * 场景
     */
    public short cScence = 0;
    /**
     * 扩展信息
     */
    public STExternInfo stExternInfo = null;

    public STCreateRoomReq() {
    }

    /**
     * A shorter constructor leaves the fields it does not take at their initial values; this one,
     * for example, leaves cRoomType, cRoomTopicalType, dwHallRoomId and cScence at 0 and
     * stExternInfo null.
     */
    public STCreateRoomReq(String strRoomName) {
        this.strRoomName = strRoomName;
    }

    public STCreateRoomReq(String strRoomName, short cRoomType) {
        this.strRoomName = strRoomName;
        this.cRoomType = cRoomType;
    }

    public STCreateRoomReq(String strRoomName, short cRoomType, short cRoomTopicalType) {
        this.strRoomName = strRoomName;
        this.cRoomType = cRoomType;
        this.cRoomTopicalType = cRoomTopicalType;
    }

    public STCreateRoomReq(String strRoomName, short cRoomType, short cRoomTopicalType, long dwHallRoomId) {
        this.strRoomName = strRoomName;
        this.cRoomType = cRoomType;
        this.cRoomTopicalType = cRoomTopicalType;
        this.dwHallRoomId = dwHallRoomId;
    }

    public STCreateRoomReq(String strRoomName, short cRoomType, short cRoomTopicalType, long dwHallRoomId, short cScence) {
        this.strRoomName = strRoomName;
        this.cRoomType = cRoomType;
        this.cRoomTopicalType = cRoomTopicalType;
        this.dwHallRoomId = dwHallRoomId;
        this.cScence = cScence;
    }

    public STCreateRoomReq(String strRoomName, short cRoomType, short cRoomTopicalType, long dwHallRoomId, short cScence, STExternInfo stExternInfo) {
        this.strRoomName = strRoomName;
        this.cRoomType = cRoomType;
        this.cRoomTopicalType = cRoomTopicalType;
        this.dwHallRoomId = dwHallRoomId;
        this.cScence = cScence;
        this.stExternInfo = stExternInfo;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(strRoomName, 1);
        _os.write(cRoomType, 2);
        _os.write(cRoomTopicalType, 3);
        _os.write(dwHallRoomId, 4);
        _os.write(cScence, 5);
        if (null != stExternInfo) {
            _os.write(stExternInfo, 6);
        }
    }

    /**
     * A shared sample passed to the reader so it knows that tag 6 holds an STExternInfo.
     */
    static STExternInfo defaultStExternInfo = new STExternInfo();

    @Override
    public void readFrom(JceInputStream _is) {
        strRoomName = _is.readString(1, true);
        cRoomType = _is.read(cRoomType, 2, true);
        cRoomTopicalType = _is.read(cRoomTopicalType, 3, true);
        // When tag 4 is absent, the hall room ID keeps its current value, which is 0 on a new
        // object; reading still goes on to tag 5, which must be present.
        dwHallRoomId = _is.read(dwHallRoomId, 4, false);
        cScence = _is.read(cScence, 5, true);
        stExternInfo = (STExternInfo) _is.read(defaultStExternInfo, 6, false);
    }

    @Override
    public String toString() {
        StringBuilder _ds = new StringBuilder();
        _ds.append("strRoomName= ");
        _ds.append(strRoomName);
        _ds.append(",");
        _ds.append("cRoomType= ");
        _ds.append(cRoomType);
        _ds.append(",");
        _ds.append("cRoomTopicalType= ");
        _ds.append(cRoomTopicalType);
        _ds.append(",");
        _ds.append("dwHallRoomId= ");
        _ds.append(dwHallRoomId);
        _ds.append(",");
        _ds.append("cScence= ");
        _ds.append(cScence);
        _ds.append(",");
        _ds.append("stExternInfo= ");
        _ds.append(stExternInfo);
        return "STCreateRoomReq { " + _ds.toString() + " }";
    }
}
