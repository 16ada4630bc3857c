/*
 * Posted to the UI thread by the chrome client's file chooser to open the web engine's picture
 * picker.
 */
package com.webapp.hbkj.fragment;

class OpenPicturesRunnable implements Runnable {
    final WebFragmentChromeClient chromeClient;

    OpenPicturesRunnable(WebFragmentChromeClient chromeClient) {
        this.chromeClient = chromeClient;
    }

    @Override
    public void run() {
        chromeClient.fragment.webEngine.getPictures();
    }
}
