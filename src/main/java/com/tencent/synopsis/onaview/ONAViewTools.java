package com.tencent.synopsis.onaview;

import android.content.Context;
import android.text.TextUtils;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.synopsis.business.attention.view.ONAAttentionListCPItemView;
import com.tencent.synopsis.business.attention.view.ONAAttentionPlaceholderView;
import com.tencent.synopsis.business.attention.view.ONAAttentionRecommendCPItemView;
import com.tencent.synopsis.business.attention.view.ONAAttentionThemeView;
import com.tencent.synopsis.business.attention.view.ONATracingOriginalVideoView;
import com.tencent.synopsis.business.attention.view.ONATracingShortVideoView;
import com.tencent.synopsis.business.collectalbum.view.onaview.ONAAlbumFeatureView;
import com.tencent.synopsis.business.collectalbum.view.onaview.ONAAlbumHeadView;
import com.tencent.synopsis.business.collectalbum.view.onaview.ONAAlbumVideoView;
import com.tencent.synopsis.business.dailyselection.views.HistoryVideoView;
import com.tencent.synopsis.business.dailyselection.views.LegoImageView;
import com.tencent.synopsis.business.dailyselection.views.LegoTextView;
import com.tencent.synopsis.business.dailyselection.views.SYNDetailVideoCategoryView;
import com.tencent.synopsis.business.dailyselection.views.SYNLEGOHeaderView;
import com.tencent.synopsis.business.dailyselection.views.SYNLEGOPosterView;
import com.tencent.synopsis.business.detail.view.onaview.DetailVideoCommentView;
import com.tencent.synopsis.business.detail.view.onaview.ONAActionInfoView;
import com.tencent.synopsis.business.detail.view.onaview.ONAActorProductionsListItemView;
import com.tencent.synopsis.business.detail.view.onaview.ONADetailSubTitleView;
import com.tencent.synopsis.business.detail.view.onaview.ONADetailVideoHeaderView;
import com.tencent.synopsis.business.detail.view.onaview.ONADetailVideoInteractionView;
import com.tencent.synopsis.business.detail.view.onaview.ONADetailVideoShareView;
import com.tencent.synopsis.business.detail.view.onaview.ONADetailVideoTitleView;
import com.tencent.synopsis.business.detail.view.onaview.ONADetailVideoView;
import com.tencent.synopsis.business.detail.view.onaview.ONAEPInfoView;
import com.tencent.synopsis.business.detail.view.onaview.ONAEPIntrodutionView;
import com.tencent.synopsis.business.detail.view.onaview.ONAEPStillINfoView;
import com.tencent.synopsis.business.detail.view.onaview.ONAFilmReviewView;
import com.tencent.synopsis.business.detail.view.onaview.ONARecommendView;
import com.tencent.synopsis.business.feed.onaview.ONAAttentionEmptyTipsView;
import com.tencent.synopsis.business.feed.onaview.ONAAttentionUpdateView;
import com.tencent.synopsis.business.feed.onaview.ONAFeedsFallView;
import com.tencent.synopsis.business.feed.onaview.ONAFilterView;
import com.tencent.synopsis.business.feed.onaview.ONAGuessBingeView;
import com.tencent.synopsis.business.feed.onaview.ONAHomeAlbumPosterView;
import com.tencent.synopsis.business.feed.onaview.ONAHomeBingeWatchView;
import com.tencent.synopsis.business.feed.onaview.ONAHomeDailySelectionPosterView;
import com.tencent.synopsis.business.feed.onaview.ONAHomeGalleryView;
import com.tencent.synopsis.business.feed.onaview.ONAHomeHotMovieView;
import com.tencent.synopsis.business.feed.onaview.ONAHomeTitleView;
import com.tencent.synopsis.business.feed.onaview.ONAHotThemeView;
import com.tencent.synopsis.business.feed.onaview.ONALastWatchNotifyView;
import com.tencent.synopsis.business.feed.onaview.ONARecThemeView;
import com.tencent.synopsis.business.feed.onaview.ONARecommendExpertView;
import com.tencent.synopsis.business.find.onaview.ONAFindRankListView;
import com.tencent.synopsis.business.find.onaview.ONAFindTitleView;
import com.tencent.synopsis.business.find.onaview.ONAFindWatchPointView;
import com.tencent.synopsis.business.find.onaview.ONARankListView;
import com.tencent.synopsis.business.msgcenter.onaview.ONAMessageCenterItemView;
import com.tencent.synopsis.business.operation.view.ONADateView;
import com.tencent.synopsis.business.operation.view.ONAOperationHotVideoView;
import com.tencent.synopsis.business.personal.onaview.ONAFavorOriginView;
import com.tencent.synopsis.business.search.view.ONASearchCPItemView;
import com.tencent.synopsis.business.search.view.ONASearchCPListResultView;
import com.tencent.synopsis.business.search.view.ONASearchResultEmptyView;
import com.tencent.synopsis.business.search.view.ONASearchResultRecommandGridView;
import com.tencent.synopsis.business.search.view.ONASearchResultView;
import com.tencent.synopsis.business.search.view.ONASearchSplitTitleView;
import com.tencent.synopsis.component.config.FeatureToggle;
import com.tencent.synopsis.component.protocol.bean.synopsis.EONAViewType;
import com.tencent.synopsis.component.protocol.bean.synopsis.TemplateLine;
import com.tencent.synopsis.onaview.cache.view.OnaViewCache;
import com.tencent.synopsis.onaview.callback.ViewCallback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Turns TemplateLine payloads into ItemHolders and creates the matching views, reusing cached
 * views before building new ones.
 */
