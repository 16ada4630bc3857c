/*
 * Counts down the hint fragment's number once per second, posting each value to the UI thread, and
 * removes the fragment when the count passes zero or the activity is gone or finishing.
 */
package com.webapp.hbkj.fragment;

class CountdownRunnable implements Runnable {
    final HintFragment fragment;

    CountdownRunnable(HintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        while (fragment.number >= 0 && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            // The posted runnable captures number before the decrement, so a start of 3 shows 3,
            // 2, 1, 0.
            fragment.getActivity().runOnUiThread(new CountdownTextRunnable(this));
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            fragment.number -= 1;
        }
        fragment.removeFragment();
    }
}
