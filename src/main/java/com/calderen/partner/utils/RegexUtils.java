/*
 * Matches whole strings against one precompiled mobile-number pattern; passing null throws from
 * matcher().
 */
package com.calderen.partner.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegexUtils {

    // 大陆手机号：1 开头，第二位 3-9，共 11 位
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String number) {
        return MOBILE.matcher(number).matches();
    }
}
