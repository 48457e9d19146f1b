/*
 * Turns server template lines into typed list items and builds the views that display them.
 * buildItemHolders walks a list of TemplateLine, skipping groups already recorded in the caller's
 * map, and hands each line to buildItemHolder. buildItemHolder resolves the numeric item type to a
 * struct class name through viewTypeNames, which the static block fills by reflecting over
 * EONAViewType. parseStruct then instantiates that class and decodes the item's JCE bytes into it.
 * On the view side, createView tries the shared OnaViewCache first and falls back to
 * createViewByType, whose switch maps each type code to a view class, with FailedView standing in
 * whenever nothing is built.
 */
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

public class ONAViewTools {

    /**
     * Shared cache that createView checks before building any new view; it is obtained once, when
     * this class is initialized.
     */
    private static final OnaViewCache viewCache = OnaViewCache.getInstance();

    /**
     * Returns null when the line, its item or its data is missing, when the type has no struct
     * name, or when decoding fails. Every exception inside is logged and swallowed, so callers
     * only need a null check.
     */
    public static ItemHolder buildItemHolder(TemplateLine templateLine) {
        ItemHolder itemHolder = null;
        if ((templateLine == null) || (templateLine.item == null) || (templateLine.item.data == null))
            return itemHolder;

        int itemType = templateLine.item.itemType;
        byte[] data = templateLine.item.data;
        try {
            // The field name is "_Enum" followed by the simple class name of the struct
            String simpleClassName = viewTypeNames.get(String.valueOf(itemType)).substring("_Enum".length());
            if (TextUtils.isEmpty(simpleClassName)) {
                Logger.error("zona_ONAViewTools", "builderItemHolder simpleClassName = null");
                return null;
            }
            // The struct class is expected in the same package as EONAViewType, so the full name
            // is that package name, a dot, and the simple name.
            JceStruct obj = parseStruct(EONAViewType.class.getPackage().getName() + "." + simpleClassName, data);
            // Only a struct that passes isValidStruct produces a holder; otherwise control falls
            // through to the final return of null.
            if (isValidStruct(obj, itemType)) {
                itemHolder = new ItemHolder();
                itemHolder.viewType = itemType;
                itemHolder.struct = obj;
                // groupId travels with the holder so callers can tell which template group the
                // item came from.
                itemHolder.groupId = templateLine.groupId;
                return itemHolder;
            }
        } catch (Exception e) {
            // itemHolder is still null whenever this catch runs, so any failure above yields a
            // null result after logging.
            Logger.error("zona_ONAViewTools", e.getMessage());
        }
        return itemHolder;
    }

    /**
     * Creates className by reflection through its public no-argument constructor and fills it by
     * reading data as a JCE stream. Returns null for an empty name or null data. It also returns
     * null on any failure, such as a missing class, a class that is not a JceStruct, or malformed
     * bytes; each failure is only logged.
     */
    public static JceStruct parseStruct(String className, byte[] data) {
        JceStruct result = null;
        if ((TextUtils.isEmpty(className)) || (data == null))
            return result;
        try {
            JceStruct struct = (JceStruct) Class.forName(className).newInstance();
            JceInputStream inputStream = new JceInputStream(data);
            // Sets the charset used to decode string fields; it must be set before readFrom runs.
            inputStream.setServerEncoding("UTF-8");
            struct.readFrom(inputStream);
            return struct;
        } catch (Exception e) {
            Logger.error("zona_ONAViewTools", e.getMessage());
        }
        return result;
    }

    /**
     * Accepts every non-null struct and does not consult itemType, so any successful parse counts
     * as valid.
     */
    public static boolean isValidStruct(JceStruct obj, int itemType) {
        return obj != null;
    }

    /**
     * Returns a cached view of this type when OnaViewCache has one, and builds a new view only on
     * a miss.
     */
    public static ViewCallback createView(int viewType, Context context) {
        ViewCallback callback = null;
        ViewCallback view = viewCache.pollView(viewType);
        if (view == null) {
            callback = createViewByType(viewType, context);
        } else {
            callback = view;
        }
        return callback;
    }

