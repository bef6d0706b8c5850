/*
 * Converts Chinese text with pinyin4j into three forms: a hex dump of the string's bytes, a
 * comma-separated list of every possible first-letter spelling, and a full toneless lowercase
 * pinyin spelling. For each character, getPinYinHeadChar collects the set of initials of all its
 * readings. It passes these per-character arrays to permutationAndCombination, which builds their
 * cross product recursively into one list of strings.
 */
package utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class ChineseUtils {

    /**
     * 首字母结果的最大长度
     */
    private static final int LENGTH_OF_FIRST_LETTER = 128;

    //汉字转16进制-------------
    public static String getCnASCII(String cnStr) {
        // Bytes come from the platform default charset, and each one is written as unpadded hex,
        // so a byte 0x0a adds just "a".
        if (TextUtils.isEmpty(cnStr)) {
            return "";
        }
        StringBuffer strBuf = new StringBuffer();
        byte[] bGBK = cnStr.getBytes();
        for (int i = 0; i < bGBK.length; i++) {
            strBuf.append(Integer.toHexString(bGBK[i] & 0xff));
        }
        return strBuf.toString();
    }

    //汉字转拼音首字母---------------
    public static String getPinYinHeadChar(String str) {

        if (TextUtils.isEmpty(str)) {
            return "";
        }

        StringBuffer buffer;
        List<HashSet<String>> charTotalList;
        List<String[]> charArrayList;
        List<String> list;

        charTotalList = new ArrayList<>();
        buffer = new StringBuffer();

        // 循环遍历字符串，获取汉字的全拼的首字母
        for (int i = 0; i < str.length(); i++) {
            // Each position gets a set, so a character whose readings share an initial contributes
            // that letter once; a character with no pinyin contributes itself.
            HashSet<String> hs = new HashSet<>();

            char word = str.charAt(i);
            // 提取汉字的首字母
            String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
            if (pinyinArray != null) {
                for (int j = 0; j < pinyinArray.length; j++) {
                    hs.add(String.valueOf(pinyinArray[j].charAt(0)));
                }
            } else {// 非汉字
                hs.add(String.valueOf(word));
            }
            charTotalList.add(hs);
        }
        // 排列组合
        charArrayList = new ArrayList<String[]>();
        for (HashSet<String> hashSet : charTotalList) {
            // Each set is copied to an array so permutationAndCombination can index its letters by
            // position.
            String[] tmp = new String[hashSet.size()];
            Iterator<String> it = hashSet.iterator();
            int index = 0;
            while (it.hasNext()) {
                tmp[index] = it.next();
                ++index;
            }
            charArrayList.add(tmp);
        }

        list = new ArrayList<String>();
        // Starts the recursion at the first position with an empty prefix; str is non-empty here,
        // so get(0) exists.
        list = permutationAndCombination(list, charArrayList,
                charArrayList.get(0), "");

        for (int k = 0; k < list.size(); k++) {
            buffer.append(list.get(k) + ",");
        }

        String result = buffer.toString();
        // 如果首字母的总数大于128，取前128位
        if (result.length() > LENGTH_OF_FIRST_LETTER) {
            result = result.substring(0, LENGTH_OF_FIRST_LETTER);
        }
        // 去掉最后一个逗号
        int i;
        if((i=result.lastIndexOf(","))!=-1){
            result = result.substring(0, i);
        }

        return result;
    }


    // 求出所有的符合含义的组合，组成一个字符串链表
    public static List<String> permutationAndCombination(List<String> list,
                                                          List<String[]> charArrayList, String[] charArrayList1,
                                                          String newString) {

        // indexOf compares arrays by identity, so i lands on the position of charArrayList1
        // itself. Each letter there is appended to newString and passed on to the next position,
        // and at the last position the finished string is added to list. For example, the sets
        // {a,b} and then {c} give ac and bc, in the HashSet's iteration order.
        for (int i = 0; i < charArrayList.size(); i++) {
            if (i == charArrayList.indexOf(charArrayList1)) {

                for (int j = 0; j < charArrayList1.length; j++) {
                    String string = charArrayList1[j];
                    string = newString + string;
                    if (i < charArrayList.size() - 1) {
                        permutationAndCombination(list, charArrayList,
                                charArrayList.get(i + 1), string);
                    } else if (i == charArrayList.size() - 1) {

                        list.add(string);
                    }
                }
            }
        }

        return list;
    }


    /**
     * 汉字转成拼音 (参数:汉字字符串)
     */
    public static String getPingYin(String src) {
        if (TextUtils.isEmpty(src)){
            return "";
        }

        char[] chars = null;
        chars = src.toCharArray();
        String[] pinyinArray = new String[chars.length];
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);// 设置大小写格式
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);// 设置声调格式
        format.setVCharType(HanyuPinyinVCharType.WITH_V);// 设置ü的表示
        String result = "";
        int length = chars.length;
        try {
            for (int i = 0; i < length; i++) {
                // Only characters in the range U+4E00 to U+9FA5 are converted, using the first
                // reading returned; every other character is copied as is.
                if (Character.toString(chars[i]).matches("[\\u4E00-\\u9FA5]+")) {// 判断是否为汉字
                    pinyinArray = PinyinHelper.toHanyuPinyinStringArray(chars[i], format);
                    result += pinyinArray[0];
                } else {
                    result += Character.toString(chars[i]);
                }
            }
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            e.printStackTrace();
        }
        // 出错时返回已转换的部分
        return result;
    }
}
