package com.calderen.partner.bean;

import java.util.ArrayList;
import java.util.List;

public class UserTypeSelector {

    List<SyPlatformBean> labelDoList;

    public UserTypeSelector(List<SyPlatformBean> labelDoList){
        this.labelDoList = labelDoList;
    }


    /**
     * Never returns null: a null or empty source gives an empty list, and one selector is made per
     * entry from its channel and name, in order.
     */
    public List<SelectorDo> getSelectors(){
        List<SelectorDo> list = new ArrayList<>();
        if (labelDoList != null && labelDoList.size() > 0){
            for (int i = 0;i < labelDoList.size();i++){
                list.add(new SelectorDo(labelDoList.get(i).getChannel(),labelDoList.get(i).getName()));
            }
        }
        return list;
    }

}
