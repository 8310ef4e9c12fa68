/*
 * Decides whether a loaded notification can be shown: it must be non-null and have a non-empty
 * title, text, ticker and URL, while the id is not checked.
 */
package com.talvato.android.quinoa.lib.notifications;

import android.text.TextUtils;

/**
 * Checks the validity of a notification
 */
public class QuinoaNotificationValidator {

    private QuinoaNotification mNotification;

    public QuinoaNotificationValidator(QuinoaNotification quinoaNotification) {
        mNotification = quinoaNotification;
    }

    public boolean isValid() {
        return null != mNotification
                && !TextUtils.isEmpty(mNotification.getTitle())
                && !TextUtils.isEmpty(mNotification.getText())
                && !TextUtils.isEmpty(mNotification.getTicker())
                && !TextUtils.isEmpty(mNotification.getUrl());
    }
}
