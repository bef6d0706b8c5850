package utils;

import com.rentaria.util.NumberUtilsV2;

/**
 * The number helpers of NumberUtilsV2, under the name some screens import.
 */
public class NumberUtils extends NumberUtilsV2 {
}