public class ONAViewTools {

    private static final OnaViewCache viewCache = OnaViewCache.getInstance();

    /**
     * Returns null when the line, its item or its data is missing, when itemType has no entry in
     * viewTypeNames, or when parsing fails. It never throws.
     */
    public static ItemHolder buildItemHolder(TemplateLine paramTemplateLine) {
        ItemHolder localItemHolder = null;
        if ((paramTemplateLine == null) || (paramTemplateLine.item == null) || (paramTemplateLine.item.data == null))
            return localItemHolder;

        int itemType = paramTemplateLine.item.itemType;
        byte[] arrayOfByte = paramTemplateLine.item.data;
        try {
            // The field name is "_Enum" followed by the simple class name of the struct
            String simpleClassName = viewTypeNames.get(String.valueOf(itemType)).substring("_Enum".length());
            // This is reached when the field name is exactly "_Enum".
            if (TextUtils.isEmpty(simpleClassName)) {
                Logger.error("zona_ONAViewTools", "builderItemHolder simpleClassName = null");
                return null;
            }
            // Every struct class must sit in the same package as EONAViewType, under the simple
            // name taken from the field.
            JceStruct obj = parseStruct(EONAViewType.class.getPackage().getName() + "." + simpleClassName, arrayOfByte);
            // Only a null check. itemType is not consulted, so any parsed struct is accepted.
            if (isValidStruct(obj, itemType)) {
                localItemHolder = new ItemHolder();
                localItemHolder.viewType = itemType;
                localItemHolder.struct = obj;
                localItemHolder.groupId = paramTemplateLine.groupId;
                return localItemHolder;
            }
        } catch (Exception e) {
            Logger.error("zona_ONAViewTools", e.getMessage());
        }
        return localItemHolder;
    }

