/*
 * Applies filter, sticker and beauty changes to the camera layer of the composition held by a
 * MonetProcessMgr, behind the ITVKVisionWidget calls. Each update finds the camera layer with
 * getCameraLayer and copies from it the effects that the change keeps. It then adds the new ones
 * and sorts the list with EffectComparator, so type 1001 comes before type 1002, before logging it
 * and writing it back through updateEffects. Filter and beauty changes edit the manager's current
 * composition in place. A sticker change builds a new composition, sized from updateDataParams
 * when clearing, and swaps it in with updateComposition. release must be the last call, since
 * prepareVision, setOnEventCallBack and every update dereference the manager it clears.
 */
package com.tencent.qqlive.multimedia.tvkeditor.record;

import android.text.TextUtils;

import com.tencent.qqlive.multimedia.tvkcommon.api.ITVKVisionWidget;
import com.tencent.qqlive.multimedia.tvkcommon.utils.TVKLogUtil;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.MonetProcessMgr;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative.MonetAsset;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative.MonetComposition;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative.MonetEffect;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative.MonetEffectParam;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative.MonetKeyFrame;
import com.tencent.qqlive.multimedia.tvkmonet.monetprocess.processnative.MonetLayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

public class MediaRecordProcessor implements ITVKVisionWidget {

    // tag
    private static final String TAG = "MediaPlayerMgr|MediaRecord|MediaRecordProcessor.java|";

    /**
     * Source of the live composition; read at the start of every update and set to null by
     * release.
     */
    private MonetProcessMgr mProcessorImp;

    /**
     * One stateless comparator, shared by every sort in this class.
     */
    private EffectComparator mSortComparator;

    /**
     * Frame rate, width and height are used only when updateSticker clears the sticker and needs a
     * default composition; the rate starts at 25, while width and height stay 0 until
     * updateDataParams runs.
     */
    private int mCameraFrameRate;

    private int mCameraWidth;

    private int mCameraHeight;

    public MediaRecordProcessor(MonetProcessMgr processorImp)
    {
        mProcessorImp = processorImp;
        mCameraFrameRate = 25;
        mSortComparator = new EffectComparator();
    }

    @Override
    public int prepareVision(Map<String, String> map) {
        return mProcessorImp.prepareVision(map);
    }

    @Override
    public int setFilter(int type, Map<String, String> map) {
        return 0;
    }

    @Override
    public int setBeauty(int type, Map<String, String> map) {
        // Returns -1 for a null or empty map or when no camera layer is found, and 0 once the
        // beauty effect is written.
        return updateBeauty(type, map);
    }

    @Override
    public int setSticker(int type, Map<String, String> map) {
        return 0;
    }

    @Override
    public int setWidgetParam(int type, String protocol, String path) {

        // Type 1 routes to filters and 2 to stickers; any other type returns -1 without touching
        // the composition.
        if(type == 1) // 滤镜
        {
            return updateFilter(protocol, path);
        }
        else if(type == 2) // 贴纸
        {
            return updateSticker(protocol, path);
        }

        return -1;
    }

    @Override
    public int setOnEventCallBack(ITVKVisionWidget.IEventCallback eventCallBack) {
        mProcessorImp.setOnEventCallBack(eventCallBack);
        return 0;
    }

    @Override
    public Map<String, String> getCurrentCapability() {
        return null;
    }

    public void release()
    {
        mProcessorImp = null;
    }

    /**
     * Stores the values that updateSticker passes to initDefault when both protocol and path are
     * empty, so without this call a cleared sticker gets a default composition of 0 by 0.
     */
    void updateDataParams(int width, int height, int frameRate)
    {
        mCameraWidth = width;
        mCameraHeight = height;
        mCameraFrameRate = frameRate;
    }

