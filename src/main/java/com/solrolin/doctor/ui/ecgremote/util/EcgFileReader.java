/*
 * Parses a text ECG file line by line. The first line is the start time as a long, the second is
 * the sample rate, and each later line is one integer sample, stored as a one-element int array.
 */
package com.solrolin.doctor.ui.ecgremote.util;

import com.rentaria.util.LogUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class EcgFileReader {

    public static EcgData readFile(InputStream stream) throws Exception {
        InputStreamReader reader = new InputStreamReader(stream);
        return parseEcgStream(reader);
    }

    public static EcgData parseEcgStream(InputStreamReader reader) throws Exception {
        BufferedReader eis = new BufferedReader(reader);
        String tmp = eis.readLine();
        // A missing or non-numeric header line makes parseLong or parseInt throw, and the
        // exception propagates to the caller.
        long time = Long.parseLong(tmp);
        tmp = eis.readLine();
        int rate = Integer.parseInt(tmp);
        // A rate of zero or below falls back to 200.
        EcgData ecgData = new EcgData(time, rate <= 0 ? 200 : rate);
        String line;
        List<int[]> data = new ArrayList<>();
        do {
            line = eis.readLine();
            if (line != null) {
                int value = Integer.parseInt(line);
                data.add(new int[]{value});
            }
        } while (line != null);
        eis.close();
        // A file with headers but no samples returns null, so callers must check the result.
        if (data.isEmpty()) {
            return null;
        }
        ecgData.setData(data);

        LogUtils.e("EcgFile", "---read---" + ecgData.toString());
        return ecgData;
    }
}