    /**
     * Never returns null: a null context, a type code the switch does not list, or a constructor
     * that throws all end in a FailedView. Example: viewType 1 yields an ONASplitLineView, while
     * viewType 2 reaches default and yields a FailedView for type 2.
     */
    public static ViewCallback createViewByType(int viewType, Context context) {
        ViewCallback callback = null;
        // This check comes first, so no view constructor in the switch runs without a context.
        if (context == null)
            return new FailedView(context, viewType);
        try {
            Logger.verbose("zona_ONAViewTools", "viewType =" + viewType);
            // Case labels are raw numeric type values, not EONAViewType constants. Supporting a
            // new type means adding a case with the same number that appears as the item type in
            // template lines.
            switch (viewType) {
                case 79:
                    callback = new ONAMessageCenterItemView(context);
                    break;
                case 80:
                    callback = new ONAAttentionEmptyTipsView(context);
                    break;
                case 69:
                    callback = new ONATracingShortVideoView(context);
                    break;
                case 68:
                    callback = new ONATracingOriginalVideoView(context);
                    break;
                case 67:
                    callback = new ONAHomeBingeWatchView(context);
                    break;
                case 66:
                    callback = new ONAAlbumVideoView(context);
                    break;
                case 65:
                    callback = new ONAAlbumFeatureView(context);
                    break;
                case 64:
                    callback = new ONAAlbumHeadView(context);
                    break;
                case 63:
                    callback = new ONASearchCPItemView(context);
                    break;
                case 62:
                    callback = new ONASearchCPListResultView(context);
                    break;
                // Type 1 is the divider row, which reads an ONASpliteSpace in its onObjectEvent.
                case 1:
                    callback = new ONASplitLineView(context);
                    break;
                case 4:
                    callback = new ONADetailSubTitleView(context);
                    break;
                case 60:
                    callback = new ONAOperationHotVideoView(context);
                    break;
                case 55:
                    callback = new LegoImageView(context);
                    break;
                case 59:
                    callback = new SYNDetailVideoCategoryView(context);
                    break;
                case 53:
                    callback = new LegoTextView(context);
                    break;
                case 58:
                    callback = new HistoryVideoView(context);
                    break;
                case 56:
                    callback = new SYNLEGOPosterView(context);
                    break;
                case 52:
                    callback = new SYNLEGOHeaderView(context);
                    break;
                case 35:
                    callback = new ONAEPIntrodutionView(context);
                    break;
                case 37:
                    callback = new ONAEPStillINfoView(context);
                    break;
                case 28:
                    callback = new ONARecommendView(context);
                    break;
                case 38:
                    callback = new ONAFilmReviewView(context);
                    break;
                case 30:
                    callback = new ONARankListView(context);
                    break;
                case 14:
                    callback = new ONAFindRankListView(context);
                    break;
                case 17:
                    callback = new ONAFindTitleView(context);
                    break;
                case 20:
                    callback = new ONASearchResultView(context);
                    break;
                case 16:
                    callback = new ONAFindWatchPointView(context);
                    break;
                case 6:
                    callback = new ONADetailVideoView(context);
                    break;
                case 32:
                    callback = new ONAEPInfoView(context);
                    break;
                case 36:
                    callback = new ONAActionInfoView(context);
                    break;
                case 31:
                    callback = new ONADetailVideoShareView(context);
                    break;
                case 39:
                    callback = new ONADetailVideoTitleView(context);
                    break;
                case 40:
                    callback = new ONADetailVideoInteractionView(context);
                    break;
                case 45:
                    callback = new ONADetailVideoHeaderView(context);
                    break;
                case 46:
                    callback = new DetailVideoCommentView(context);
                    break;
                case 61:
                    callback = new ONAActorProductionsListItemView(context);
                    break;
                case 47:
                    callback = new ONAHomeGalleryView(context);
                    break;
                case 49:
                    callback = new ONAHomeHotMovieView(context);
                    break;
                case 48:
                    callback = new ONAHomeDailySelectionPosterView(context);
                    break;
                case 42:
                    callback = new ONAAttentionPlaceholderView(context);
                    break;
                case 43:
                    callback = new ONAAttentionRecommendCPItemView(context);
                    break;
                case 44:
                    callback = new ONAAttentionListCPItemView(context);
                    break;
                case 50:
                    callback = new ONAHomeTitleView(context);
                    break;
                case 51:
                    callback = new ONAHomeAlbumPosterView(context);
                    break;
                case 78:
                    callback = new ONAFavorOriginView(context);
                    break;
                case 74:
                    callback = new ONAAttentionUpdateView(context);
                    break;
                case 75:
                    callback = new ONAGuessBingeView(context);
                    break;
                case 73:
                    callback = new ONAFeedsFallView(context);
                    break;
                case 76:
                    callback = new ONARecommendExpertView(context);
                    break;
                case 77:
                    callback = new ONAFilterView(context);
                    break;
                case 91:
                    callback = new ONAHotThemeView(context);
                    break;
                case 92:
                    callback = new ONAAttentionThemeView(context);
                    break;
                case 93:
                    callback = new ONARecThemeView(context);
                    break;
                case 70:
                    callback = new ONASearchResultEmptyView(context);
                    break;
                case 71:
                    callback = new ONASearchSplitTitleView(context);
                    break;
                case 72:
                    callback = new ONASearchResultRecommandGridView(context);
                    break;

                // Unlisted types leave callback null, and the check after the try turns them into
                // a FailedView.
                default:
                    break;
            }
        } catch (Throwable throwable) {
            // The failure is logged only at debug level. It shows on screen only when
            // FeatureToggle is enabled; otherwise callback stays null and the generic FailedView
            // below is used.
            Logger.debug("zona_ONAViewTools", throwable.getMessage());
            if (FeatureToggle.isEnabled())
                callback = new FailedView(context, viewType, throwable.getMessage());
        }
        // The fallback is decided after the try, so the null-context, unknown-type and
        // failed-constructor paths all end in the same place.
        ViewCallback viewCallback = callback;
        if (callback == null) {
            viewCallback = new FailedView(context, viewType);
        }
        return viewCallback;
    }

