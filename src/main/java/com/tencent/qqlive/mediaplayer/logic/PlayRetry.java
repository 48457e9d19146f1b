/*
 * Static helpers that choose what to try after playback trouble: the next player from a candidate
 * list, or a lower definition. Definitions are ranked by estimated bitrate, which is file size
 * divided by previewTime and then by 1024. findDefinitionIndex sorts the caller's list in place
 * from highest to lowest before locating the current definition. getBestDefinition picks a target
 * from two thirds of the download speed, while switchNextDefinition steps one place down. Both
 * public switchers act only when MediaPlayerConfig allows lowering the definition and requestType
 * is 1 or 2.
 */
package com.tencent.qqlive.mediaplayer.logic;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig;

import android.os.Message;

import com.tencent.qqlive.mediaplayer.api.TVK_NetVideoInfo.DefnInfo;
import com.tencent.qqlive.mediaplayer.config.MediaPlayerConfig.PlayerConfig;
import com.tencent.qqlive.mediaplayer.utils.QLogUtil;

import java.util.ArrayList;

public class PlayRetry {
	private static final String TAG = "MediaPlayerMgr";
	private static final String FILE_NAME = "PlayRetry.java";

	private PlayRetry() {
	}

	/**
	 * Consumes the head of playlist: it returns and removes that entry, so repeated calls walk the
	 * candidates in order until the list is empty and -1 comes back. msg is read only when the
	 * list is non-empty.
	 */
	public static int switchPlayerType(ArrayList<Integer> playlist, Message msg) {
		int playerDescId = -1;
		if (playlist == null || playlist.size() <= 0) {
			QLogUtil.printTag(FILE_NAME, 0, 40,
					TAG, "switchPlayer fail. playlist:" + playlist);
			return playerDescId;
		}

		// these errors are not resolved by switching to another player
		if (msg.what == 1014
				|| msg.what == 1009
				|| msg.what == 2060
				|| msg.what == 2042
				|| msg.what == 2041
				|| msg.what == 2011) {
			QLogUtil.printTag(FILE_NAME, 0, 40,
					TAG, "switchPlayer failed. msg type:" + msg.what);
			return playerDescId;
		}

		playerDescId = playlist.get(0);
		playlist.remove(0);
		QLogUtil.printTag(FILE_NAME, 0, 40,
				TAG, "switchPlayer success. playerDescId:" + playerDescId);

		return playerDescId;
	}

	// 根据当前码率找到数组中的下标
	private static int findDefinitionIndex(TVK_NetVideoInfo.DefnInfo info,
			ArrayList<TVK_NetVideoInfo.DefnInfo> order,
			long previewTime) {
		// An empty list yields -1, which both getBestDefinition and switchNextDefinition treat as
		// no switch.
		if (order.size() <= 0) {
			QLogUtil.printTag(FILE_NAME, 0, 40,
					TAG, "switchDef findDefinitionIndex fail. definition list:"
							+ order);
			return -1;
		}

		// Selection sort by bitrate, descending, done on the caller's list so that later index
		// lookups and order.get calls see the same order. previewTime must be non-zero, or the
		// long division throws ArithmeticException.
		for (int j = 0; j < order.size() - 1; j++) { // 由高到低排序
			long max = 0;
			int pos = 0;
			long mBitrate = 0;
			for (int i = j; i < order.size(); i++) {
				mBitrate = order.get(i).getFileSize() / previewTime / 1024;
				// With >=, the last of equal bitrates wins; for bitrates [300, 1000, 1000] at j =
				// 0, the element at index 2 moves to the front.
				if (mBitrate >= max) {
					max = mBitrate;
					pos = i;
				}
			}
			order.add(j, order.remove(pos));
		}

			StringBuffer definitionBuffer = new StringBuffer();
			for (int i = 0; i < order.size(); i++) {
				definitionBuffer.append(order.get(i).getmDefn());
				definitionBuffer.append(", bitrate:");
				definitionBuffer.append(order.get(i).getFileSize());
				definitionBuffer.append(";");
			}

		QLogUtil.printTag(FILE_NAME, 0, 40,
				TAG,
				"switchDef findDefinitionIndex. definition list:"
						+ definitionBuffer + ", current def:" + info.getmDefn()
						+ ", current def filesize:" + info.getFileSize());
		// indexOf matches with equals, so -1 comes back when info is not in the list.
		return order.indexOf(info);
	}

