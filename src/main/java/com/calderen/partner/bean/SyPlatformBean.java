/*
 * Plain data holder for a platform entry that also feeds a wheel picker: the picker calls
 * getPickerViewText and gets the name, while channel and device number are carried along
 * unchanged.
 */
package com.calderen.partner.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * 收益平台（渠道）；订单机具列表也用它，这时 POSSN 为机具编号
 */
public class SyPlatformBean implements IPickerViewData {

    String name;//平台名称
    String channel;//渠道编号
    String POSSN;//机具编号

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getPOSSN() {
        return POSSN;
    }

    public void setPOSSN(String POSSN) {
        this.POSSN = POSSN;
    }

    // 选择器上显示的文字
    @Override
    public String getPickerViewText() {
        // A null name gives the picker null text.
        return name;
    }
}
