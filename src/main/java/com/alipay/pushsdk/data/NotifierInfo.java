package com.alipay.pushsdk.data;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One push message: its key ("k", used to drop repeats and to acknowledge it) and its data
 * ("bData", the JSON text the app reads).
 */
public class NotifierInfo implements Parcelable {
    private String msgKey = "";
    private String msgData = "";

    public NotifierInfo() {
    }

    protected NotifierInfo(Parcel in) {
        msgKey = in.readString();
        msgData = in.readString();
    }

    /**
     * The message in a JSON text {"k": key, "bData": data}. Missing keys, and text that is not a
     * JSON object, leave the fields "".
     */
    public static NotifierInfo create(String json) {
        NotifierInfo info = new NotifierInfo();
        if (json == null || json.length() == 0) {
            return info;
        }
        try {
            JSONObject object = new JSONObject(json);
            info.setMsgKey(object.optString("k"));
            info.setMsgData(object.optString("bData"));
        } catch (JSONException ignored) {
            // not a message: stays empty
        }
        return info;
    }

    public String getMsgKey() {
        return msgKey;
    }

    public void setMsgKey(String msgKey) {
        this.msgKey = msgKey;
    }

    public String getMsgData() {
        return msgData;
    }

    public void setMsgData(String msgData) {
        this.msgData = msgData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgKey);
        dest.writeString(msgData);
    }

    public static final Creator<NotifierInfo> CREATOR = new Creator<NotifierInfo>() {
        @Override
        public NotifierInfo createFromParcel(Parcel in) {
            return new NotifierInfo(in);
        }

        @Override
        public NotifierInfo[] newArray(int size) {
            return new NotifierInfo[size];
        }
    };

    @Override
    public String toString() {
        return "NotifierInfo{k=" + msgKey + ", bData=" + msgData + "}";
    }
}
