/*
 * Holds the display data and click listener for one floating-menu entry, and two entries count as
 * equal by title alone.
 */
package com.taltetia.ads;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 浮动菜单的子项，由文本、文本颜色、背景颜色、图片、红点数字、单击监听器组成
 */
public class FloatItem {
    public String title; // 标题
    /**
     * As ARGB color ints, -16777216 is 0xFF000000, opaque black, and the -1 below is 0xFFFFFFFF,
     * opaque white.
     */
    public int titleColor = -16777216; // 标题颜色
    public int bgColor = -1; // 背景颜色
    public Bitmap icon; // 图标
    public String dotNum = null; // 红点数字
    public View.OnClickListener clickListener; // 点击监听器

    /**
     * 浮动菜单子项
     * @param title 标题
     * @param titleColor 标题颜色
     * @param bgColor 背景颜色
     * @param icon 图标
     * @param dotNum 红点数字
     * @param l 点击监听器
     */
    public FloatItem(String title, int titleColor, int bgColor, Bitmap icon, String dotNum,
                     View.OnClickListener l){
        this.title = title;
        this.titleColor = titleColor;
        this.bgColor = bgColor;
        this.icon = icon;
        this.dotNum = dotNum;
        this.clickListener = l;
    }

    /**
     * Items are equal when their titles match, whatever their colors, icon or listener. Titles
     * must be non-null, because equals and hashCode both dereference them.
     */
    @Override
    public boolean equals(Object object) {
        if(object == null)
            return false;
        if(object == this)
            return true;
        return object instanceof FloatItem && ((FloatItem) object).title.equals(title);
    }

    @Override
    public int hashCode() {
        // Hashing only the title matches equals, so items with the same title share a hash.
        return title.hashCode();
    }

    @Override
    public String toString() {
        // The click listener is left out of the text.
        return "FloatItem{" +
                "title='" + title + '\'' +
                ", titleColor=" + titleColor +
                ", bgColor=" + bgColor +
                ", icon=" + icon +
                ", dotNum='" + dotNum + '\'' +
                '}';
    }
}
