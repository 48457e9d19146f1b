/*
 * Describes roles as a list of role names at tag 0, an introduction string at tag 1 and a list of
 * StillInfo pictures at tag 2, all optional in the JCE stream. writeTo skips each field that is
 * null. readFrom decodes each list against a static one-element sample list whose element shows
 * the reader the element type. The constructors fill fields left to right and leave the later ones
 * at their initial values.
 */
package com.tencent.synopsis.component.protocol.bean.synopsis;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RoleInfo extends JceStruct {
    /**
     * 角色
     */
    public ArrayList<String> roles = null;
    /**
     * 角色介绍
     */
    public String roleIntroduction = "";
    /**
     * 角色图片Url
     */
    public ArrayList<StillInfo> rolePicUrls = null;

    public RoleInfo() {
    }

    public RoleInfo(ArrayList<String> roles) {
        this.roles = roles;
    }

    public RoleInfo(ArrayList<String> roles, String roleIntroduction) {
        this.roles = roles;
        this.roleIntroduction = roleIntroduction;
    }

    public RoleInfo(ArrayList<String> roles, String roleIntroduction, ArrayList<StillInfo> rolePicUrls) {
        this.roles = roles;
        this.roleIntroduction = roleIntroduction;
        this.rolePicUrls = rolePicUrls;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (null != roles) {
            _os.write(roles, 0);
        }
        if (null != roleIntroduction) {
            _os.write(roleIntroduction, 1);
        }
        if (null != rolePicUrls) {
            _os.write(rolePicUrls, 2);
        }
    }

    static ArrayList<String> defaultRoles = new ArrayList<>();

    static {
        // The empty string makes String the sample list's element type for decoding tag 0.
        defaultRoles.add("");
    }

    static ArrayList<StillInfo> defaultRolePicUrls = new ArrayList<>();

    static {
        // One default StillInfo gives the reader a struct on which to model each decoded tag 2
        // element.
        StillInfo vTmp = new StillInfo();
        defaultRolePicUrls.add(vTmp);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        roles = (ArrayList<String>) _is.read(defaultRoles, 0, false);
        roleIntroduction = _is.readString(1, false);
        rolePicUrls = (ArrayList<StillInfo>) _is.read(defaultRolePicUrls, 2, false);
    }

    @Override
    public String toString() {
        StringBuilder _ds = new StringBuilder();
        _ds.append("roles= ");
        _ds.append(roles);
        _ds.append(",");
        _ds.append("roleIntroduction= ");
        _ds.append(roleIntroduction);
        _ds.append(",");
        _ds.append("rolePicUrls= ");
        _ds.append(rolePicUrls);
        return "RoleInfo { " + _ds.toString() + " }";
    }
}
