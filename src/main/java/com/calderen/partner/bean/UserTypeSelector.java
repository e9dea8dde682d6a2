/*
 * Turns a list of platform beans into selector items, one per platform, built from each bean's
 * channel and name.
 */
package com.calderen.partner.bean;

import java.util.ArrayList;
import java.util.List;

public class UserTypeSelector {

    List<SyPlatformBean> platformList;

    public UserTypeSelector(List<SyPlatformBean> platformList){
        this.platformList = platformList;
    }


    public List<SelectorDo> getSelectors(){
        List<SelectorDo> list = new ArrayList<>();
        // Null or empty input yields an empty list, never null.
        if (platformList != null && platformList.size() > 0){
            for (int i = 0;i < platformList.size();i++){
                list.add(new SelectorDo(platformList.get(i).getChannel(),platformList.get(i).getName()));
            }
        }
        return list;
    }

}
