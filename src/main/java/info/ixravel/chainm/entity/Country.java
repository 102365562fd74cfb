package info.ixravel.chainm.entity;

import info.ixravel.chainm.utils.PinyinUtil;
import info.ixravel.chainm.view.PyEntity;

/**
 * A country and its calling code, for the country code picker.
 */
public class Country implements PyEntity {

    public String name;
    public int code;

    public Country(String name, int code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public String getPinyin() {
        return PinyinUtil.getPingYin(name);
    }
}
