/*
 * Wraps Android's CountDownTimer so a countdown can be paused and resumed. createTimer builds a
 * timer over millisRemaining and start3 starts it; each tick updates millisRemaining and forwards
 * it to the listener. pause saves that value and cancels the timer, and resume builds a fresh
 * timer for the saved time. stop and reset both cancel and clear the pause state, but only stop
 * drops the timer.
 */
package com.milavex.sdk;

import android.os.CountDownTimer;

public class PausableCountDownTimer {
	public final long countDownInterval;
	public boolean paused = false;
	public long pausedRemaining = 0;
	public long millisRemaining;
	public CountDownTimer timer;
	public TimerListener listener;

	public PausableCountDownTimer(long millisInFuture, long countDownInterval) {
		this.countDownInterval = countDownInterval;
		this.millisRemaining = millisInFuture; 
	}

	public void pause() {
		if (timer != null && !paused) {
			paused = true;
			// Saves the time from the last tick, not the moment of pausing: if a tick reported
			// 6000 and pause came 400 ms later, resume restarts from 6000.
			pausedRemaining = millisRemaining;
			timer.cancel(); 
		}
	}

	// Restarts counting from the time saved by pause()
	public void resume() {
		// Only pause() sets paused, and it needs an existing timer, so createTimer must have run
		// first.
		if (paused && pausedRemaining > 0) {
			paused = false;
			millisRemaining = pausedRemaining;
			timer = new CountDownTimer(millisRemaining, countDownInterval) {
				@Override
				public void onTick(long millisUntilFinished) {
					if (!paused) {
						millisRemaining = millisUntilFinished;
						if (listener != null) {
							listener.onTick2(millisRemaining);
						}
					}
				}

				@Override
				public void onFinish() {
					if (!paused && listener != null) {
						listener.onFinish2();
					}
				}
			};
			timer.start();
		}
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		paused = false;
		pausedRemaining = 0;
	}

	public void reset() {
		if(timer != null){
			timer.cancel();
			
		}
		paused = false;
		pausedRemaining = 0;
	}

	public void createTimer() {
		timer = new CountDownTimer(millisRemaining, countDownInterval) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (!paused) {
					millisRemaining = millisUntilFinished;
					if (listener != null) {
						listener.onTick2(millisRemaining);
					}
				}
			}

			@Override
			public void onFinish() {
				if (!paused && listener != null) {
					listener.onFinish2();
				}
			}
		};
	}

	public void start3() {
		if (timer != null) {
			paused = false;
			timer.start();
		}
	}

	
	public void setListener(TimerListener listener) {
		this.listener = listener;
	}

	
	public interface TimerListener {
		void onTick2(long millisUntilFinished);

		void onFinish2();
	}
}
