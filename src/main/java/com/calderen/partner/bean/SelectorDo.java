/*
 * Key/value pair for one selector item: the constructor sets both, and the setters can change
 * either later, with no null checks.
 */
package com.calderen.partner.bean;

/**
 * 选择器的一项：key 为编号，value 为显示的文字
 */
public class SelectorDo {

    String key;
    String value;

    public SelectorDo(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
