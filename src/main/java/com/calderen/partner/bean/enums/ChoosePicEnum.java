/*
 * Enumerates the image-source choices, each with an integer key and a description.
 */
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

    ChoosePicEnum(int key,String desc){
        this.key = key;
        this.desc = desc;
    }

    /**
     * 通过key 获取 ChoosePicEnum
     * @param key
     * @return
     */
    public static ChoosePicEnum getByKey(int key){
        // Linear scan over values(); an unmatched key, for example 3, returns null, so callers
        // must check.
        for (ChoosePicEnum cpe : ChoosePicEnum.values()){
            if (cpe.key == key){
                return cpe;
            }
        }
        return null;
    }
}
