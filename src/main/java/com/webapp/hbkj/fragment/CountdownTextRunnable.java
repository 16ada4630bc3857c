package com.webapp.hbkj.fragment;

class CountdownTextRunnable implements Runnable {

    final CountdownRunnable countdown;

    CountdownTextRunnable(CountdownRunnable countdown) {
        this.countdown = countdown;
    }

    /**
     * Shows the current number only once tv_number exists.
     */
    @Override
    public void run() {
        if (null != countdown.fragment.tv_number) {
            countdown.fragment.tv_number.setText(countdown.fragment.number + "");
        }
    }
}
