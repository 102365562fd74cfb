/*
 * Converts text to pinyin with no separator between syllables, returning an empty string when the
 * library throws.
 */
package info.ixravel.chainm.utils;

import com.github.promeg.pinyinhelper.Pinyin;

/**
 * @ClassName PinyinUtil
 *
 * @Description 中文转拼音
 **/
public class PinyinUtil {



    public static String getPingYin(String inputString) {

        try {
            return Pinyin.toPinyin(inputString,"");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }
}
