package com.tellerel.aigastronomy.widght.popwindows;

/**
 * Choice callback shared by the popups and option dialogs: the chosen position and its text.
 */
public interface OnItemClickListener {
    void doNext(int positon, String text);
}