    /**
     * Builds a struct by reflection from a fully qualified class name. The class needs an
     * accessible no-argument constructor and must extend JceStruct. A missing class, a failed
     * instantiation, a wrong type or a decode error is logged and gives null.
     */
    public static JceStruct parseStruct(String paramString, byte[] paramArrayOfByte) {
        JceStruct localObject = null;
        if ((TextUtils.isEmpty(paramString)) || (paramArrayOfByte == null))
            return localObject;
        try {
            JceStruct localtBase = (JceStruct) Class.forName(paramString).newInstance();
            JceInputStream localJceInputStream = new JceInputStream(paramArrayOfByte);
            // Set before readFrom so that string fields in the payload are decoded as UTF-8.
            localJceInputStream.setServerEncoding("UTF-8");
            localtBase.readFrom(localJceInputStream);
            return localtBase;
        } catch (Exception e) {
            Logger.error("zona_ONAViewTools", e.getMessage());
        }
        return localObject;
    }

    public static boolean isValidStruct(JceStruct obj, int itemType) {
        return obj != null;
    }

    /**
     * Takes a pooled view for this type first. Only when the cache has none is a new view built,
     * so a returned view may carry state from earlier use.
     */
    public static ViewCallback createView(int viewType, Context paramContext) {
        ViewCallback localObject = null;
        ViewCallback view = viewCache.pollView(viewType);
        if (view == null) {
            localObject = createViewByType(viewType, paramContext);
        } else {
            localObject = view;
        }
        return localObject;
    }

