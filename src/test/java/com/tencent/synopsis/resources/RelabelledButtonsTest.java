package com.tencent.synopsis.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.util.SharedPrefUtil;
import com.tencent.synopsis.R;
import com.tencent.synopsis.business.comment.tag.ThemeTagAdapter;
import com.tencent.synopsis.business.find.view.FilterOptionListener;
import com.tencent.synopsis.business.personal.viewmodel.EggsActivity;
import com.tencent.synopsis.business.player.config.DefinitionConfig;
import com.tencent.synopsis.business.player.controller.SideBarFactory;
import com.tencent.synopsis.business.player.controller.VideoPlayerController;
import com.tencent.synopsis.business.player.core.VideoPlayerListener;
import com.tencent.synopsis.business.player.listener.Event;
import com.tencent.synopsis.business.player.model.Definition;
import com.tencent.synopsis.business.player.model.ErrorInfo;
import com.tencent.synopsis.business.player.model.PlayerInfo;
import com.tencent.synopsis.business.player.model.SideBarMessage;
import com.tencent.synopsis.business.player.model.SideBarType;
import com.tencent.synopsis.business.player.model.XVideoInfo;
import com.tencent.synopsis.business.player.model.XVideoInfoConverter;
import com.tencent.synopsis.business.player.sidebar.AbstractPlayerSideBar;
import com.tencent.synopsis.business.player.view.PlayDetailVideoPlayerView;
import com.tencent.synopsis.component.protocol.bean.synopsis.Action;
import com.tencent.synopsis.component.protocol.bean.synopsis.CidInfo;
import com.tencent.synopsis.component.protocol.bean.synopsis.FilterOption;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONADetailEPInformation;
import com.tencent.synopsis.component.protocol.bean.synopsis.ONAFindTitle;
import com.tencent.synopsis.component.protocol.bean.synopsis.ThemeTagAction;
import com.tencent.synopsis.component.protocol.bean.synopsis.TitleAction;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoFilterItem;
import com.tencent.synopsis.component.protocol.bean.synopsis.VideoInfo;
import com.tencent.synopsis.component.update.AppUpdateFacade;
import com.tencent.synopsis.onaview.ONAViewTools;
import com.tencent.synopsis.onaview.callback.ViewCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Buttons whose layouts read "确定" whatever they did, or showed no word or image: each shows the
 * word or image of what it does at a size, and a tap on it reaches its code.
 */
@RunWith(RobolectricTestRunner.class)
public class RelabelledButtonsTest {

    private static String textOf(View root, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return Controls.word(root.findViewById(id));
    }

