/*
 * Builds the personal-center screen: an avatar header with user and VIP details above a vertical
 * list of entries (watch-history strip, messages, favorites, settings, plus entries supplied by
 * the server), ordered by ascending score. Data comes from the BadgeManager singleton. onResume
 * asks it to refresh, and onBadgeUpdate then rewrites local scores and subtitles, rebuilds the
 * remote entries and re-sorts the list through refreshItemViews. Pages that need login store a
 * pending code in openType and register the fragment as a login listener. After a successful
 * login, a posted runnable reaches openPendingPage, which opens that page. Each login callback
 * unregisters the listener, so one registration covers one attempt.
 */
package com.tencent.synopsis.business.personal.viewmodel;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.common.account.LoginManager;
import com.tencent.common.util.AppContextHolder;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.net.net.NetworkStatus;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.collectalbum.view.MyAlbumHorizontalView;
import com.tencent.synopsis.business.msgcenter.MessageCenterV2Activity;
import com.tencent.synopsis.business.personal.ViewInfo;
import com.tencent.synopsis.business.personal.request.DynamicEntryItem;
import com.tencent.synopsis.business.personal.util.BadgeManager;
import com.tencent.synopsis.business.personal.view.PersonAvatarView;
import com.tencent.synopsis.business.personal.view.PersonalItemView;
import com.tencent.synopsis.business.personal.view.WatchHistoryHorizontalView;
import com.tencent.synopsis.component.action.ActionManager;
import com.tencent.synopsis.component.protocol.bean.synopsis.ExtraInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.PCDynamicEntry;
import com.tencent.synopsis.component.protocol.bean.synopsis.PCLocalEntry;
import com.tencent.synopsis.component.protocol.bean.synopsis.UserInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.VipUserInfo;
import com.tencent.synopsis.component.reporter.api.ReportManager;
import com.tencent.synopsis.component.reporter.bean.StandardReportEvent;
import com.tencent.synopsis.main.fragment.CommonFragment;
import com.tencent.synopsis.member.ui.LoginFloatActivity;
import com.tencent.synopsis.util.ToastUtil;
import com.tencent.synopsis.view.pulltorefreshview.base.PullScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/**
 * 个人中心业务类
 */
