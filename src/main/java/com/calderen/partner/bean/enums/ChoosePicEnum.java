package com.calderen.partner.bean.enums;

/**
 * 选择图片方式
 */

public enum ChoosePicEnum {
    BOTH(0,"对话框选择"),
    CAMERA(1,"拍照"),
    GALLERY(2,"从相册选择");

    public int key;
    public String  desc;

    ChoosePicEnum(int k,String d){
        this.key = k;
        this.desc = d;
    }

    /**
     * 通过key 获取 ChoosePicEnum
     * @param key
     * @return
     */
    public static ChoosePicEnum getVipEnumByIndex(int key){
        for (ChoosePicEnum cpe : ChoosePicEnum.values()){
            if (cpe.key == key){
                return cpe;
            }
        }
        return null;
    }
}