	// 判断可降级的码率，并返回其在码率数组里的下标，失败返回-1
	private static int getBestDefinition(int downloadSpeed,
			TVK_NetVideoInfo.DefnInfo currentDefinition,
			ArrayList<TVK_NetVideoInfo.DefnInfo> order,
			long previewTime) {
		QLogUtil.printTag(FILE_NAME, 0, 40,
				TAG, "switchDef getBestDefinition, downloadSpeed:"
						+ downloadSpeed + ", previewTime:" + previewTime);
		int currentIndex = findDefinitionIndex(currentDefinition, order,
				previewTime);
		// The current definition must be found and must not already be the lowest, which is the
		// last slot after sorting.
		if (currentIndex < 0 || currentIndex >= order.size() - 1) {
			// 未找到当前码率索引，不降级。不存在比当前码率小的码率，不降级。
			QLogUtil.printTag(FILE_NAME, 0, 40,
					TAG, "switchDef getBestDefinition fail. current def:"
							+ currentDefinition.getmDefn());
			return -1;
		}
		int index = -1;

		// Worked case with bitrates [1000, 600, 300] and current at 0: speed 1800 gives 1200, at
		// least 1000, so index 1; speed 600 gives 400, above 300, and the scan skips 600 and stops
		// at index 2; speed 300 gives 200, not above 300, so index 2 as the lowest.
		int filterDownloadSpeed = downloadSpeed * 2 / 3;
		long currentSpeed = order.get(currentIndex).getFileSize() / previewTime / 1024;
		long lowestSpeed = order.get(order.size() - 1).getFileSize() / previewTime / 1024;

		if (filterDownloadSpeed >= currentSpeed) {
			// 下载速度不小于当前码率，则降一档码率
			index = currentIndex + 1;
		} else if (filterDownloadSpeed > lowestSpeed) { // 下载速度小于当前码率，下载速度比最小的大，降到满足条件的一个码率
			for (int j = currentIndex + 1; j < order.size(); j++) {
				if (filterDownloadSpeed >= order.get(j).getFileSize() / previewTime / 1024) {
					index = j;
					break;
				}
			}
			if (index == -1) {
				QLogUtil.printTag(FILE_NAME, 0,
						40, TAG,
						"switchDef getBestDefinition impossible fail, index:"
								+ index);
				return -1;
			}
		} else {// 下载速度不大于最小码率 降到最小码率
			index = order.size() - 1;
		}

		if (index < 0 || index >= order.size()) {
			QLogUtil.printTag(FILE_NAME, 0, 40,
					TAG, "switchDef getBestDefinition fail. index:" + index);
			return -1;
		}
		QLogUtil.printTag(FILE_NAME, 0, 40,
				TAG, "switchDef getBestDefinition succ. index:" + index);
		return index;
	}

	/**
	 * Returns null unless the flag and requestType allow a switch and a lower target is found; as
	 * a side effect, order is left sorted highest first.
	 */
	public static TVK_NetVideoInfo.DefnInfo switchDefinition(int downloadSpeed,
			TVK_NetVideoInfo.DefnInfo currentDefinition,
			ArrayList<TVK_NetVideoInfo.DefnInfo> order,
			int requestType, long previewTime) {
		TVK_NetVideoInfo.DefnInfo newdef = null;
		if (MediaPlayerConfig.PlayerConfig.is_allow_decreases_definition
				&& (requestType == 2
				|| requestType == 1)) {
			int index = getBestDefinition(downloadSpeed, currentDefinition,
					order, previewTime);
			if (index >= 0) {
				newdef = order.get(index);
				QLogUtil.printTag(FILE_NAME, 0, 10,
						TAG, "switchDefinition succ. def:" + newdef.getmDefn());
				return newdef;
			}
		}
		QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
				"switchDefinition fail.");
		return newdef;
	}

	/**
	 * Steps exactly one slot below the current definition, whatever the speed; returns null if the
	 * current one is missing or already the lowest.
	 */
	public static TVK_NetVideoInfo.DefnInfo switchNextDefinition(
			TVK_NetVideoInfo.DefnInfo currentDefinition,
			ArrayList<TVK_NetVideoInfo.DefnInfo> order,
			int requestType, long previewTime) {
		TVK_NetVideoInfo.DefnInfo newDef = null;

		if (MediaPlayerConfig.PlayerConfig.is_allow_decreases_definition
				&& (requestType == 2
				|| requestType == 1)) {
			int index = findDefinitionIndex(currentDefinition, order, previewTime);
			if (index >= 0 && index + 1 <= order.size() - 1) {
				newDef = order.get(index + 1);
				QLogUtil.printTag(FILE_NAME, 0, 40,
						TAG, "switchNextDefinition succ. currnet definition:" + currentDefinition.getmDefn());
				return newDef;
			}
		}
		QLogUtil.printTag(FILE_NAME, 0, 10, TAG,
				"switchNextDefinition fail.");
		return newDef;
	}
}
