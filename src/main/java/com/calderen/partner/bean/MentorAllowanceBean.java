package com.calderen.partner.bean;

/**
 * 导师津贴
 */
public class MentorAllowanceBean {
}
