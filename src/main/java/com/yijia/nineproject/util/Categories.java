package com.yijia.nineproject.util;

/** Tab i shows titles[i] and lists category ids[i]; id "-1" is the ranking tab. */
public final class Categories {
	public static String[] titles = {"排行榜", "女装", "男装", "居家", "美食"};
	public static String[] ids = {"-1", "1", "2", "3", "4"};
}
