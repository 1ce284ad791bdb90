/*
 * Keeps one shared list of MessageModel objects and returns filtered copies of it by message type.
 * The filters build new lists but hold the same MessageModel objects.
 */
package com.talnevo.model;

import java.util.ArrayList;

public class GurukulMessageSingleton {
    private static GurukulMessageSingleton instance = null;

    private ArrayList<MessageModel> messageModelArrayList = new ArrayList<>();

    public static GurukulMessageSingleton getInstance() {
        if (instance == null) {
            instance = new GurukulMessageSingleton();
        }
        return instance;
    }

    public ArrayList<MessageModel> getMessageModelArrayList() {
        return messageModelArrayList;
    }

    public void setMessageModelArrayList(ArrayList<MessageModel> messageModelArrayList) {
        this.messageModelArrayList = messageModelArrayList;
    }

    /**
     * Keeps, in list order, each message whose getmType equals messageType, ignoring case. No
     * match gives an empty list.
     */
    public ArrayList<MessageModel> getListOfMessage(String messageType){
        ArrayList<MessageModel> messageModels = new ArrayList<>();
        for (int i=0;i<messageModelArrayList.size();i++){
            if(messageModelArrayList.get(i).getmType().equalsIgnoreCase(messageType)){
                messageModels.add(messageModelArrayList.get(i));
            }
        }
        return messageModels;
    }

    // This method will return all message coming from brand communication
    public ArrayList<MessageModel> getListOfMessageBrandCom(String messageTypeOne,String messageTypeTwo,String messageTypeThree){
        // A message matching any of the three types is added once. For example, passing "A", "A",
        // "B" gives each "a" message once and each "b" message once.
        ArrayList<MessageModel> messageModels = new ArrayList<>();
        for (int i=0;i<messageModelArrayList.size();i++){
            if(messageModelArrayList.get(i).getmType().equalsIgnoreCase(messageTypeOne) || messageModelArrayList.get(i).getmType().equalsIgnoreCase(messageTypeTwo) || messageModelArrayList.get(i).getmType().equalsIgnoreCase(messageTypeThree) ){
                messageModels.add(messageModelArrayList.get(i));
            }
        }
        return messageModels;
    }

    /**
     * Clears the stored list in place, so a list obtained earlier from getMessageModelArrayList
     * becomes empty too. setMessageModelArrayList instead swaps in another list.
     */
    public void refreshList(){
        messageModelArrayList.clear();
    }
}