    /**
     * Returns 0 only when a camera layer is found and either both arguments are empty, which
     * removes the filters, or the protocol yields a first layer with at least one effect;
     * otherwise it returns -1 and nothing changes.
     */
    private int updateFilter(String protocol, String path)
    {
        int errorCode = -1;
        TVKLogUtil.i(TAG, "record effect api call  : update filter , path : "+path);
        MonetComposition composition = mProcessorImp.getComposition();
        MonetLayer cameraLayer = getCameraLayer(composition);
        if(null != cameraLayer){
            // Starting from everything that is not type 1001 makes a new filter replace the old
            // ones instead of stacking, while beauty, stickers and other types survive.
            ArrayList<MonetEffect> nextTrackEffectList = new ArrayList();
            if(null != cameraLayer.mEffectList) {
                for (MonetEffect monetEffect : cameraLayer.mEffectList) {
                    if (monetEffect.mEffectType != 1001) { // 不是滤镜
                        nextTrackEffectList.add(monetEffect);
                    }
                }
            }

            // 清空滤镜，保留已有的贴纸
            if(TextUtils.isEmpty(path) && TextUtils.isEmpty(protocol)){
                // Sorted even though only removal happened, so the list passed to updateEffects
                // always follows the comparator's order.
                Collections.sort(nextTrackEffectList, mSortComparator);
                // 打印预览
                printNextTrackFullEffects(nextTrackEffectList.toArray(new MonetEffect[nextTrackEffectList.size()]));
                // Writes into the current composition in place, keyed by camera layer id; the
                // count passed always equals the array length.
                composition.updateEffects(cameraLayer.mLayerId, nextTrackEffectList.size(), nextTrackEffectList.toArray(new MonetEffect[nextTrackEffectList.size()]));
                errorCode = 0;
            }
            else{
                // 保留已有的贴纸 + 新的滤镜
                MonetComposition filterComposition = new MonetComposition();
                // This composition only supplies effects: its id is not kept and it is never
                // handed to the manager.
                filterComposition.initWithProtocol(path, protocol);
                MonetLayer[] filterLayerList = filterComposition.getLayerList();
                // Only the first layer of the parsed composition is read, and every effect in it
                // is added whatever its type.
                if (null != filterLayerList && filterLayerList.length > 0 && null != filterLayerList[0]) {
                    if(null != filterLayerList[0].mEffectList) {
                        // Example: kept [beauty(1002), S(1002)] plus new [B(1001)] sorts to [B,
                        // beauty, S]. addAll returns false when the new effect array is empty,
                        // which leaves errorCode at -1 and the layer unchanged.
                        if(nextTrackEffectList.addAll(Arrays.asList(filterLayerList[0].mEffectList))) {
                            Collections.sort(nextTrackEffectList, mSortComparator);
                            // 打印预览
                            printNextTrackFullEffects(nextTrackEffectList.toArray(new MonetEffect[nextTrackEffectList.size()]));
                            composition.updateEffects(cameraLayer.mLayerId, nextTrackEffectList.size(), nextTrackEffectList.toArray(new MonetEffect[nextTrackEffectList.size()]));
                            errorCode = 0;
                        }
                    }
                }
            }
        }
        return errorCode;
    }

    /**
     * Unlike filter and beauty, this replaces the whole composition: the effects kept from the old
     * camera layer are written into a freshly built one, which the manager then adopts along with
     * its id. Returns -1 if either composition has no camera layer, else 0.
     */
    private int updateSticker(String protocol, String path)
    {
        TVKLogUtil.i(TAG, "record effect api call : update sticker , path : "+path);
        // 1.获取 layer 和 effect
        MonetComposition previousComposition = mProcessorImp.getComposition();
        MonetLayer cameraLayer = getCameraLayer(previousComposition);
        if(null == cameraLayer){
            return  -1;
        }
        ArrayList<MonetEffect> nextEffectList = new ArrayList();
        if(null != cameraLayer.mEffectList) {

            // Kept: every filter and the type 1002 effect named sens_time_beauty; every other type
            // 1002 entry, the old sticker included, is dropped, as are effects of other types.
            for (MonetEffect monetEffect : cameraLayer.mEffectList) {
                if (monetEffect.mEffectType == 1001) { // 滤镜
                    nextEffectList.add(monetEffect);
                }
                if (monetEffect.mEffectType == 1002 && "sens_time_beauty".equals(monetEffect.mEffectName)) { // 美肤
                    nextEffectList.add(monetEffect);
                }
            }
        }

        // 2.设置新的贴纸
        MonetComposition stickerComposition = new MonetComposition();
        // 2.1 初始化新的 composition
        long compositionId = -1;
        // Both empty means remove the sticker, so a default composition built from the stored
        // camera size and rate stands in for one parsed from a protocol.
        if(TextUtils.isEmpty(protocol) && TextUtils.isEmpty(path)){
            compositionId = stickerComposition.initDefault(mCameraWidth, mCameraHeight, mCameraFrameRate);
        }else{
            compositionId = stickerComposition.initWithProtocol(path, protocol);
        }
        MonetLayer blankCameraLayer = getCameraLayer(stickerComposition);
        if(null == blankCameraLayer){
            return  -1;
        }
        // 2.2 取消贴纸
        if(TextUtils.isEmpty(protocol) && TextUtils.isEmpty(path)){
            // Added only on removal, so the list still carries a sticker entry, one whose path is
            // empty.
            nextEffectList.add(createBlankStickerEffect());
        }
        // 2.3 加入新 composition 里的贴纸
        if(null != blankCameraLayer.mEffectList) {
            // Takes every type 1002 effect from the new composition's camera layer; its filters
            // and other types are not copied.
            for (MonetEffect monetEffect : blankCameraLayer.mEffectList) {
                if (monetEffect.mEffectType == 1002) { // 贴纸
                    nextEffectList.add(monetEffect);
                }
            }
        }

        // 2.4更新贴纸数据
        Collections.sort(nextEffectList, mSortComparator);
        // 打印预览
        printNextTrackFullEffects(nextEffectList.toArray(new MonetEffect[nextEffectList.size()]));
        // Example: old [A(1001), beauty, S1] with a protocol whose layer holds S2 gives [A,
        // beauty, S2]; stable sorting keeps beauty ahead of S2. The effects go into the new
        // composition before it is handed over, not into the current one.
        stickerComposition.updateEffects(blankCameraLayer.mLayerId, nextEffectList.size(), nextEffectList.toArray(new MonetEffect[nextEffectList.size()]));
        // 3，重新设置 Composition
        mProcessorImp.updateComposition(compositionId, stickerComposition);
        return 0;
    }

