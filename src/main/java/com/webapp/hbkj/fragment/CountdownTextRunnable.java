package com.webapp.hbkj.fragment;

class CountdownTextRunnable implements Runnable {

    final CountdownRunnable countdown;
    final int number;

    CountdownTextRunnable(CountdownRunnable countdown) {
        this.countdown = countdown;
        this.number = countdown.fragment.number;
    }

    /**
     * Shows the number it was posted with, only once tv_number exists.
     */
    @Override
    public void run() {
        if (null != countdown.fragment.tv_number) {
            countdown.fragment.tv_number.setText(number + "");
        }
    }
}
