/*
 * Downloads the gurukul messages for one division and publishes them as MessageModel objects.
 * executeWebservice puts the division code into the URL, calls Util.callWebservice and hands the
 * reply to parseResponse. parseResponse clears GurukulMessageSingleton, reads each JSON object
 * into a model, and stores the list both in the singleton and in this instance. Callers check
 * isSuccess and then read the list from either place.
 */
package com.talnevo.webservice;

import android.content.Context;
import android.text.TextUtils;

import com.talnevo.MankindApplication;
import com.talnevo.R;
import com.talnevo.model.GurukulMessageSingleton;
import com.talnevo.model.MessageModel;
import com.talnevo.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSGurukulMessage {
    private boolean success = false;
    private Context context;
    /**
     * Created once per instance and only ever appended to, so calling executeWebservice twice on
     * one instance puts both replies' messages in it.
     */
    private ArrayList<MessageModel> messageModelArrayList;
    private GurukulMessageSingleton gurukulMessageSingleton = GurukulMessageSingleton.getInstance();
    private MankindApplication application;

    public WSGurukulMessage(final Context context) {
        this.context = context;
        messageModelArrayList = new ArrayList<>();
        application = (MankindApplication) context.getApplicationContext();
    }

    public void executeWebservice(final String divisionCode) {

        String url = context.getString(R.string.new_url,
                context.getString(R.string.uri_param_gurukul_message, divisionCode));

        String response = Util.callWebservice(url);
        parseResponse(response);
    }

    private void parseResponse(final String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                //MsgResponse: [{T_CODE,DIVISION_CODE,DIVISION_NAME,M_TYPE_DESC,M_TYPE,FROM_DT,TO_DT,MSG,FILE_PATH,ErrNo,ErrMsg}]
                gurukulMessageSingleton.refreshList();

                // refreshList ran just before, so if parsing fails here or at a later entry, the
                // singleton is not given the new list and success stays false.
                JSONArray msgResponse = new JSONArray(response);
                int msgResponseLength = msgResponse.length();
                for (int i = 0; i < msgResponseLength; i++) {
                    MessageModel messageModel = new MessageModel();
                    JSONObject messageObject = msgResponse.getJSONObject(i);
                    // getString throws JSONException for a missing key, so every listed key, ErrNo
                    // and ErrMsg included, must be present in each object.
                    messageModel.settCode(messageObject.getString("T_CODE"));
                    messageModel.setDivisionCode(messageObject.getString("DIVISION_CODE"));
                    messageModel.setDivisionName(messageObject.getString("DIVISION_NAME"));
                    messageModel.setmTypeDesc(messageObject.getString("M_TYPE_DESC"));
                    messageModel.setmType(messageObject.getString("M_TYPE"));
                    messageModel.setFromDate(messageObject.getString("FROM_DT"));
                    messageModel.setToDate(messageObject.getString("TO_DT"));
                    messageModel.setMessage(messageObject.getString("MSG"));
                    messageModel.setFilePath(messageObject.getString("FILE_PATH"));
                    messageModel.setErrNumber(messageObject.getString("ErrNo"));
                    messageModel.setErrorMessage(messageObject.getString("ErrMsg"));
                    messageModelArrayList.add(messageModel);
                }
                // The singleton receives the list only after every entry has been read.
                gurukulMessageSingleton.setMessageModelArrayList(messageModelArrayList);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * Returns this instance's own list, which stays empty until a parse adds entries.
     */
    public ArrayList<MessageModel> getMessageModelArrayList() {
        return messageModelArrayList;
    }
}
