/*
 * Static text helpers for an Android app. They check input (blank text, mainland mobile number
 * pattern, Chinese characters, emoji, special characters), format values for display (age from a
 * birthday, distance, participant and like counts, year-month and date strings, a masked phone
 * number, a comma list), and shorten Chinese administrative region names. Each region helper runs
 * an else-if chain, so it removes at most one kind of suffix word per level, then joins the levels
 * with a middle dot. The class holds no state, and each method stands alone except
 * isChinese(String), which checks every char with its private overload.
 */
package info.ixravel.commonutils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class StringUtil {
    /**
     * Keeps only ASCII letters and digits, so spaces, punctuation and Chinese characters are all
     * dropped. For example, "a-b 1中" becomes "ab1".
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z0-9]"; // 只允许字母和数字 // 清除掉所有特殊字符
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * Unlike TextUtils.isEmpty, text made only of spaces, tabs, CR or LF also counts as empty.
     * Other whitespace, such as a full-width space, makes the result false.
     */
    public static boolean isEmpty(String str) {
        if (str == null || "".equals(str))
            return true;

        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    /**
     * matches() must consume the whole string, so the text must be exactly 11 digits with a
     * leading 1. Surrounding spaces or a +86 prefix fail.
     */
    public static boolean isChinaPhoneLegal(String str) throws PatternSyntaxException { // 验证手机号
        String regExp = "^1\\d{10}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * Returns the age in whole years as text, or "未知" when the birthday is null, empty or cannot
     * be parsed as yyyy-MM-dd.
     */
    public static String birthdayToAge(String birthday) {
        String age = "";

        if (!TextUtils.isEmpty(birthday)) {
            String pattern = "yyyy-MM-dd";
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            try {
                Date date = sdf.parse(birthday);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                // 得到当前时间的年、月、日
                Calendar cal1 = Calendar.getInstance();
                // Calendar.MONTH is zero-based for both dates, so the month difference is
                // unaffected.
                int year1 = cal1.get(Calendar.YEAR);
                int month1 = cal1.get(Calendar.MONTH);
                int day1 = cal1.get(Calendar.DAY_OF_MONTH);

                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                // 用当前年月日减去生日年月日
                int yearMinus = year1 - year;
                int monthMinus = month1 - month;
                int dayMinus = day1 - day;

                int age1 = yearMinus;  // 先大致赋值

                // The year difference is reduced by one when this year's birthday is still ahead.
                // For example, if the birth month is later than the current month, monthMinus is
                // negative, so the age is yearMinus - 1. In the birth month, a day that has not
                // yet come (dayMinus = -4, say) also subtracts one.
                if (monthMinus <= 0) {  // 今年的生日月份未过或正处于生日月份
                    if (monthMinus == 0) {  // 同月份的，再根据日期计算年龄
                        if (dayMinus >= 0) {
                            age1 = yearMinus;
                        } else {
                            age1 = yearMinus - 1;
                        }
                    } else {
                        age1 = yearMinus - 1;
                    }
                }

                // A birthday in the future gives a negative age, which is shown as "0".
                age = age1 < 0 ? "0" : age1 + "";

            } catch (ParseException e) {
                e.printStackTrace();
                return "未知";
            }
        } else {
            age = "未知";
        }


        return age;

    }

    /**
     * 判断是否是汉字
     *
     * @return true代表是汉字，false代表不是汉字
     */
    public static boolean isChinese(String str) {
        // An empty string returns true, since the loop finds no char that fails.
        if (str == null) return false;
        char[] ch = str.toCharArray();
        for (char c : ch) {
            if (!isChinese(c)) {
                return false;
            }
        }
        return true;
    }

    private static boolean isChinese(char c) {
        // The range 0x4E00 to 0x9FA5 is part of the CJK Unified Ideographs block. Chinese
        // punctuation and rarer characters outside it fail.
        return c >= 0x4E00 && c <= 0x9FA5;// 根据Unicode范围判断
    }

    /**
     * 获取距离
     */
    public static String getDistance(double distance) {
        // Distance is taken in kilometres and always rounded down. For example, 2.7 gives "2km"
        // and 0.3456 gives "345m". Exactly 1.0 is not above 1, so it gives "1000m".
        if (distance > 1.0) {
            return Double.valueOf(Math.floor(distance)).intValue() + "km";
        } else {
            return Double.valueOf(Math.floor(distance * 1000)).intValue() + "m";
        }
    }

    /**
     * 解析参加的人数
     */
    public static String parseUserCount(int count) {
        // From 100000 up, the count is shown in units of 10000 with two decimals. For example,
        // 123456 gives "12.35万人". String.format uses the default locale for the decimal mark.
        if (count < 100000) {
            return count + "人";
        } else {
            return String.format("%.2f万人", count / 10000f);
        }
    }

    /**
     * 解析点赞的数量
     */
    public static String parselikeCount(int count) {
        // For example, 999 gives "999" and 1234 gives "1.2k" (one decimal, rounded by
        // String.format).
        if (count < 1000) {
            return count + "";
        } else {
            return String.format("%.1fk", count / 1000f);
        }
    }

    public static String getLocation(String city, String district) {

        // Every "市" in the city is removed, and a null or empty city becomes "". That way the
        // result never contains "null".
        if (!TextUtils.isEmpty(city)) {
            if (city.contains("市")) {
                city = city.replace("市", "");
            }
        } else {
            city = "";
        }


        // Longer autonomous-county suffixes are tested before plain "县", so the whole suffix goes
        // rather than just its last character. Only the first suffix that matches is removed. For
        // example, "渝中区" gives "渝中".
        if (!TextUtils.isEmpty(district)) {
            if (district.contains("市")) {
                district = district.replace("市", "");

            } else if (district.contains("土家族苗族自治县")) {
                district = district.replace("土家族苗族自治县", "");
            } else if (district.contains("苗族土家族自治县")) {
                district = district.replace("苗族土家族自治县", "");
            } else if (district.contains("黎族自治县")) {
                district = district.replace("黎族自治县", "");
            } else if (district.contains("黎族苗族自治县")) {
                district = district.replace("黎族苗族自治县", "");
            } else if (district.contains("县")) {
                district = district.replace("县", "");
            } else if (district.contains("林区")) {
                district = district.replace("林区", "");
            } else if (district.contains("区")) {
                district = district.replace("区", "");
            }
        } else {
            district = "";
        }

        // The dot is always present, so two empty inputs give "·".
        return city + "·" + district;
    }

    public static boolean hasEmoji(String content) {

        // The first two alternatives are surrogate-pair ranges for supplementary-plane symbols.
        // The third covers the BMP symbol and dingbat range. find() returns true on the first
        // match anywhere in the text.
        Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]");
        Matcher matcher = pattern.matcher(content);
        if (matcher.find()) {
            return true;
        }
        return false;

    }

    public static boolean isSpecialChar(String content) {
        // The class mixes ASCII and full-width Chinese punctuation and includes the plain space.
        // Any single occurrence, or any newline, CR or tab, makes the result true.
        Pattern pattern = Pattern.compile("[ _`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]|\n|\r|\t");
        Matcher matcher = pattern.matcher(content);
        return matcher.find();
    }

    /**
     * region1, region2 and region3 are taken as the province, prefecture and county levels.
     * Normally the result is province·prefecture.
     */
    public static String getHomeTown(String region1, String region2, String region3) {


        // Unlike the other two levels, a non-null region1 that has none of the listed suffixes is
        // replaced with "".
        if (region1 != null) {
            if (region1.contains("市")) {
                region1 = region1.replace("市", "");
            } else if (region1.contains("省")) {
                region1 = region1.replace("省", "");
            } else if (region1.contains("壮族自治区")) {
                region1 = region1.replace("壮族自治区", "");
            } else if (region1.contains("回族自治区")) {
                region1 = region1.replace("回族自治区", "");
            } else if (region1.contains("维吾尔族自治区")) {
                region1 = region1.replace("维吾尔族自治区", "");
            } else if(region1.contains("自治区")) {
                region1 = region1.replace("自治区", "");
            } else {
                region1 = "";
            }
        } else {
            region1 = "";
        }

        if (region2 != null) {
            // Multi-ethnic prefecture suffixes are tested before the generic "自治州", so the full
            // suffix is removed.
            if (region2.contains("市")) {
                region2 = region2.replace("市", "");
            } else if (region2.contains("地区")) {
                region2 = region2.replace("地区", "");
            } else if (region2.contains("蒙古族藏族自治州")) {
                region2 = region2.replace("蒙古族藏族自治州", "");
            } else if (region2.contains("藏族自治州")) {
                region2 = region2.replace("藏族自治州", "");
            } else if (region2.contains("蒙古自治州")) {
                region2 = region2.replace("蒙古自治州", "");
            } else if (region2.contains("回族自治州")) {
                region2 = region2.replace("回族自治州", "");
            } else if (region2.contains("白族自治州")) {
                region2 = region2.replace("白族自治州", "");
            } else if (region2.contains("哈尼族彝族自治州")) {
                region2 = region2.replace("哈尼族彝族自治州", "");

            } else if (region2.contains("彝族自治州")) {
                region2 = region2.replace("彝族自治州", "");

            } else if (region2.contains("壮族苗族自治州")) {
                region2 = region2.replace("壮族苗族自治州", "");

            } else if (region2.contains("傣族自治州")) {
                region2 = region2.replace("傣族自治州", "");
            } else if (region2.contains("傣族景颇族自治州")) {
                region2 = region2.replace("傣族景颇族自治州", "");

            } else if (region2.contains("傈僳族自治州")) {
                region2 = region2.replace("傈僳族自治州", "");

            } else if (region2.contains("布依族苗族自治州")) {
                region2 = region2.replace("南布依族苗族自治州", "");

            } else if (region2.contains("苗族侗族自治州")) {
                region2 = region2.replace("苗族侗族自治州", "");
            } else if (region2.contains("羌族自治州")) {
                region2 = region2.replace("羌族自治州", "");

            } else if (region2.contains("土家族苗族自治州")) {
                region2 = region2.replace("土家族苗族自治州", "");

            } else if (region2.contains("朝鲜族自治州")) {
                region2 = region2.replace("朝鲜族自治州", "");

            } else if (region2.contains("自治州")) {
                region2 = region2.replace("自治州", "");
            } else if (region2.contains("盟")) {
                region2 = region2.replace("盟", "");
            }
        } else {
            region2 = "";
        }

        if (region3 != null) {
            // Uses the same suffix chain as the district in getLocation.
            if (region3.contains("市")) {
                region3 = region3.replace("市", "");

            } else if (region3.contains("土家族苗族自治县")) {
                region3 = region3.replace("土家族苗族自治县", "");
            } else if (region3.contains("苗族土家族自治县")) {
                region3 = region3.replace("苗族土家族自治县", "");
            } else if (region3.contains("黎族自治县")) {
                region3 = region3.replace("黎族自治县", "");
            } else if (region3.contains("黎族苗族自治县")) {
                region3 = region3.replace("黎族苗族自治县", "");
            } else if (region3.contains("县")) {
                region3 = region3.replace("县", "");
            } else if (region3.contains("林区")) {
                region3 = region3.replace("林区", "");
            } else if (region3.contains("区")) {
                region3 = region3.replace("区", "");
            }
        } else {
            region3 = "";
        }

        // The comparison uses the stripped names, so "北京市" has already become "北京". For these four
        // names the county level is shown. For example, ("北京市", "市辖区", "朝阳区") gives "北京·朝阳".
        if (region1.equals("北京") || region1.equals("天津") || region1.equals("上海") || region1.equals("重庆")) {
            return region1 + "·" + region3;
        }

        // None of the region2 suffixes occur in these placeholder names, so they reach this check
        // unchanged. For these the county level is shown instead of the prefecture.
        if (region2.contains("省直辖县级行政区划")) {
            return region1 + "·" + region3;
        } else if (region2.contains("自治区直辖县级行政区划")) {
            return region1 + "·" + region3;
        }

        return region1 + "·" + region2;
    }

    /**
     * 获取不可见的手机号
     */
    public static String unVisiblePhone(String phone) {
        // Lengths 7 to 11 keep a short head and tail around three or four stars. For example,
        // "12345678901" gives "123****8901". Any other length returns "".
        switch (phone.length()) {
            case 7:
                return phone.substring(0, 2) + "***" + phone.substring(5);


            case 8:
                return phone.substring(0, 2) + "****" + phone.substring(6);


            case 9:
                return phone.substring(0, 3) + "***" + phone.substring(6);


            case 10:
                return phone.substring(0, 3) + "****" + phone.substring(7);


            case 11:
                return phone.substring(0, 3) + "****" + phone.substring(7);

            default:
                return "";
        }
    }

    /**
     * 字符计数
     */
    public static int counterChars(String content) {
        // Null or empty input gives 0.
        if (TextUtils.isEmpty(content)) return 0;
        int counter = 0;
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            // Chars 1 to 126 count as one and every other char counts as two. For example, "ab中"
            // counts 1 + 1 + 2 = 4.
            if (c > 0 && c < 127) {
                counter++;
            } else {
                counter += 2;
            }
        }
        return counter;
    }

    /**
     * 去除空格，回车，换行，制表符
     */
    public static String removeBlanks(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(str);
        // The loop walks backwards, so deleteCharAt only shifts chars already checked and no index
        // is skipped.
        for (int i = stringBuilder.length() - 1; i >= 0; i--) {
            if (' ' == stringBuilder.charAt(i) || '\n' == stringBuilder.charAt(i) || '\t' == stringBuilder.charAt(
                    i) || '\r' == stringBuilder.charAt(
                    i)) {
                stringBuilder.deleteCharAt(i);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 将List<String> 转换将String ,分割
     */
    public static String list2String(List<String> list) {
        StringBuilder stringBuilder = new StringBuilder();
        // Each element is appended as text, followed by a comma.
        for (Object s : list) {
            stringBuilder.append(s);
            stringBuilder.append(",");
        }
        // Drops the trailing comma. An empty list skips this step and gives "". For example, ["a",
        // "b"] gives "a,b".
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }


    public static String getCalender(int year, int month) {

        String yearTime = year + "年";

        // Months under 10 get a leading zero, so month 3 of year Y gives "Y年03月". The year is not
        // padded.
        if (month < 10) {
            yearTime += "0" + month + "月";
        } else {
            yearTime += month + "月";
        }

        return yearTime;
    }

    public static String getLectureStart(int year, int month, int day) {
        // Pads month and day to two digits, giving year-MM-dd, the same layout birthdayToAge
        // parses. The year is not padded.
        return year + "-" + (month < 10 ? "0"+ month : ""+ month) + "-" + (day < 10 ? "0" + day : "" + day);
    }
}