    /**
     * Same contract as createViewByType, but for the extended type codes 100003 and 100004, with
     * no cache lookup and no verbose log. Any other code yields a FailedView, and the result is
     * never null.
     */
    public static ViewCallback createExtendedView(int viewType, Context context) {
        ViewCallback callback = null;
        if (context == null)
            return new FailedView(context, viewType);
        try {
            switch (viewType) {
                case 100004:
                    callback = new ONADateView(context);
                    break;

                case 100003:
                    callback = new ONALastWatchNotifyView(context);
                    break;

                default:
                    break;
            }
        } catch (Throwable throwable) {
            Logger.debug("zona_ONAViewTools", throwable.getMessage());
            if (FeatureToggle.isEnabled())
                callback = new FailedView(context, viewType, throwable.getMessage());
        }
        ViewCallback viewCallback = callback;
        if (callback == null)
            viewCallback = new FailedView(context, viewType);
        return viewCallback;
    }

    /**
     * Builds holders for every usable line whose groupId is not yet in hashMap, then records each
     * newly built group there, so a later call with the same map skips those groups. When
     * isClearHash is false the map is emptied first and every group is built again; when it is
     * true, earlier entries are kept. A null list returns an empty list and leaves the map
     * untouched.
     */
    public static ArrayList<ItemHolder> buildItemHolders(ArrayList<TemplateLine> lines, HashMap<String, String> hashMap,
                                                         boolean isClearHash) {
        ArrayList<ItemHolder> outItemHolders = new ArrayList<ItemHolder>();
        ArrayList<String> loadedGroups = new ArrayList<String>();
        if (lines != null) {
            if (!isClearHash)
                hashMap.clear();
            for (TemplateLine templateLine : lines) {
                // Lines without a groupId are dropped here along with those buildItemHolder would
                // reject, because the group id is the map key.
                if ((templateLine.groupId == null) || (templateLine.item == null)
                        || (templateLine.item.data == null)) {
                    continue;
                }
                // Skip groups that were already loaded
                if (hashMap.containsKey(templateLine.groupId)) {
                    continue;
                }
                // The map only holds groups from earlier calls, because new ids are added after
                // the loop. So two lines sharing a groupId in one list are both built. Example:
                // lines in groups A, A and B with an empty map give three holders and leave the
                // map holding A and B.
                ItemHolder itemHolder = buildItemHolder(templateLine);
                if (itemHolder != null) {
                    itemHolder.groupId = templateLine.groupId;
                    outItemHolders.add(itemHolder);
                    loadedGroups.add(templateLine.groupId);
                }
            }
            // Adding ids only after the loop keeps the skip check above limited to earlier calls.
            // A repeated id just overwrites its own entry.
            for (String id : loadedGroups) {
                hashMap.put(id, id);
            }
        }
        return outItemHolders;
    }

    /**
     * One decoded list item. viewType is the item type code, the same kind of value createView
     * takes. groupId names the template group the item came from. struct holds the decoded
     * JceStruct, typed as Object. increaseId is not assigned anywhere in this class.
     */
    public static class ItemHolder {

	    public int viewType;
	    public String groupId;
	    public long increaseId;
	    public Object struct;

        /**
         * struct is left out of the text, so logs show only the identifying fields.
         */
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
	 * Maps each EONAViewType field value's toString to that field's name. The static block below
	 * fills it once when the class is initialized, which happens before any static method here can
	 * read it.
	 */
	public static HashMap<String, String> viewTypeNames = new HashMap<String, String>();

	// Maps each EONAViewType field value to the field's name
	static {
		// getDeclaredFields returns every declared field in no guaranteed order. If two fields
		// share a value, whichever is read later keeps the key.
		Class clz = EONAViewType.class;
		for (Field field : clz.getDeclaredFields()) {
			try {
				// setAccessible allows private fields to be read, and get(null) reads a static
				// value. For a numeric value, toString gives the decimal string that
				// buildItemHolder looks up with String.valueOf.
				field.setAccessible(true);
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