public class PersonalFragment extends CommonFragment
        implements View.OnClickListener, LoginManager.LoginStateListener, BadgeManager.BadgeListener,PersonAvatarView.ActionListener ,
        PullScrollView.OnRefreshListener {

    /**
     * Header view bound by ButterKnife. Its action listener is this fragment, so a tap reaches
     * handleUserInfoClick through onAction.
     */
    @BindView(R.id.person_Avatar)
    PersonAvatarView personAvatarView;

    /**
     * Cached view tree, inflated only on the first onCreateView call made while the fragment is
     * added and attached, then reused on later calls.
     */
    private View root;
    @BindView(R.id.scroll_personal)
    PullScrollView svPersonal;
    /**
     * Container whose children are removed and re-added in sorted order on every refreshItemViews
     * call.
     */
    @BindView(R.id.ll_item_list)
    LinearLayout llItemList;

    /**
     * Kept so badge updates can push watch records into it and onDestroy can clear it.
     */
    private WatchHistoryHorizontalView watchHistoryHorizontalView;
    private MyAlbumHorizontalView albumHorizontalView;
    private PersonalItemView msgItemView, likeItemView, settingItemView;
    /**
     * Fixed entries built by initLocalItems. Server local entries with a matching key may
     * overwrite their scores and subtitles.
     */
    private ArrayList<ViewInfo> localViewList = new ArrayList<>();
    /**
     * Server-driven entries, replaced as a whole each time applyDynamicEntries runs.
     */
    private ArrayList<ViewInfo> remoteViewList = new ArrayList<>();
    /**
     * Scratch list merged and sorted in refreshItemViews, then used to lay out llItemList.
     */
    private ArrayList<ViewInfo> tempViewList = new ArrayList<>();
    /**
     * Last user info read from BadgeManager. The header click runs its action only when it is
     * non-null.
     */
    private UserInfo userInfo;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (isAdded() && getActivity() != null && root == null) {
            root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_personal, container, false);
        }

        // Binding runs on every call, so the fields always point at children of the cached root.
        ButterKnife.bind(this, root);
        svPersonal.setOnRefreshListener(this);
        personAvatarView.setListener(this);
        // Runs only when logged in and the VIP info is not loaded yet. onGetVipInfo later updates
        // the header and removes the listener.
        if(LoginManager.getInstance().isLogined2() && LoginManager.getInstance().getVipUserInfo() == null) {
            LoginManager.getInstance().refreshVipUserInfo();
            LoginManager.getInstance().addLoginListener(this);
        }
        // initLocalItems appends new views on each call, so without this clear a recreated view
        // would hold duplicate entries.
        localViewList.clear();
        initLocalItems();
        // remoteViewList may still hold entries from an earlier badge update, and they are merged
        // in here.
        refreshItemViews();
        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and removed in onDestroy, so the registration outlives view
        // recreation. The refresh started in onResume reports back through onBadgeUpdate.
        BadgeManager.getInstance().addListener(this);
    }

    @Override
    public void onClick(View view) {
        Logger.info("zmy.PersonalFragment", "id=" + view.getId());
        int id = view.getId();
        switch (id){

        }
    }

    @Override
    public String getPageName() {
        // The same page id is sent as pageId in the message-center report event.
        return "personal_center";
    }

    /**
     * Each ViewInfo holds a view, a key matched against server entryIDs, and a sort score. The
     * default scores give the order messages (50), history (100), favorites (400), settings (700).
     */
    private void initLocalItems() {
        watchHistoryHorizontalView = new WatchHistoryHorizontalView(getActivity()).setRootClickListener(PersonalFragmentHistoryClickListener.create(this));
        localViewList.add( new ViewInfo(watchHistoryHorizontalView,2, Double.valueOf(100.0)));

        msgItemView = new PersonalItemView(getActivity()).setItemClickListener(PersonalFragmentMessageClickListener.create(this))
                .setIconResource(R.drawable.me_message)
                .setTitle(getResources().getString(R.string.msg_center_title))
                .setSubText(getResources().getString(R.string.msg_center_no_reply_yet));
        localViewList.add( new ViewInfo(msgItemView, 1, Double.valueOf(50.0)));

        likeItemView = new PersonalItemView(getActivity()).setItemClickListener(PersonalFragmentFavoritesClickListener.create(this))
                .setIconResource(R.drawable.me_collection)
                .setTitle(getResources().getString(R.string.title_myFavorites));
                localViewList.add( new ViewInfo(likeItemView, 4, Double.valueOf(400.0)));

        settingItemView = new PersonalItemView(getActivity()).setItemClickListener(PersonalFragmentSettingsClickListener.create(this))
                .setIconResource(R.drawable.me_setting)
                .setTitle(getResources().getString(R.string.title_setting));
        localViewList.add( new ViewInfo(settingItemView, 5, Double.valueOf(700.0)));
    }

    /**
     * Merges local and remote entries and sorts them by ascending score. For example, a dynamic
     * entry with priority 200 lands between history (100) and favorites (400).
     */
    private void refreshItemViews() {
        tempViewList.clear();
        tempViewList.addAll(localViewList);
        tempViewList.addAll(remoteViewList);
        // 按分数从小到大排序
        Collections.sort(tempViewList, PersonalItemComparator.getInstance());
        llItemList.removeAllViews();
        for (ViewInfo item: tempViewList) {
            if (item.getView() != null) {
                // After removeAllViews this matters only if the same view object appears twice in
                // the list. Removing it first stops addView from rejecting a child that already
                // has a parent, and the view ends at its later position.
                llItemList.removeView(item.getView());
                llItemList.addView(item.getView());
            }
        }
        // Forces a new layout pass after the children were replaced.
        llItemList.requestLayout();
    }


    /**
     * Returns 1 when the first score is at least the second, otherwise -1, which yields ascending
     * order. For example, 50 against 100 gives -1, and equal scores give 1.
     */
    static int compareItems(ViewInfo first, ViewInfo second) {
        return first.getScore().doubleValue() >= second.getScore().doubleValue() ? 1 : -1;
    }

    /**
     * Static hooks that take the fragment explicitly. Each forwards to the matching open method.
     */
    static void onWatchHistoryClick(PersonalFragment fragment, View view) {
        fragment.openWatchHistory();
    }

    static void onMessageClick(PersonalFragment fragment, View view) {
        fragment.openMessageCenter();
    }

    static void onFavoritesClick(PersonalFragment fragment, View view) {
        fragment.openFavorites();
    }

    static void onSettingsClick(PersonalFragment fragment, View view) {
        fragment.openSettings();
    }

    /** Opens the page that was asked for before login (see openType), once login has finished. */
    static void openPendingPage(PersonalFragment fragment) {
        // openType 50 opens the message center, 400 opens favorites, and any other value opens
        // nothing.
        if (fragment.openType == 50) {
            fragment.openMessageCenter();
        } else if (fragment.openType == 400) {
            fragment.openFavorites();
        }
        // Reset to -1 so a later login does not reopen the same page.
        fragment.openType = -1;
    }

    /**
     * When logged in, reports the click and opens the message center. Otherwise it shows the login
     * screen, records 50 as the pending page and listens for the login result.
     */
    final void openMessageCenter(){
        if (LoginManager.getInstance().isLogined2()) {
            StandardReportEvent event = new StandardReportEvent();
            event.moduleId = "my_message";
            event.pageId = "personal_center";
            event.dataType = 0;
            event.dataId = "";
            ReportManager.reportOperate(event);
            startActivity(new Intent(getContext(), MessageCenterV2Activity.class));
            getActivity().overridePendingTransition(R.anim.avatar_in, R.anim.avatar_exit);
        } else {
            Intent intent = new Intent(getContext(), LoginFloatActivity.class);
            intent.putExtra("TITLE", "登录后查看消息中心");
            getContext().startActivity(intent);
            openType = 50;
            // onLoginFinish removes this listener again and, on success, schedules
            // openPendingPage.
            LoginManager.getInstance().addLoginListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the pull state and re-reads the user info, then reloads VIP info and asks
        // BadgeManager to refresh. The refreshed data arrives later through onBadgeUpdate.
        onRefresh();
        updateVipInfo();
        BadgeManager.getInstance().refresh();
    }


    /**
     * Settings and watch history open without a login check, unlike the message center and
     * favorites.
     */
    final void openSettings(){
        startActivity(new Intent(getContext(), SettingActivity.class));
        getActivity().overridePendingTransition(R.anim.avatar_in, R.anim.avatar_exit);
    }

    /**
     * Follows the same login-gated pattern as openMessageCenter, recording 400 as the pending
     * page.
     */
    final void openFavorites(){
        if (LoginManager.getInstance().isLogined2()){
            CollectChannelPageActivity.startActivity(getActivity());
            getActivity().overridePendingTransition(R.anim.avatar_in, R.anim.avatar_exit);
        }else {
            Intent intent = new Intent(getContext(), LoginFloatActivity.class);
            intent.putExtra("TITLE", "登录后查看点赞记录");
            getContext().startActivity(intent);
            openType = 400;
            LoginManager.getInstance().addLoginListener(this);
        }
    }

    final void openWatchHistory(){
        PersonalHistoryActivity.startActivity(getActivity(), PersonalHistoryActivity.HISTORY_TYPE_WATCH);
        getActivity().overridePendingTransition(R.anim.avatar_in, R.anim.avatar_exit);
    }


    /**
     * Does nothing beyond a toast when the network is down. When logged in, it runs the user's
     * action only if userInfo was loaded. Otherwise it opens the login screen with request code 0
     * and adds no login listener on this path.
     */
    private void handleUserInfoClick(){
        if (!NetworkStatus.checkNetworkAvailable(getContext())) {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.no_network));
        } else {
            if (LoginManager.getInstance().isLogined2()) {

                if (userInfo != null) {
                    ActionManager.doAction2(userInfo.action, getContext());
                    getActivity().overridePendingTransition(R.anim.avatar_in, R.anim.avatar_exit);
                }
            } else {
                Intent intent = new Intent(getContext(), LoginFloatActivity.class);
                startActivityForResult(intent, 0);
                getActivity().overridePendingTransition(R.anim.bottom_dialog_enter, R.anim.bottom_dialog_exit);
            }
        }
    }

    /**
     * 更新vip信息
     */
    private void updateVipInfo(){
        VipUserInfo vipUserInfo = LoginManager.getInstance().getVipUserInfo();
        if (LoginManager.getInstance().isLogined2() && vipUserInfo != null && vipUserInfo.isVip) {

            // The long literal makes the product long. endTime is read as seconds, so 86400
            // becomes 86,400,000 ms, one day after the epoch.
            Date date = new Date(vipUserInfo.endTime * 1000L);
            // Formats the date in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String vipEndTime = sdf.format(date);  //这就是转的时间
            personAvatarView.setVipInfo(String.format(AppContextHolder.appContext.getString(R.string.vip_end_time), vipEndTime), true);
        }else{
            // Clears the VIP line whenever the user is logged out, has no VIP info, or is not a
            // VIP.
            personAvatarView.setVipInfo("", false);
        }
    }

    /**
     * Pending page after login: -1 means none, while 50 and 400 are set by openMessageCenter and
     * openFavorites. Stored as a double and compared with ==.
     */
    double openType = -1;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only delegates, so the login started from the header is not handled here.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onRefresh() {
        // The view may be unbound when login callbacks call onRefresh, so the pull reset is
        // skipped in that case.
        if(svPersonal !=null) {
            svPersonal.resetPull();
        }
        //刷新用户信息
        updateUserInfo();
    }

    @Override
    public void onDestroy() {
        // Clears the history strip and unregisters both listeners. Removing the login listener
        // happens even if it was never added.
        super.onDestroy();
        if(watchHistoryHorizontalView != null) {
            watchHistoryHorizontalView.clearHistory();
        }
        LoginManager.getInstance().removeLoginListener(this);
        BadgeManager.getInstance().removeListener(this);
    }

    /**
     * 更新个人信息信息
     */
    private void updateUserInfo() {
        // Re-read on every call. If BadgeManager has no user info, the header keeps whatever it
        // showed before.
        userInfo = BadgeManager.getInstance().getUserInfo();
        if (personAvatarView != null && userInfo != null) {
            // 更新个人信息
            if(userInfo != null) {
                personAvatarView.updateUser(userInfo.faceImageURL, userInfo.name);
            }else{
                personAvatarView.updateUser("", "");
            }
        }
    }

    @Override
    public void onLoginFinish(int errCode, String errMsg) {
        Logger.verboseMessage("onLoginFinish, errCode=" + errCode + " errMsg=" + errMsg);
        // errCode 0 means success. The pending-page runnable is posted through settingItemView
        // with a 100 ms delay, then badges and user info are refreshed.
        if (errCode == 0) {
            // 登录成功后打开登录前请求的页面
            settingItemView.postDelayed(PersonalFragmentPendingPageRunnable.create(this), 100);
            BadgeManager.getInstance().refresh();
            onRefresh();
        }
        // Removed on every outcome, so each registration serves one login attempt.
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLogoutFinish(int errCode, String errMsg) {
        Logger.verboseMessage("onLogoutFinish, errCode=" + errCode + " errMsg=" + errMsg);
        // A successful logout blanks the header. onRefresh runs either way.
        if (errCode == 0 && personAvatarView != null){
            personAvatarView.updateUser("", "");
        }
        onRefresh();
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLoginCancel(int type) {
        Logger.verboseMessage("onLoginCancel, type=" + type);
        // openType is left unchanged, so a later successful login reported to this fragment still
        // opens the earlier page.
        LoginManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onGetVipInfo(int errCode) {
        if (errCode == 0){
            updateVipInfo();
        }
        // Unregisters even when the VIP request failed.
        LoginManager.getInstance().removeLoginListener(this);
    }

    /**
     * Counts above 99 are capped. For example, 150 is formatted as 99 and then "+" is appended. A
     * count of 0 or less shows the empty-message text and hides the red dot.
     */
    private void updateMessageBadge() {
        long count = BadgeManager.getInstance().getNewMessageCount();
        if (count > 0) {
            String msg;
            if (count > 99L) {
                msg = String.format(getResources().getString(R.string.msg_center_n_new_msg), 99L)+"+";
            } else {
                msg = String.format(getResources().getString(R.string.msg_center_n_new_msg), count);
            }
            msgItemView.setSubText(msg);
            msgItemView.setRedDotVisible(true);
        } else {
            msgItemView.setSubText(getResources().getString(R.string.msg_center_empty_message));
            msgItemView.setRedDotVisible(false);
        }
    }

    /**
     * A null ExtraInfo leaves the screen unchanged. Empty entry lists are skipped, so earlier
     * remote entries stay in place until a non-empty list arrives.
     */
    private void updateExtraInfo() {
        ExtraInfo extraInfo = BadgeManager.getInstance().getExtraInfo();
        Logger.verbose("zmy.PersonalFragment", "updateItemView:" + extraInfo);
        if (extraInfo != null) {
            if (extraInfo.pcLocalEntries != null && extraInfo.pcLocalEntries.size() > 0) {
                applyLocalEntries(extraInfo.pcLocalEntries);
            }
            if (extraInfo.pcDynamicEntries != null && extraInfo.pcDynamicEntries.size() > 0) {
                applyDynamicEntries(extraInfo.pcDynamicEntries);
            }
            personAvatarView.bindAttentionColumns(extraInfo.attentionInfos);
        }
    }

    /**
     * Matches each server entry to local items by key. A priority of 0 keeps the current score,
     * and subtitles apply only to PersonalItemView items, which excludes the history strip. For
     * example, entryID 5 with priority 10 moves settings above messages (10 < 50).
     */
    private void applyLocalEntries(ArrayList<PCLocalEntry> pcLocalEntries) {
        for (PCLocalEntry pcLocalEntry: pcLocalEntries) {
            for (ViewInfo item :localViewList) {
                if (item.getKey() == pcLocalEntry.entryID) {
                    if (pcLocalEntry.priority != 0) {
                        item.setScore(Double.valueOf(pcLocalEntry.priority));
                    }
                    if (item.getView() instanceof PersonalItemView) {
                        ((PersonalItemView)item.getView()).setSubText(pcLocalEntry.subtitle);
                    }
                }
            }
        }
    }

    /**
     * Builds new views that are not attached until refreshItemViews lays them out.
     */
    private void applyDynamicEntries(ArrayList<PCDynamicEntry> pcDynamicEntries) {
        remoteViewList.clear();
        for (PCDynamicEntry entry: pcDynamicEntries) {
            PersonalItemView personalItemView = new PersonalItemView(getActivity());
            personalItemView.bindItem(new DynamicEntryItem(entry.name, entry.iconUrl, entry.subtitle, entry.clickAction));
            remoteViewList.add(new ViewInfo(personalItemView,
                    entry.entryID, Double.valueOf(entry.priority)));
        }
    }

    @Override
    public void onAction() {
        handleUserInfoClick();
    }

    @Override
    public void onBadgeUpdate() {
        updateExtraInfo();
        updateMessageBadge();
        refreshItemViews();
        updateUserInfo();
        if (watchHistoryHorizontalView != null) {
            watchHistoryHorizontalView.setHistory(BadgeManager.getInstance().getWatchInfos());
        }
    }
}
