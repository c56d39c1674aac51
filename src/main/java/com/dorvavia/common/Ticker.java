/*
 * Sends a tick every second from a worker thread to a Handler for countdown screens.
 */
package com.dorvavia.common;

import android.os.Handler;

/**
 * 每秒向 handler 发一次 what=1 的消息，让页面在主线程刷新倒计时。start 开一个计时线程，stop 让它在
 * 这一秒后结束；只有最近一次 start 的线程在跑，所以快速地 stop 再 start 也不会多出线程。
 */
public class Ticker {
	private volatile Thread thread;

	public void start(final Handler handler) {
		thread = new Thread() {
			@Override
			public void run() {
				// Compares identity, so after stop or a newer start this thread still sends one
				// message after its current sleep, then exits.
				while (thread == this) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					handler.sendEmptyMessage(1);
				}
			}
		};
		thread.start();
	}

	public void stop() {
		thread = null;
	}
}
