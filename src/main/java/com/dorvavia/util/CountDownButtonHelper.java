/*
 * Runs a CountDownTimer on behalf of a button. start disables the button and restarts the timer.
 * Each tick writes the prefix text plus the whole seconds left, and the end calls the listener if
 * one is set.
 */
package com.dorvavia.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 按钮倒计时：start 后按钮不可点，每 interval 秒显示剩余秒数，max 秒后回调 finish
 */
public class CountDownButtonHelper {

	private Button button;
	private String text;
	private CountDownTimer timer;
	private OnFinishListener listener;

	public CountDownButtonHelper(Button button, String text, int max, int interval) {
		this.button = button;
		this.text = text;
		// Seconds become milliseconds as long values, so a large max does not overflow int.
		timer = new CountDownTimer(max * 1000L, interval * 1000L) {
			@Override
			public void onTick(long millisUntilFinished) {
				CountDownButtonHelper.this.button.setText(CountDownButtonHelper.this.text
						+ (millisUntilFinished + 999) / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				if (listener != null) {
					listener.finish();
				}
			}
		};
	}

	public void setOnFinishListener(OnFinishListener listener) {
		this.listener = listener;
	}

	/**
	 * 开始（或重新开始）倒计时
	 */
	public void start() {
		button.setEnabled(false);
		// Cancelling first makes a second start restart from max rather than run two countdowns at
		// once.
		timer.cancel();
		timer.start();
	}

	public interface OnFinishListener {
		void finish();
	}
}
