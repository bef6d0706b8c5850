package utils;

/**
 * The date helpers of com.rentaria.util.date.DateUtils, under the name some screens import.
 */
public class DateUtils extends com.rentaria.util.date.DateUtils {
}
