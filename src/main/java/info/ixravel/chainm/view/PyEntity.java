/*
 * Lets entities expose a pinyin string for sorting or grouping.
 */
package info.ixravel.chainm.view;

public interface PyEntity {

    /**
     * @return  姓名对应的拼音
     */
    String getPinyin();
}
