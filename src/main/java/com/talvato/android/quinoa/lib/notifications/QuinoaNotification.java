/*
 * Value object holding one notification's id, display texts and target URL, with Gson names
 * matching the server's JSON keys. equals and hashCode compare all five fields, and two nulls
 * count as equal.
 */
package com.talvato.android.quinoa.lib.notifications;

import com.google.gson.annotations.SerializedName;

/**
 * Data object for a notification json response from the server
 */
public class QuinoaNotification {

    @SerializedName("id")
    private String mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("text")
    private String mText;

    @SerializedName("ticker")
    private String mTicker;

    /**
     * The URL opened on a tap; ClickNotificationReceiver appends query parameters to it.
     */
    @SerializedName("url")
    private String mUrl;

    public QuinoaNotification(String notificationId, String title, String text, String ticker, String url) {
        mId = notificationId;
        mTitle = title;
        mText = text;
        mTicker = ticker;
        mUrl = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        QuinoaNotification that = (QuinoaNotification) o;
        // Each clause is true when both fields are null or both are equal, e.g. null against null
        // passes and null against n7 fails.
        return !(mId != null ? !mId.equals(that.mId) : that.mId != null)
                && !(mTitle != null ? !mTitle.equals(that.mTitle) : that.mTitle != null)
                && !(mText != null ? !mText.equals(that.mText) : that.mText != null)
                && !(mTicker != null ? !mTicker.equals(that.mTicker) : that.mTicker != null)
                && !(mUrl != null ? !mUrl.equals(that.mUrl) : that.mUrl != null);
    }

    @Override
    public int hashCode() {
        // Combines the same five fields that equals compares, using the multiplier 31, with null
        // adding 0, so equal objects get equal hashes.
        int result = mId != null ? mId.hashCode() : 0;
        result = 31 * result + (mTitle != null ? mTitle.hashCode() : 0);
        result = 31 * result + (mText != null ? mText.hashCode() : 0);
        result = 31 * result + (mTicker != null ? mTicker.hashCode() : 0);
        result = 31 * result + (mUrl != null ? mUrl.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints all five fields in quotes; a null field prints as 'null'.
        return "Notification{" +
                "mId='" + mId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mText='" + mText + '\'' +
                ", mTicker='" + mTicker + '\'' +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getText() {
        return mText;
    }

    public String getTicker() {
        return mTicker;
    }

    public String getUrl() {
        return mUrl;
    }
}
