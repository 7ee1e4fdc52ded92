/*
 * Counts running seconds for a workout. The constructor schedules this task on its own
 * java.util.Timer once a second, starting now. Each tick while running increments the count and
 * hands it to the listener on the Timer thread. pause and resume only flip the flag, so counting
 * continues where it stopped, while stop cancels the Timer and zeroes the count.
 */
package com.rd.rdmap.sport;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 运动计时
 */
public class SportTimer extends TimerTask {

    private boolean running = false;
    private Timer timer = null;
    private TickListener tickListener = null;
    private int tickCount = 0;

    public interface TickListener {
        void onTick(int tickCount);
    }

    public void setTickListener(TickListener tickListener) {
        this.tickListener = tickListener;
    }

    public SportTimer(boolean running) {
        start(running);
    }

    private void start(boolean running) {
        if (timer == null) {
            timer = new Timer();
        } else {
            stop();
        }
        tickCount = 0;
        this.running = running;
        timer.schedule(this, 0, 1 * 1000);
    }

    public void resume() {
        running = true;
    }

    public void pause() {
        running = false;
    }

    public void stop() {
        running = false;
        tickCount = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void run() {
        if (running) {
            tickCount = tickCount + 1;
            if (tickListener != null) {
                tickListener.onTick(tickCount);
            }
        }
    }

}