    /**
     * Never returns null. A null context, an unknown view type or a constructor failure all end in
     * a FailedView.
     */
    public static ViewCallback createViewByType(int viewType, Context paramContext) {
        ViewCallback localObject = null;
        if (paramContext == null)
            return new FailedView(paramContext, viewType);
        try {
            Logger.verbose("zona_ONAViewTools", "viewType =" + viewType);
            // Keys are the ItemHolder.viewType values. A type without a case here falls through to
            // the default and becomes a FailedView. Case order does not matter.
            switch (viewType) {
                case 79:
                    localObject = new ONAMessageCenterItemView(paramContext);
                    break;
                case 80:
                    localObject = new ONAAttentionEmptyTipsView(paramContext);
                    break;
                case 69:
                    localObject = new ONATracingShortVideoView(paramContext);
                    break;
                case 68:
                    localObject = new ONATracingOriginalVideoView(paramContext);
                    break;
                case 67:
                    localObject = new ONAHomeBingeWatchView(paramContext);
                    break;
                case 66:
                    localObject = new ONAAlbumVideoView(paramContext);
                    break;
                case 65:
                    localObject = new ONAAlbumFeatureView(paramContext);
                    break;
                case 64:
                    localObject = new ONAAlbumHeadView(paramContext);
                    break;
                case 63:
                    localObject = new ONASearchCPItemView(paramContext);
                    break;
                case 62:
                    localObject = new ONASearchCPListResultView(paramContext);
                    break;
                case 1:
                    localObject = new ONASplitLineView(paramContext);
                    break;
                case 4:
                    localObject = new ONADetailSubTitleView(paramContext);
                    break;
                case 60:
                    localObject = new ONAOperationHotVideoView(paramContext);
                    break;
                case 55:
                    localObject = new LegoImageView(paramContext);
                    break;
                case 59:
                    localObject = new SYNDetailVideoCategoryView(paramContext);
                    break;
                case 53:
                    localObject = new LegoTextView(paramContext);
                    break;
                case 58:
                    localObject = new HistoryVideoView(paramContext);
                    break;
                case 56:
                    localObject = new SYNLEGOPosterView(paramContext);
                    break;
                case 52:
                    localObject = new SYNLEGOHeaderView(paramContext);
                    break;
                case 35:
                    localObject = new ONAEPIntrodutionView(paramContext);
                    break;
                case 37:
                    localObject = new ONAEPStillINfoView(paramContext);
                    break;
                case 28:
                    localObject = new ONARecommendView(paramContext);
                    break;
                case 38:
                    localObject = new ONAFilmReviewView(paramContext);
                    break;
                case 30:
                    localObject = new ONARankListView(paramContext);
                    break;
                case 14:
                    localObject = new ONAFindRankListView(paramContext);
                    break;
                case 17:
                    localObject = new ONAFindTitleView(paramContext);
                    break;
                case 20:
                    localObject = new ONASearchResultView(paramContext);
                    break;
                case 16:
                    localObject = new ONAFindWatchPointView(paramContext);
                    break;
                case 6:
                    localObject = new ONADetailVideoView(paramContext);
                    break;
                case 32:
                    localObject = new ONAEPInfoView(paramContext);
                    break;
                case 36:
                    localObject = new ONAActionInfoView(paramContext);
                    break;
                case 31:
                    localObject = new ONADetailVideoShareView(paramContext);
                    break;
                case 39:
                    localObject = new ONADetailVideoTitleView(paramContext);
                    break;
                case 40:
                    localObject = new ONADetailVideoInteractionView(paramContext);
                    break;
                case 45:
                    localObject = new ONADetailVideoHeaderView(paramContext);
                    break;
                case 46:
                    localObject = new DetailVideoCommentView(paramContext);
                    break;
                case 61:
                    localObject = new ONAActorProductionsListItemView(paramContext);
                    break;
                case 47:
                    localObject = new ONAHomeGalleryView(paramContext);
                    break;
                case 49:
                    localObject = new ONAHomeHotMovieView(paramContext);
                    break;
                case 48:
                    localObject = new ONAHomeDailySelectionPosterView(paramContext);
                    break;
                case 42:
                    localObject = new ONAAttentionPlaceholderView(paramContext);
                    break;
                case 43:
                    localObject = new ONAAttentionRecommendCPItemView(paramContext);
                    break;
                case 44:
                    localObject = new ONAAttentionListCPItemView(paramContext);
                    break;
                case 50:
                    localObject = new ONAHomeTitleView(paramContext);
                    break;
                case 51:
                    localObject = new ONAHomeAlbumPosterView(paramContext);
                    break;
                case 78:
                    localObject = new ONAFavorOriginView(paramContext);
                    break;
                case 74:
                    localObject = new ONAAttentionUpdateView(paramContext);
                    break;
                case 75:
                    localObject = new ONAGuessBingeView(paramContext);
                    break;
                case 73:
                    localObject = new ONAFeedsFallView(paramContext);
                    break;
                case 76:
                    localObject = new ONARecommendExpertView(paramContext);
                    break;
                case 77:
                    localObject = new ONAFilterView(paramContext);
                    break;
                case 91:
                    localObject = new ONAHotThemeView(paramContext);
                    break;
                case 92:
                    localObject = new ONAAttentionThemeView(paramContext);
                    break;
                case 93:
                    localObject = new ONARecThemeView(paramContext);
                    break;
                case 70:
                    localObject = new ONASearchResultEmptyView(paramContext);
                    break;
                case 71:
                    localObject = new ONASearchSplitTitleView(paramContext);
                    break;
                case 72:
                    localObject = new ONASearchResultRecommandGridView(paramContext);
                    break;

                default:
                    break;
            }
        } catch (Throwable localThrowable) {
            Logger.debug("zona_ONAViewTools", localThrowable.getMessage());
            if (FeatureToggle.isEnabled())
                localObject = new FailedView(paramContext, viewType, localThrowable.getMessage());
        }
        ViewCallback viewCallback = localObject;
        // This is the single fallback for the default branch and for a failure with the toggle
        // off.
        if (localObject == null) {
            viewCallback = new FailedView(paramContext, viewType);
        }
        return viewCallback;
    }

