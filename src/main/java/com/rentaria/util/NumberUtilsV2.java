/*
 * Decimal helpers: division done in BigDecimal and rounded half-up to a chosen scale, and
 * DecimalFormat formatting with a fixed or caller-chosen pattern.
 */
package com.rentaria.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtilsV2 {
    public static final String FORMAT_INT = "#";
    public static final String FORMAT_DOUBLE_2 = "#.##";
    public static final String FORMAT_DOUBLE_1_1 = "#.#";
    public static final String FORMAT_DOUBLE_1_2 = "0.00"; //默认是0.00
    public static final String FORMAT_DOUBLE_2_2 = "00.00";

    /**
     * Double.toString hands BigDecimal the shortest decimal form, for example 0.1 rather than its
     * binary expansion; div(2, 3, 2) gives 0.67. A zero divisor throws ArithmeticException.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String formatDoubleVal(double val){
        DecimalFormat df = new DecimalFormat(FORMAT_DOUBLE_1_2);
        // Values above 10 use "00.00", so 12.5 gives "12.50"; 10 and below use "0.00", so 3.14159
        // gives "3.14".
        if(val > 10){
             df = new DecimalFormat(FORMAT_DOUBLE_2_2); //两位小数
        }

        return df.format(val);
    }

    /**
     * type is a DecimalFormat pattern such as FORMAT_DOUBLE_2, with which 2.5 gives "2.5"; a
     * malformed pattern throws IllegalArgumentException.
     */
    public static String formatDoubleVal(String type,double val){
        DecimalFormat df = new DecimalFormat(type);
        return df.format(val);
    }
}
