/*
 * Turns a stored start timestamp for an event id into a duration in whole seconds, taking the id
 * out of both shared static collections.
 */
package com.tencent.odk.client.repository;

import android.content.Context;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EventTimer {

	private static ConcurrentHashMap startTimes = new ConcurrentHashMap();
	private static ConcurrentLinkedQueue pendingKeys = new ConcurrentLinkedQueue();

	private static int maxSize = 1024;

	public static final long computeDurationSeconds(Context context, String eventId) {

		// Removing instead of reading means a second call for the same id finds no start time and
		// gets 1.
		Long startTime = (Long) startTimes.remove(eventId);
		pendingKeys.remove(eventId);

		if (startTime == null) {
			return 1;
		}

		// Integer division truncates: a start 2500 ms ago gives 2, and anything under 1000 ms
		// gives 0, which is raised to 1 below.
		long durationseconds = (System.currentTimeMillis() - startTime.longValue()) / 1000L;
		if (durationseconds <= 0L) {
			durationseconds = 1L;
		}
		return durationseconds;
	}

}
