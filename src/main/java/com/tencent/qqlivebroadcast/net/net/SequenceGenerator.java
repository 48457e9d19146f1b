/*
 * Returns increasing int sequence numbers under the class lock, never zero; the first call returns
 * 2.
 */
package com.tencent.qqlivebroadcast.net.net;

public class SequenceGenerator {

	static int counter = 1;

	public static synchronized int next() {
		counter++;
		if (counter == 0) {
			counter = 1;
		}
		return counter;
	}
}
