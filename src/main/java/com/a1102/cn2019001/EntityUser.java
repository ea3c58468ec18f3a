/*
 * Serializable entry holding the name, data text and drawable resource id that AdapterSearch binds
 * into each list row.
 */
package com.a1102.cn2019001;

import android.widget.ImageView;

import java.io.Serializable;

public class EntityUser implements Serializable {

   public String ItemName;
   public String ItemData;
   public String ItemAll;
    public   ImageView ItemImg;
    public   int rid;
    public   String ItemInfo;
    public EntityUser(String itemName, String itemData) {
        this.ItemName = itemName;
        this.ItemData = itemData;
    }
    public EntityUser() {
    }
    public String getItemName() {
        return ItemName;
    }
/**
 * Stores the resource id in rid, not in the ItemImg view field; rid is what the adapter reads.
 */
public void setItemImg(int resId){
        this.rid=resId;
}
    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getItemdata() {
        return ItemData;
    }

    public void setItemData(String itemData) {
        ItemData = itemData;
    }

}
