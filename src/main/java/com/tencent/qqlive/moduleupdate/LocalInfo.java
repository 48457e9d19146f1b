/*
 * Holds a flat set of string values, each with its own getter and setter, so one instance can be
 * filled in and then read back field by field. Every field starts as an empty string, so a getter
 * returns "" until its setter runs. No method derives one field from another. Setters store the
 * argument as given, null included, except the file storage path setter, which appends
 * File.separator when the path does not already end with it. No call order is required, and the
 * instance holds no state beyond these fields.
 */
package com.tencent.qqlive.moduleupdate;

import java.io.File;

public class LocalInfo
{
    /**
     * Stored and returned unchanged; nothing in this class assembles it from the other fields.
     */
    private String localinfoString = "";
    private String oSTypeString = "";
    private String osVersion = "";
    private String pTypeString = "";
    private String appVersionNameString = "";
    private String appVersionCodeString = "";
    private String appVersionBuildString = "";
    private String APTypeString = "";
    private String deviceIDString = "";
    private String deviceTypeString = "";
    private String marketIDString = "";
    private String CGIVersionString = "";
    private String updateVersionString = "";
    /**
     * The request URL, ports and host are three separate strings with no parsing or validation
     * here; ports stay text, so a caller that needs a number must parse it itself.
     */
    private String requestURLString = "";
    private String requestPortsString = "";
    private String requestHostString = "";
    private String appIDString = "";
    private String sdkVersionString = "";
    private String srvPathString = "";
    /**
     * Empty until its setter runs; after that it always ends with File.separator, so a file name
     * can be appended to it directly.
     */
    private String fileStoragePathString = "";
    private String guidString = "";
    private String imsiString = "";
    private String macString = "";
    private String numofcpucoreString = "";
    private String cpufreqString = "";
    private String cpuarchString = "";
    private String player_channel_id = "";
    /**
     * Held as text; this class only stores the value and never generates or refreshes it.
     */
    private String randnumString = "";
    private String modelString = "";
    private String sysverString = "";
    private String qqString = "";
    private String platformString = "";
    private String sdtformString = "";

    /**
     * Leaves every field at its empty-string default; values are supplied afterwards through the
     * setters.
     */
    public LocalInfo()
    {

    }


    public String getLocalinfoString()
    {
        return localinfoString;
    }


    public void setLocalinfoString(String localinfoString)
    {
        this.localinfoString = localinfoString;
    }


    /**
     * The accessor keeps a lowercase first letter, getoSTypeString rather than getOSTypeString, so
     * a search using the usual capitalisation will miss callers.
     */
    public String getoSTypeString()
    {
        return oSTypeString;
    }


    public void setoSTypeString(String oSTypeString)
    {
        this.oSTypeString = oSTypeString;
    }


    public String getOsVersion()
    {
        return osVersion;
    }


    public void setOsVersion(String osVersion)
    {
        this.osVersion = osVersion;
    }


    public String getpTypeString()
    {
        return pTypeString;
    }


    public void setpTypeString(String pTypeString)
    {
        this.pTypeString = pTypeString;
    }


    public String getAppVersionCodeString()
    {
        return appVersionCodeString;
    }


    public void setAppVersionCodeString(String appVersionCodeString)
    {
        this.appVersionCodeString = appVersionCodeString;
    }


    public String getAppVersionNameString()
    {
        return appVersionNameString;
    }


    public void setAppVersionNameString(String appVersionNameString)
    {
        this.appVersionNameString = appVersionNameString;
    }


    public String getAppVersionBuildString()
    {
        return appVersionBuildString;
    }


    public void setAppVersionBuildString(String appVersionBuildString)
    {
        this.appVersionBuildString = appVersionBuildString;
    }


    public String getAPTypeString()
    {
        return APTypeString;
    }


    /**
     * Assigns the capitalised field APTypeString; the parameter is named value, so no this
     * qualifier is needed.
     */
    public void setAPTypeString(String value)
    {
        APTypeString = value;
    }


    public String getDeviceTypeString()
    {
        return deviceTypeString;
    }


    public void setDeviceTypeString(String deviceTypeString)
    {
        this.deviceTypeString = deviceTypeString;
    }


    public String getDeviceIDString()
    {
        return deviceIDString;
    }


    public void setDeviceIDString(String deviceIDString)
    {
        this.deviceIDString = deviceIDString;
    }


    /**
     * The accessor pair is spelled cGIVersionString while the field is CGIVersionString, so a
     * search by the field name will not find the accessors.
     */
    public String getcGIVersionString()
    {
        return CGIVersionString;
    }


