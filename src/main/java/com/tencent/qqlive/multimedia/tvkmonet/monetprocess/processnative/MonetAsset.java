/*
 * Holds one asset's id, size, type and path, as returned by MonetComposition.getAssetList(). The
 * TYPE_ values match LayerType's 10 to 13.
 */
package com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative;

public class MonetAsset {

    public static final int TYPE_IMAGE = 10;
    public static final int TYPE_VIDEO = 11;
    public static final int TYPE_AUDIO = 12;
    public static final int TYPE_CAMERA = 13;

    public int mAssetId = 0;
    public int mAssetWidth = 0;
    public int mAssetHeight = 0;
    public int mAssetType = 0;
    public String mAssetPath = "";
}