    private static List<String> shownTexts(View view, List<String> out) {
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            shownTexts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static String appToast() {
        shadowOf(Looper.getMainLooper()).idle();
        String text = "";
        for (Toast toast : shadowOf((Application) RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() instanceof TextView) {
                text = ((TextView) toast.getView()).getText().toString();
            }
        }
        return text;
    }

    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void eggsScreenNamesEachSwitchRowAndButtonAndTheirTapsDoTheirJobs() {
        Activity eggs = Robolectric.buildActivity(EggsActivity.class).setup().get();
        List<String> shown = shownTexts(eggs.getWindow().getDecorView(), new ArrayList<>());
        assertFalse(shown.toString(), shown.contains("确定"));
        for (int word : new int[] {R.string.eggs_back, R.string.eggs_send_logs, R.string.eggs_report_logs,
                R.string.eggs_change_host, R.string.eggs_jsapi_test, R.string.eggs_hippy_test,
                R.string.eggs_jsapi_auto_test, R.string.eggs_rec_debug, R.string.eggs_console_log,
                R.string.eggs_apply_test_permission, R.string.eggs_dev_device, R.string.eggs_clear_watch_record,
                R.string.eggs_dump_watch_record, R.string.eggs_performance_debug, R.string.eggs_open_cp,
                R.string.eggs_hippy_debug, R.string.eggs_report_debug, R.string.eggs_report_clear_debug,
                R.string.eggs_reset_immersion_tips}) {
            assertTrue(eggs.getString(word), shown.contains(eggs.getString(word)));
        }

        // each switch keeps its setting
        int[] switches = {R.id.cb_rec, R.id.switchConsoleLog, R.id.switchHotDevDevice, R.id.switchSetViewTree, R.id.cb_hippy};
        String[] keys = {"IS_REC_OPEN", "consoleLogEnabled", "IsDevDevices", "isPerformanceDebug", "IS_HIPPY_OPEN"};
        for (int i = 0; i < switches.length; i++) {
            eggs.findViewById(switches[i]).performClick();
            assertTrue(keys[i], SharedPrefUtil.getBoolean(keys[i], false));
        }
        eggs.findViewById(R.id.rl_reset_immersion_tips).performClick();
        assertEquals("重置成功", appToast());
        ((TextView) eggs.findViewById(R.id.et_cp)).setText("p1");
        eggs.findViewById(R.id.btn_cp).performClick();
        assertEquals("com.tencent.synopsis.business.provider.viewmodel.ProviderActivity",
                nextStarted().getComponent().getClassName());

        // the host list offers the environments; the change is kept (the restart it schedules is
        // not run here)
        Spinner hosts = eggs.findViewById(R.id.spinner_host);
        assertEquals(3, hosts.getCount());
        hosts.setSelection(1);
        eggs.findViewById(R.id.btn_change_host).performClick();
        assertEquals(eggs.getString(R.string.config_server_prerelease) + "，即将重启应用", appToast());
        assertEquals(1, SharedPrefUtil.getDefaultPrefs().getInt("SharedPreferences_ServerSwitchManager", -1));
    }

    /** 发送日志: a finger's tap hands the logs' zip to the share sheet as a content URI of the app's file provider. */
    @Test
    public void eggsSendLogsSharesTheLogZipThroughTheFileProvider() throws Exception {
        Activity eggs = Robolectric.buildActivity(EggsActivity.class).setup().visible().get();
        ViewGroup row = eggs.findViewById(R.id.relativelayout_send_logs);
        assertEquals(eggs.getString(R.string.eggs_send_logs), Controls.word(row.getChildAt(0)));
        assertTrue(Controls.tap(row));
        Intent share = null;
        for (int i = 0; i < 50 && share == null; i++) {
            Thread.sleep(100);
            share = nextStarted();
        }
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String zip = share.getParcelableExtra(Intent.EXTRA_STREAM).toString();
        assertTrue(zip, zip.startsWith("content://com.tencent.synopsis.fileprovider/logReport/") && zip.endsWith(".zip"));
    }

    @Test
    public void definitionListsNameTheDefinitionsAndATapSwitchesToOne() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // each list, as the player's side bars are made, names the five definitions
        for (SideBarType type : new SideBarType[] {SideBarType.DEFINITION, SideBarType.IMMERSION_DEFINITION}) {
            AbstractPlayerSideBar list = SideBarFactory.create(activity, type);
            activity.setContentView(list);
            assertEquals(activity.getString(R.string.definition_msd_long), textOf(list, R.id.definition_msd));
            assertEquals(activity.getString(R.string.definition_sd_long), textOf(list, R.id.definition_sd));
            assertEquals(activity.getString(R.string.definition_hd_long), textOf(list, R.id.definition_hd));
            assertEquals(activity.getString(R.string.definition_shd_long), textOf(list, R.id.definition_shd));
            assertEquals(activity.getString(R.string.definition_bd_long), textOf(list, R.id.definition_bd));
        }

        PlayDetailVideoPlayerView playerView = new PlayDetailVideoPlayerView(activity, PlayerInfo.PlayerScene.DETAIL);
        activity.setContentView(playerView);
        playerView.play(XVideoInfoConverter.fromVideoInfo(new VideoInfo("v1001")), PlayerInfo.PlayerScene.DETAIL, "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the player's definitions, as an open past the licence check sets them; the user picks high
        Field field = VideoPlayerController.class.getDeclaredField("playerInfo");
        field.setAccessible(true);
        PlayerInfo info = (PlayerInfo) field.get(playerView.getPlayerHelper());
        Definition standard = Definition.copyWithUrl(Definition.STANDARD, "sd");
        info.setDefinitions(new ArrayList<>(List.of(standard, Definition.copyWithUrl(Definition.HIGH, "hd"))));
        info.setCurrentDefinition(standard);
        playerView.findViewById(R.id.button_small_definition).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(playerView.findViewById(R.id.definition_msd).isShown());
        playerView.findViewById(R.id.definition_hd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hd", new DefinitionConfig(activity).getDefinition());
        assertFalse(playerView.findViewById(R.id.definition_hd).isShown());

        // the immersion player's list: one checked at a time, a tap asks for that definition
        info = new PlayerInfo(null);
        info.setDefinitions(new ArrayList<>(List.of(standard, Definition.copyWithUrl(Definition.HIGH, "hd"))));
        info.setCurrentDefinition(standard);
        AbstractPlayerSideBar immersion = SideBarFactory.create(activity, SideBarType.IMMERSION_DEFINITION);
        List<Object> asked = new ArrayList<>();
        immersion.setPublisher(event -> asked.add(event.getMessage()));
        immersion.onReceiveInfo(new SideBarMessage(SideBarType.IMMERSION_DEFINITION, info));
        activity.setContentView(immersion);
        shadowOf(Looper.getMainLooper()).idle();
        // the checked one's indicator and the hide button show their images
        Controls.assertImage(immersion.findViewById(R.id.defintion_img_selected));
        Controls.assertImage(immersion.findViewById(R.id.btn_defintion_hide));
        immersion.findViewById(R.id.definition_hd).performClick();
        assertFalse(((CompoundButton) immersion.findViewById(R.id.definition_sd)).isChecked());
        assertEquals("hd", ((Definition) asked.get(asked.size() - 1)).getUrl());
        // the hide button asks the player to hide the bar (the side bar event without a message)
        immersion.findViewById(R.id.btn_defintion_hide).performClick();
        assertEquals(null, asked.get(asked.size() - 1));
    }

    @Test
    public void trialEndOffersVipAndReplayAndReplayReloadsTheVideo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayDetailVideoPlayerView playerView = new PlayDetailVideoPlayerView(activity, PlayerInfo.PlayerScene.DETAIL);
        activity.setContentView(playerView);
        List<ErrorInfo> errors = new ArrayList<>();
        VideoPlayerListener listener = new VideoPlayerListener() {
            @Override public void onVideoLoading(XVideoInfo videoInfo) { }
            @Override public void onVideoPrepared(XVideoInfo videoInfo) { }
            @Override public void onPreAdPrepared(XVideoInfo videoInfo) { }
            @Override public void onVideoError(XVideoInfo videoInfo, ErrorInfo errorInfo) { errors.add(errorInfo); }
            @Override public void onVideoPlayComplete(XVideoInfo videoInfo) { }
        };
        playerView.addPlayerListener(listener);
        // a members' video with a six-minute trial, as its video info gives it
        XVideoInfo video = XVideoInfoConverter.fromVideoInfo(new VideoInfo("v1001"));
        video.setExtraRank(5);
        video.setExtraTimestamp(360);
        playerView.play(video, PlayerInfo.PlayerScene.DETAIL, "");
        awaitErrors(playerView, errors, 1);
        int opens = errors.size();

        // the trial ends
        playerView.handleEvent(Event.create("PlayerCore", 30602));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.tryplay_finish_open_vip), textOf(playerView, R.id.btn_no_vip));
        assertEquals(activity.getString(R.string.tryplay_finish_replay), textOf(playerView, R.id.btn_replay));

