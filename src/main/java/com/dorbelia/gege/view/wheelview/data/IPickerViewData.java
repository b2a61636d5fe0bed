/*
 * Supplies the text that a picker row shows for one item.
 */
package com.dorbelia.gege.view.wheelview.data;

/**
 * 选择器条目：返回该条目在滚轮上显示的文字
 */
public interface IPickerViewData {
    String getPickerViewText();
}