    /**
     * Replaces any effect named sens_time_beauty with one built from the map, with one parameter
     * per entry.
     */
    private int updateBeauty(int type, Map<String, String> map)
    {
        TVKLogUtil.i(TAG, "record effect api call : update beauty");
        int ret = -1;
        if(null == map || map.size() < 1){
            return ret;
        }
        // 1.获取 layer 和 effect
        MonetComposition composition = mProcessorImp.getComposition();
        MonetLayer cameraLayer = getCameraLayer(composition);
        if(null == cameraLayer){
            return ret;
        }
        // 1.构造所有美肤滤镜
        // nextEffectList 已经构建的
        ArrayList<MonetEffect> nextEffectList = new ArrayList();
        if(null != cameraLayer.mEffectList){
            for(MonetEffect monetEffect : cameraLayer.mEffectList){
                // Matches by name only, so every other effect is kept whatever its type.
                if(!"sens_time_beauty".equals(monetEffect.mEffectName)){ // 不是美肤滤镜的所有滤镜
                    nextEffectList.add(monetEffect);
                }
            }
        }
        // 新增的
        MonetEffect nextEffect = new MonetEffect();
        nextEffect.mEffectType = 1002;
        //  all Value
        nextEffect.mEffectName = "sens_time_beauty";
        nextEffect.mEffectParamSize = map.size();
        nextEffect.mEffectParam = new MonetEffectParam[map.size()];
        int index = 0;
        for(Map.Entry<String , String> entry : map.entrySet()){
            MonetEffectParam effectParam = new MonetEffectParam();
            MonetKeyFrame monetKeyFrame = new MonetKeyFrame();
            monetKeyFrame.mStartTimeUs = 0;
            // A single keyframe from 0 to Integer.MAX_VALUE microseconds, about 2147 seconds, with
            // equal start and end values holds the parameter constant.
            monetKeyFrame.mEndTimeUs = Integer.MAX_VALUE;
            // Float.valueOf throws on a null or non-numeric value; because this runs before
            // updateEffects, the composition is then left as it was.
            monetKeyFrame.mStartValue = Float.valueOf(entry.getValue());
            monetKeyFrame.mEndValue = Float.valueOf(entry.getValue());
            effectParam.mParamKey = entry.getKey();
            effectParam.isKeyFrameValue = true;
            effectParam.mKeyFrames = new MonetKeyFrame[]{monetKeyFrame};
            effectParam.mKeyFrameSize = effectParam.mKeyFrames.length;
            nextEffect.mEffectParam[index] = effectParam;
            index ++;
        }
        // Appended last, so after the stable sort it follows any stickers already present:
        // [A(1001), S(1002)] with map {k: 0.5} becomes [A, S, beauty].
        nextEffectList.add(nextEffect);
        Collections.sort(nextEffectList, mSortComparator);
        // 打印预览
        printNextTrackFullEffects(nextEffectList.toArray(new MonetEffect[nextEffectList.size()]));
        composition.updateEffects(cameraLayer.mLayerId, nextEffectList.size(), nextEffectList.toArray(new MonetEffect[nextEffectList.size()]));
        ret = 0;

        return ret;
    }