        playerView.findViewById(R.id.btn_replay).performClick();
        awaitErrors(playerView, errors, opens + 1);
        // the video is opened again (and refused again by the SDK's licence check)
        assertEquals(opens + 1, errors.size());
        // without the video app, its download starts
        playerView.findViewById(R.id.btn_no_vip).performClick();
        assertEquals(activity.getString(R.string.error_download_begin), appToast());
        playerView.removePlayerListener(listener);
    }

    /**
     * The SDK refuses an open on its own thread, which hands the error to the listeners before the
     * player's tips: runs the main looper until that many errors came and the player shows its error.
     */
    private static void awaitErrors(View player, List<ErrorInfo> errors, int count) {
        for (int i = 0; i < 100; i++) {
            View tip = player.findViewById(R.id.textErrMsg);
            if (errors.size() >= count && tip != null && tip.isShown()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void filmInfoAndFilterSwitchShowTheirWordsAndTheirTapsDoTheirJobs() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // a film's info card with its full version: the button opens the full version's page
        ViewCallback card = ONAViewTools.createView(32, host);
        host.setContentView((View) card);
        ONADetailEPInformation film = new ONADetailEPInformation();
        film.title = "时光列车";
        film.cidintro = new CidInfo();
        film.cidintro.appFullVideo = new Action();
        film.cidintro.appFullVideo.url = "tenvideo2://?action=1&cid=c1";
        film.cidintro.h5FullVideo = new Action();
        film.cidintro.h5FullVideo.url = "txsyn://views/h5?url=http%3A%2F%2F127.0.0.1%2Fc1";
        card.onObjectEvent(film);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.ep_info_watch_complete_edition), textOf((View) card, R.id.btn_watch_complete_edition));
        ((View) card).findViewById(R.id.btn_watch_complete_edition).performClick();
        assertEquals("com.tencent.synopsis.component.jsapi.acitvity.H5Activity", nextStarted().getComponent().getClassName());

        // a filter's switch row: on asks for the filter's second option
        FilterOptionListener.FilterOptionView row = FilterOptionListener.obtainView(FilterOptionListener.TYPE_SWITCH, host);
        host.setContentView((View) row);
        VideoFilterItem filter = new VideoFilterItem("finished", new ArrayList<>(List.of(
                new FilterOption("全部", "-1", true), new FilterOption("已完结", "1", false))), "只看完结");
        List<String> asked = new ArrayList<>();
        row.setValueListener((key, value) -> asked.add(key + "=" + value));
        row.bind(filter);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(host.getString(R.string.filter_switch_on), textOf((View) row, R.id.switch_filter));
        ((View) row).findViewById(R.id.switch_filter).performClick();
        assertEquals(List.of("finished=1"), asked);
    }

    @Test
    public void findTitleAndCommentTagsShowTheirIconsAndTheirTapsDoTheirJobs() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // a find page's title row: the row, with its title and arrow, opens the title's action
        ViewCallback title = ONAViewTools.createView(17, host);
        host.setContentView((View) title);
        List<Action> opened = new ArrayList<>();
        title.onComponentEvent((action, view, extra) -> opened.add(action));
        Action more = new Action();
        more.url = "txsyn://views/ranklist?datakey=rank";
        title.onObjectEvent(new ONAFindTitle("热门榜单", more));
        assertEquals("热门榜单", textOf((View) title, R.id.tv_find_title));
        Controls.assertImage(((View) title).findViewById(R.id.iv_find_title));
        ((View) title).findViewById(R.id.ll_find_title).performClick();
        assertEquals(List.of(more), opened);

        // the comment's tags, as the comment panel lists them: a tag's close button removes it
        RecyclerView tags = new RecyclerView(host);
        ThemeTagAdapter adapter = new ThemeTagAdapter(host, tags, new ArrayList<>(List.of(
                new ThemeTagAction(new TitleAction("猫"), 1), new ThemeTagAction(new TitleAction("雪"), 1))));
        tags.setAdapter(adapter);
        host.setContentView(tags);
        shadowOf(Looper.getMainLooper()).idle();
        View close = tags.getChildAt(0).findViewById(R.id.iv_comment_tag_close);
        Controls.assertImage(close);
        close.performClick();
        assertEquals(1, adapter.getItemCount());
        assertEquals("雪", adapter.getTags().get(0).tagAction.title);
    }

    @Test
    public void updateDialogOffersTheUpdateAndItsButtonsCloseIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // an optional update found, as the update check hands it on
        AppUpdateFacade facade = new AppUpdateFacade(host);
        facade.onFoundNewVersion("http://127.0.0.1:9/update.apk", "2.3.1", "修复问题", 1);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("立即更新", textOf(update.getWindow().getDecorView(), R.id.tv_confirm));
        Controls.assertImage(update.findViewById(R.id.ibtn_cancel));
        // the update starts its download and closes the dialog; asked again, cancel closes it
        update.findViewById(R.id.tv_confirm).performClick();
        assertFalse(update.isShowing());
        facade.onFoundNewVersion("http://127.0.0.1:9/update.apk", "2.3.1", "修复问题", 1);
        shadowOf(Looper.getMainLooper()).idle();
        update.findViewById(R.id.ibtn_cancel).performClick();
        assertFalse(update.isShowing());
    }
}