    /**
     * Separate id range for views that do not come from TemplateLine items, currently 100003 and
     * 100004. These bypass the view cache and use the same FailedView fallback as
     * createViewByType.
     */
    public static ViewCallback createExtendedView(int paramInt, Context paramContext) {
        ViewCallback callback = null;
        if (paramContext == null)
            return new FailedView(paramContext, paramInt);
        try {
            switch (paramInt) {
                case 100004:
                    callback = new ONADateView(paramContext);
                    break;

                case 100003:
                    callback = new ONALastWatchNotifyView(paramContext);
                    break;

                default:
                    break;
            }
        } catch (Throwable localThrowable) {
            Logger.debug("zona_ONAViewTools", localThrowable.getMessage());
            if (FeatureToggle.isEnabled())
                callback = new FailedView(paramContext, paramInt, localThrowable.getMessage());
        }
        ViewCallback localObject = callback;
        if (callback == null)
            localObject = new FailedView(paramContext, paramInt);
        return localObject;
    }

    /**
     * Builds holders for groups not already recorded in hashMap, then records the groups it
     * loaded. hashMap must be non-null whenever lines is non-null.
     */
    public static ArrayList<ItemHolder> buildItemHolders(ArrayList<TemplateLine> lines, HashMap<String, String> hashMap,
                                                         boolean isClearHash) {
        ArrayList<ItemHolder> outItemHolders = new ArrayList<ItemHolder>();
        ArrayList<String> loadedGroups = new ArrayList<String>();
        if (lines != null) {
            // The map is cleared when isClearHash is false. Passing true keeps the groups from
            // earlier calls, so those groups are skipped below.
            if (!isClearHash)
                hashMap.clear();
            for (TemplateLine localTemplateLine : lines) {
                // Lines without a groupId, item or payload are dropped. A null element in lines
                // would throw here, because nothing catches it.
                if ((localTemplateLine.groupId == null) || (localTemplateLine.item == null)
                        || (localTemplateLine.item.data == null)) {
                    continue;
                }
                // Skip groups that were already loaded
                if (hashMap.containsKey(localTemplateLine.groupId)) {
                    continue;
                }
                ItemHolder itemHolder = buildItemHolder(localTemplateLine);
                if (itemHolder != null) {
                    itemHolder.groupId = localTemplateLine.groupId;
                    outItemHolders.add(itemHolder);
                    // A group is recorded only when its holder was built. A group whose payload
                    // failed to parse is retried on the next call.
                    loadedGroups.add(localTemplateLine.groupId);
                }
            }
            // The map is filled after the loop, for the reason given above the skip check.
            for (String id : loadedGroups) {
                hashMap.put(id, id);
            }
        }
        return outItemHolders;
    }

    /**
     * Row model handed to the list. viewType selects the view, struct holds the parsed JceStruct,
     * and increaseId is not set by this class.
     */
    public static class ItemHolder {

	    public int viewType;
	    public String groupId;
	    public long increaseId;
	    public Object struct;

        @Override
        public String toString() {
            return "ItemHolder{" +
                    "viewType=" + viewType +
                    ", groupId='" + groupId + '\'' +
                    ", increaseId=" + increaseId +
                    '}';
        }
    }

	/**
	 * Key is the field value as text, value is the field name. buildItemHolder looks it up with
	 * String.valueOf(itemType), so an int field value matches its decimal form.
	 */
	public static HashMap<String, String> viewTypeNames = new HashMap<String, String>();

	// Maps each EONAViewType field value to the field's name
	static {
		Class clz = EONAViewType.class;
		// If two fields hold the same value, the one visited last wins. Reflection guarantees no
		// particular field order.
		for (Field field : clz.getDeclaredFields()) {
			try {
				field.setAccessible(true);
				// get(null) reads static fields. A field that cannot be read is logged and left
				// out of the map.
				Object _enum = field.get(null);
				viewTypeNames.put(_enum.toString(), field.getName());
			} catch (IllegalAccessException e) {
				e.printStackTrace();
				Logger.error("zona_ONAViewTools", "static init IllegalAccessException error= " + e.toString());
			} catch (IllegalArgumentException e) {
				Logger.error("zona_ONAViewTools", "static init IllegalArgumentException error= " + e.toString());
			}

		}
	}
}