    public void setcGIVersionString(String value)
    {
        CGIVersionString = value;
    }


    public String getMarketIDString()
    {
        return marketIDString;
    }


    public void setMarketIDString(String marketIDString)
    {
        this.marketIDString = marketIDString;
    }


    public String getUpdateVersionString()
    {
        return updateVersionString;
    }


    public void setUpdateVersionString(String updateVersionString)
    {
        this.updateVersionString = updateVersionString;
    }


    public String getRequestURLString()
    {
        return requestURLString;
    }


    public void setRequestURLString(String requestURLString)
    {
        this.requestURLString = requestURLString;
    }


    public String getRequestPortsString()
    {
        return requestPortsString;
    }


    public void setRequestPortsString(String requestPortsString)
    {
        this.requestPortsString = requestPortsString;
    }


    public String getAppIDString()
    {
        return appIDString;
    }


    public void setAppIDString(String appIDString)
    {
        this.appIDString = appIDString;
    }


    public String getRequestHostString()
    {
        return requestHostString;
    }


    public void setRequestHostString(String requestHostString)
    {
        this.requestHostString = requestHostString;
    }


    public String getSdkVersionString()
    {
        return sdkVersionString;
    }


    public void setSdkVersionString(String sdkVersionString)
    {
        this.sdkVersionString = sdkVersionString;
    }


    public String getSrvPathString()
    {
        return srvPathString;
    }


    public void setSrvPathString(String srvPathString)
    {
        this.srvPathString = srvPathString;
    }


    public String getFileStoragePathString()
    {
        return fileStoragePathString;
    }


    /**
     * Normalises the path to end in the platform separator. With "/" as separator, "/data/modules"
     * is stored as "/data/modules/", and "/data/modules/" is kept as is. An empty string becomes
     * "/" alone. The path must not be null, because endsWith runs before the assignment; on null
     * it throws NullPointerException and the old value stays.
     */
    public void setFileStoragePathString(String path)
    {
        if(!path.endsWith(File.separator)){
            // Adds exactly one separator and only when none ends the path, so an existing trailing
            // separator is never doubled.
            path += File.separator;
        }

        this.fileStoragePathString = path;
    }

    public String getGuidString()
    {
        return guidString;
    }

    public void setGuidString(String guidString)
    {
        this.guidString = guidString;
    }

    public String getImsiString()
    {
        return imsiString;
    }

    public void setImsiString(String imsiString)
    {
        this.imsiString = imsiString;
    }

    public String getMacString()
    {
        return macString;
    }

    public void setMacString(String macString)
    {
        this.macString = macString;
    }

    public String getNumofcpucoreString()
    {
        return numofcpucoreString;
    }

    public void setNumofcpucoreString(String numofcpucoreString)
    {
        this.numofcpucoreString = numofcpucoreString;
    }

    public String getCpufreqString()
    {
        return cpufreqString;
    }

    public void setCpufreqString(String cpufreqString)
    {
        this.cpufreqString = cpufreqString;
    }

    /**
     * This field uses underscores, and its accessors keep that spelling as getPlayer_channel_id
     * and setPlayer_channel_id.
     */
    public String getPlayer_channel_id()
    {
        return player_channel_id;
    }

    public void setPlayer_channel_id(String player_channel_id)
    {
        this.player_channel_id = player_channel_id;
    }

    /**
     * The accessors drop the String suffix of the field randnumString, so they are named
     * getRandnum and setRandnum.
     */
    public String getRandnum()
    {
        return randnumString;
    }

    public void setRandnum(String randnumString)
    {
        this.randnumString = randnumString;
    }

    public String getModelString()
    {
        return modelString;
    }

    public void setModelString(String modelString)
    {
        this.modelString = modelString;
    }

    public String getSysverString()
    {
        return sysverString;
    }

    public void setSysverString(String sysverString)
    {
        this.sysverString = sysverString;
    }

    public String getQqString()
    {
        return qqString;
    }

    public void setQqString(String qqString)
    {
        this.qqString = qqString;
    }
    public String getCpuarchString() {
        return cpuarchString;
    }

    public void setCpuarchString(String cpuarchString) {
        this.cpuarchString = cpuarchString;
    }

    public String getPlatformString() {
        return platformString;
    }

    public void setPlatformString(String platformString) {
        this.platformString = platformString;
    }

    public String getSdtformString() {
        return sdtformString;
    }

    public void setSdtformString(String sdtformString) {
        this.sdtformString = sdtformString;
    }
}
