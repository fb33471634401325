/*
 * Receives which of a dialog's two buttons, positive or negative, was clicked.
 */
package com.fenvarix.utilslib.interfaces;

public interface CustomDialogButtonClicksListener {
    void positiveButtonClick();

    void negativeButtonClick();
}
