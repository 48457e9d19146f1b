/*
 * Pairs a module name and version with an update listener in a plain mutable holder. Its fields
 * have no initializers, so every getter returns null until its setter has been called.
 */
package com.tencent.qqlive.moduleupdate;

public class ModuleInfo
{
    private String moduleNameString;
    private String moduleVersionString;
    /**
     * May be null; this class neither checks nor invokes it, only returns it.
     */
    private IModuleUpdateListener mModuleUpdateListener;

    public ModuleInfo()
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
    
    public String getModuleVersionString()
    {
        return moduleVersionString;
    }

    public void setModuleVersionString(String moduleVersionString)
    {
        this.moduleVersionString = moduleVersionString;
    }
    
    public IModuleUpdateListener getModuleUpdateListener()
    {
        return mModuleUpdateListener;
    }

    public void setModuleUpdateListener(IModuleUpdateListener mModuleUpdateListener)
    {
        this.mModuleUpdateListener = mModuleUpdateListener;
    }
}
