/*
 * Turns a parsed spreadsheet into a list of Code objects. readServerCodeExcel gets one map per
 * cell from XLSXParse and drops the first three entries. It then asks isExcep, again and again,
 * for the first place where the A, B, C order breaks, and inserts an empty cell there until the
 * order holds. Finally it walks the list three entries at a time, reading A as an int and B and C
 * as text. queryKey gives each entry's cell name by joining the keys of its map.
 */
package com.rentaria.util.excel;

import android.text.TextUtils;

import com.rentaria.servercode.bean.Code;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ExcelUtils {

    /**
     * Checks that the entries run A, B, C, one cell per map. Returns the index where a C does not
     * follow a B, an A does not follow a C, or the first entry lacks A. Returns -2 when the last
     * entry has no C, and -1 when the entries are complete.
     */
    private static int isExcep(List<HashMap<String, String>> hashMapList) {
        // Only the column letter in each joined key is checked. For example, with A2, C2, A3, B3,
        // C3 the C at index 1 follows A2 rather than a B, so 1 is returned.
        for (int i = 0; i < hashMapList.size(); i++) {
            String s = queryKey(hashMapList, i);
            if (i == 0) {
                if (!s.contains("A")) {
                    return i;
                }
            } else {
                // The last entry is judged only on whether it holds a C, and the method returns
                // here before the C-after-B check would run for it.
                if (i == (hashMapList.size() - 1)) {
                    if (!s.contains("C"))
                        return -2;
                    else
                        return -1;
                }
                if (s.contains("C")) {
                    String key = queryKey(hashMapList, i - 1);
                    if (!key.contains("B")) {
                        return i;
                    }
                } else {
                    if (s.contains("A")) {
                        String key = queryKey(hashMapList, i - 1);
                        if (!key.contains("C")) {
                            return i;
                        }
                    }
                }
            }
        }
        // Reached only for an empty list, or a one-entry list whose entry holds an A.
        return -1;
    }

    /**
     * With one cell per map the result is that cell's name, such as "B5". An empty map gives "".
     */
    public static String queryKey(List<HashMap<String, String>> hashMapList, int index) {
        Set<String> set = hashMapList.get(index).keySet();
        Iterator<String> iterator = set.iterator();

        String s = "";
        while (iterator.hasNext()) {
            s += iterator.next();
        }
        return s;
    }

    public static List<Code> readServerCodeExcel(String armFilePath){
            XLSXParse parse = new XLSXParse.Builder()
                    .setArmFilePath(armFilePath)
                    .setOutFileType(XLSXParse.OutFileType.FILE_TYPE_LIST)
                    .build();

            List<HashMap<String, String>> hashMapList = (List<HashMap<String, String>>) parse.parseFile();
            // The first three entries are removed before any checking, so the parsed list must
            // hold at least three, or remove throws IndexOutOfBoundsException.
            hashMapList.remove(0);
            hashMapList.remove(0);
            hashMapList.remove(0);

            List<Code> codes = new ArrayList<Code>();
         // repeat until every A/B/C cell triple is complete
         lb01:  while (true) {
                // Each pass inserts one empty missing cell and rescans, so the loop ends only when
                // isExcep returns -1 or -2.
                int anInt = isExcep(hashMapList);
                if (anInt != -1 && anInt != -2) {
                    HashMap<String, String> hashMap = new HashMap<>();
                    String found = queryKey(hashMapList, anInt);
                    // At index 0 the missing cell is A. A C found there means its B is absent, and
                    // otherwise an A followed a non-C, so a C is missing. For example, A2, C2
                    // gives index 1 and inserts B2.
                    String col = anInt == 0 ? "A" : (found.contains("C") ? "B" : "C");
                    // The key number comes from the position, three entries per row offset by 2:
                    // index 4 gives 4/3+2 = 3.
                    hashMap.put(col + ((anInt / 3) + 2), "");
                    hashMapList.add(anInt, hashMap);
                } else {
                    if (anInt == -2) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("C" + ((anInt / 3) + 2), "");
                        hashMapList.add(hashMap);
                    }
                    // The l = l + 2 at the end of the body plus the loop's own increment moves l
                    // by three, one triple per pass. The A, B and C keys are rebuilt from l/3+2,
                    // so l = 3 reads A3, B3 and C3.
                    for (int l = 0; l < hashMapList.size(); l++) {
                        int index = l + 0;
                        int index1 = index + 1;
                        int index2 = index + 2;
                        int key0 = (l / 3) + 2;
                        String ANum = "A" + key0;
                        HashMap<String, String> hashMap0B1 = hashMapList.get(index);
                        String codeIndex = hashMap0B1.get(ANum);
                        HashMap<String, String> hashMapC = hashMapList.get(index1);
                        String BNum = "B" + key0;
                        String B = hashMapC.get(BNum);
                        HashMap<String, String> hashMapL = hashMapList.get(index2);
                        String LNum = "C" + key0;
                        String C = hashMapL.get(LNum);

                        // A missing key gives null, which becomes "", so Code always receives
                        // non-null text.
                        B = TextUtils.isEmpty(B)? "":B;
                        C = TextUtils.isEmpty(C)? "":C;

                        // index1 is the B entry's list position. A null or non-numeric A value
                        // makes parseInt throw NumberFormatException.
                        Code code = new Code(index1, Integer.parseInt(codeIndex), B, C);
                        codes.add(code);
                        l = l + 2;
                    }
                    break lb01;
                }
            }
        return codes;
    }
}
