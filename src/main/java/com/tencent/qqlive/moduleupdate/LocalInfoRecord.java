/*
 * Records one module's stored state as a serializable bean. It holds the name, size, MD5 string,
 * version, a completion flag, relative path, file type and count, and a string-keyed map of
 * LocalFileInfo entries. The numeric fields start at -1 rather than 0. The map is handed out and
 * replaced by reference.
 */
package com.tencent.qqlive.moduleupdate;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class LocalInfoRecord implements Serializable
{
    /**
     * Kept fixed so that streams written with this value still deserialize; changing it makes Java
     * serialization reject them with InvalidClassException.
     */
    private static final long serialVersionUID = 5884357669808215785L;

    private String moduleNameString = "";
    private int moduleSize = -1;
    private String moduleMD5String = "";
    private String moduleVersionString = "";
    private boolean isUpdateOver = false;
    private String relativePathString = "";
    private int fileType = -1;
    private int fileNumber = -1;
    /**
     * Serializing the record also serializes this HashMap and its LocalFileInfo values, so those
     * values must be serializable, or writing fails with NotSerializableException.
     */
    private Map<String, LocalFileInfo> fileInfosMap = new HashMap<String, LocalFileInfo>();

    public LocalInfoRecord()
    {

    }

    public String getModuleNameString()
    {
        return moduleNameString;
    }

    public void setModuleNameString(String moduleNameString)
    {
        this.moduleNameString = moduleNameString;
    }

    public int getModuleSize()
    {
        return moduleSize;
    }

    public void setModuleSize(int moduleSize)
    {
        this.moduleSize = moduleSize;
    }

    public String getModuleMD5String()
    {
        return moduleMD5String;
    }

    public void setModuleMD5String(String moduleMD5String)
    {
        this.moduleMD5String = moduleMD5String;
    }

    public String getModuleVersionString()
    {
        return moduleVersionString;
    }

    public void setModuleVersionString(String moduleVersionString)
    {
        this.moduleVersionString = moduleVersionString;
    }

    public boolean getIsUpdateOver()
    {
        return isUpdateOver;
    }

    public void setIsUpdateOver(boolean isUpdateOver)
    {
        this.isUpdateOver = isUpdateOver;
    }

    public int getFileType()
    {
        return fileType;
    }

    public void setFileType(int fileType)
    {
        this.fileType = fileType;
    }

    public String getRelativePathString()
    {
        return relativePathString;
    }

    public void setRelativePathString(String relativePathString)
    {
        this.relativePathString = relativePathString;
    }

    public int getFileNumber()
    {
        return fileNumber;
    }

    public void setFileNumber(int fileNumber)
    {
        this.fileNumber = fileNumber;
    }

    /**
     * Returns the live map, not a copy, so a caller's puts and removes change this record
     * directly.
     */
    public Map<String, LocalFileInfo> getFileInfosMap()
    {
        return fileInfosMap;
    }

    /**
     * Stores the given reference as is; after passing null, getFileInfosMap returns null.
     */
    public void setFileInfosMap(Map<String, LocalFileInfo> fileInfosMap)
    {
        this.fileInfosMap = fileInfosMap;
    }
}