    /**
     * Picks the layer that carries the camera. It returns null with a warning when there are no
     * layers and the first layer when there are no assets. Otherwise it returns the first layer
     * whose mResId equals the camera asset's id, or null if none matches.
     */
    private MonetLayer getCameraLayer(MonetComposition composition){
        MonetLayer cameraLayer = null;
        MonetAsset[] assetList = composition.getAssetList();
        MonetLayer[] layerList = composition.getLayerList();

        // 1.旧的 composition，通过 assetList 获取视频资源的 assetId
        if(null == layerList || layerList.length == 0){
            TVKLogUtil.w(TAG, "update camera layer , but no any layer");
        }
        else if(null == assetList || assetList.length == 0) {
            cameraLayer = layerList[0];
        }
        else{
            int cameraAssetId = -1;
            // The loop has no break, so with several type 13 assets the last one wins: assets with
            // ids 3 and 7, both of type 13, give 7.
            for(MonetAsset monetAsset : assetList){
                if(monetAsset.mAssetType == 13){ // 相机资源
                    cameraAssetId = monetAsset.mAssetId;
                }
            }

            // 2.根据 cameraAssetId 通过 layerList 获取 cameraLayer
            if(cameraAssetId == -1){
                TVKLogUtil.w(TAG, "update camera layer , but no camera asset");
            }
            else{
                for(MonetLayer monetLayer : layerList){
                    if(monetLayer.mResId == cameraAssetId){
                        cameraLayer = monetLayer;
                        break;
                    }
                }
            }
        }

        return  cameraLayer;
    }

    /**
     * 获取空白贴纸特效
     * @return
     */
    private MonetEffect createBlankStickerEffect(){
        MonetEffect recoverySticker = new MonetEffect();
        recoverySticker.mEffectName = "sens_time_sticker";
        recoverySticker.mEffectType = 1002;
        recoverySticker.mEffectParamSize = 1;
        recoverySticker.mEffectParam = new MonetEffectParam[1];
        recoverySticker.mEffectParam[0] = new MonetEffectParam();
        recoverySticker.mEffectParam[0].mKeyFrameSize = 0;
        recoverySticker.mEffectParam[0].isKeyFrameValue = false;
        recoverySticker.mEffectParam[0].mParamKey = "SenseTime_Sticker_Path";
        recoverySticker.mEffectParam[0].mKeyFrames = null;
        // A single string parameter under SenseTime_Sticker_Path with an empty value and no
        // keyframes; updateSticker appends this when removing a sticker.
        recoverySticker.mEffectParam[0].mStrValue = "";
        return recoverySticker;
    }

    /**
     * Logs a header and then one index-to-name line per effect, or "empty" for a null or
     * zero-length array; it changes nothing.
     */
    private void printNextTrackFullEffects(MonetEffect[] monetEffects)
    {
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("record inner event : update full effects ").append("\n");
        if(null == monetEffects || monetEffects.length == 0){
            stringBuilder.append("empty");
            TVKLogUtil.i(TAG, stringBuilder.toString());
        }
        else{
            int effectIndex = 0;
            for(MonetEffect monetEffect: monetEffects){
                stringBuilder.append("index :").append(effectIndex).append(" - > ").append(monetEffect.mEffectName).append("\n");
                if(null == monetEffect.mEffectParam){
                    stringBuilder.append("index :").append(effectIndex).append(" - > ").append(monetEffect.mEffectName).append("\n");
                }
                effectIndex += 1;
            }
            TVKLogUtil.i(TAG, stringBuilder.toString());
        }

    }

    /**
     * effect 排序器：滤镜在前，贴纸在后
     */
    private static class EffectComparator implements Comparator<MonetEffect>{

        /**
         * Filters (1001) sort first and stickers (1002) last; all other pairs compare equal.
         * Collections.sort is stable, so effects of one type keep their list order, with existing
         * ones ahead of those just added.
         */
        @Override
        public int compare(MonetEffect o1, MonetEffect o2) {
            int ret = 0;
            if(o1.mEffectType != o2.mEffectType){
                // o1 goes first when it is a filter or when o2 is a sticker. Effects of any other
                // type X therefore fall between the two: 1001 against X gives -1, X against 1002
                // gives -1, and X against a different type Y gives 0.
                if(o1.mEffectType == 1001 || o2.mEffectType == 1002){
                    ret = -1;
                }
                else if(o1.mEffectType == 1002 || o2.mEffectType == 1001){
                    ret = 1;
                }
            }

            return ret;
        }
    }
}
