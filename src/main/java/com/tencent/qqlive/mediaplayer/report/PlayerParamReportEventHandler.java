/*
 * Applies report events to the owning manager's fields on the manager's looper thread, so each
 * field it writes changes in message order on that one thread. OPEN_MEDIA starts two clocks. Each
 * later stage stores the System.nanoTime gap since the previous stage and then restarts the stage
 * clock. RESET or CHANGE_DECODE turns the gathered fields into a report through initHeaderParam,
 * then dealReport. Several cases swallow cast failures, which leaves the field at its previous
 * value.
 */
package com.tencent.qqlive.mediaplayer.report;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.qqlive.mediaplayer.logic.PlayerStrategy;
import com.tencent.qqlive.mediaplayer.utils.Utils;
import com.tencent.qqlive.mediaplayer.utils.VcSystemInfo;
import com.tencent.qqlive.mediaplayer.vodcgi.VideoInfo;

import java.util.Map;

class PlayerParamReportEventHandler extends Handler
{
	/**
	 * Manager whose package-private fields the cases below read and write.
	 */
	final PlayerParamReportMgr owner;
	public PlayerParamReportEventHandler(PlayerParamReportMgr paramReportMgr, Looper looper)
	{
		super(looper);
		owner = paramReportMgr;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg)
	{
		Map<String, Object> map;
		switch (msg.what)
		{
		case PlayerParamReportMgr.CHANGE_DECODE:
			// A decode change reports only once a flow ID has arrived. Unlike RESET, it keeps the
			// gathered fields, so a later report repeats them with the next seq and step.
			if (!TextUtils.isEmpty(owner.mFlowID))
			{
				owner.initHeaderParam();
				owner.dealReport();
			}
			break;
		case PlayerParamReportMgr.OPEN_MEDIA:
			try
			{
				// Requested definition, read later by GETVINFO to choose the no-HEVC reason; a
				// non-string payload is ignored.
				owner.mReqDefn = (String) msg.obj;
			}
			catch (Exception e)
			{
			}
			// Both clocks start here: mOpenMediaTime anchors the total and ad times, and
			// mLastStateTime anchors the per-stage gaps.
			owner.mOpenMediaTime = System.nanoTime();
			owner.mLastStateTime = System.nanoTime();
			break;
		case PlayerParamReportMgr.FLOW_ID:
			if (msg.obj != null)
				owner.mFlowID = (String) msg.obj;
			break;
		case PlayerParamReportMgr.GETVINFO_RES:
			// Stores the gap from the previous stage, then moves the stage clock. For example,
			// OPEN_MEDIA at 100 and this at 350 stores 250, and the clock becomes 350.
			owner.mGetVinfoRespTimeMs = System.nanoTime() - owner.mLastStateTime;
			owner.mLastStateTime = System.nanoTime();
			break;
		case PlayerParamReportMgr.GETVINFO:
			VideoInfo videoInfo = null;
			try
			{
				videoInfo = (VideoInfo) msg.obj;
			}
			catch (Exception e)
			{
			}
			if (videoInfo != null)
			{
				// Logo type is 2 when an action URL exists, else 1 when the logo list is
				// non-empty, else 0.
				if (!TextUtils.isEmpty(videoInfo.getActionUrl()))
				{
					owner.mLogoType = 2;
				}
				else if ((videoInfo.getmLogoList() != null && videoInfo.getmLogoList().size() > 0))
				{
					owner.mLogoType = 1;
				}
				else
				{
					owner.mLogoType = 0;
				}
				if (videoInfo.getCurDefinition() != null)
					owner.mCurrentDefn = videoInfo.getCurDefinition().getmDefn();
				// HEVC gives encoding 2 with reason 0. Otherwise encoding is 1, and the reason is
				// 3 if a definition switch forced H.264, 2 if the requested definition has a
				// positive HEVC level, and 1 otherwise.
				if (videoInfo.isHevc())
				{
					owner.mEncType = 2;
					owner.mNoHevcRea = 0;
				}
				else
				{
					owner.mEncType = 1;
					if (owner.mHevcToH264)
						owner.mNoHevcRea = 3;
					else
					{
						if (VcSystemInfo.getDefnHevcLevel(owner.mReqDefn, 0) > 0)
							owner.mNoHevcRea = 2;
						else
							owner.mNoHevcRea = 1;
					}
				}
				owner.mVideoType = videoInfo.getDownloadType();
			}
			break;
		case PlayerParamReportMgr.PREPARE_DONE:
			if (msg.obj != null)
			{
				Map<String, Object> mapObj = (Map<String, Object>) msg.obj;
				owner.mOpenFileIntervalMs = Long.valueOf((String) mapObj.get("readheadertime"));
			}
			// This stage leaves mLastStateTime unmoved, so the next START_PLAY gap runs from the
			// last stage that did move it.
			owner.mOnPreParedTimeMs = System.nanoTime() - owner.mLastStateTime;
			// The total runs from OPEN_MEDIA, or from the latest SWITCH_DEFN, which restarts
			// mOpenMediaTime.
			owner.mTotleTime = System.nanoTime() - owner.mOpenMediaTime;
			break;
		case PlayerParamReportMgr.GETLIVEINFO_RES:
			owner.mGetVinfoRespTimeMs = System.nanoTime() - owner.mLastStateTime;
			owner.mLastStateTime = System.nanoTime();

			break;
		case PlayerParamReportMgr.CREATE_PLAYER:
			owner.mGetVinfoToCreatePlayerMs = System.nanoTime() - owner.mLastStateTime;
			owner.mLastStateTime = System.nanoTime();
			break;
		case PlayerParamReportMgr.CREATE_DONE:
			owner.mCreatePlayerTimeMs = System.nanoTime() - owner.mLastStateTime;
			owner.mLastStateTime = System.nanoTime();
			map = (Map<String, Object>) msg.obj;
			// The playertype entry is unboxed; only type 0 records the strategy's stored reason.
			owner.mPlayerType = (Integer) map.get("playertype");
			if (owner.mPlayerType == 0)
				owner.mUseSysReason = PlayerStrategy.getPlayerListReason;
			break;
		case PlayerParamReportMgr.START_PLAY:
			owner.mPreparedToStartMs = System.nanoTime() - owner.mLastStateTime;
			owner.mLastStateTime = System.nanoTime();
			break;
		case PlayerParamReportMgr.AD_CGI:
			// Measured from the open time rather than the stage clock, so stage order does not
			// affect it.
			owner.mGetAdTimeMs = System.nanoTime() - owner.mOpenMediaTime;
			try
			{
				// A non-numeric code gives 0; a payload of the wrong type leaves the previous
				// code.
				owner.mGetAdErrCode = Utils.optInt((String) ((Map) msg.obj).get("code"), 0);
			}
			catch (Exception e)
			{
			}
			break;
		case PlayerParamReportMgr.AD_LOADING:
			try
			{
				owner.mPlayAdErrCode = ((Float) ((Map) msg.obj).get("code")).intValue();
			}
			catch (Exception e)
			{
			}
			break;
		case PlayerParamReportMgr.SKIP_FRAMS:
			owner.mSkipFramesCount++;// 跳帧次数加1
			break;
		case PlayerParamReportMgr.SWITCH_DEFN:
			// Restarts only the open clock, so the next total covers the new definition; the stage
			// clock is left as it is.
			owner.mOpenMediaTime = System.nanoTime();
			try
			{
				if (msg.obj != null)
				{
					Map<String, String> obj = (Map<String, String>) msg.obj;
					String isForceH264 = (String) obj.get("isforceh264");
					if ("true".equals(isForceH264))
						owner.mHevcToH264 = true;
				}
			}
			catch (Exception e)
			{
			}
			owner.mIsSwitchDefn = true;
			break;
		case PlayerParamReportMgr.RELEASE:
			owner.release();
			break;
		case PlayerParamReportMgr.RESET:
			// Reports and clears state only when the flag is off and a flow ID exists. The flag is
			// cleared either way, so only one RESET after a switch is skipped.
			if (owner.mIsSwitchDefn == false && !TextUtils.isEmpty(owner.mFlowID))
			{
				owner.initHeaderParam();
				owner.dealReport();
				owner.reset();
			}
			owner.mIsSwitchDefn = false;
			break;
		case PlayerParamReportMgr.STOP:
			if (msg.obj != null)
			{
				// Only the exact string true marks the stop as part of a definition switch; a
				// missing payload or key clears the flag.
				String switchDefn = (String) ((Map) msg.obj).get("switchDefn");
				if (!TextUtils.isEmpty(switchDefn) && switchDefn.equals("true"))
				{
					owner.mIsSwitchDefn = true;
				}
				else
					owner.mIsSwitchDefn = false;
			}
			else
				owner.mIsSwitchDefn = false;
			break;
		}
	}
}
