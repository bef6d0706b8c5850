package utils;

import java.util.regex.Pattern;

/**
 * Format checks of the login, register and authentication forms.
 */
public class RegularUtils {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern FAX = Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}$");
    private static final Pattern ID_CARD = Pattern.compile("^(\\d{15}|\\d{17}[\\dXx])$");

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean checkMobilePhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /** A fixed-line or fax number: 7 or 8 digits, optionally after an area code. */
    public static boolean checkFax(String fax) {
        return fax != null && FAX.matcher(fax).matches();
    }

    /** The shape of an identity card number: 15 digits, or 17 digits and a digit or X. */
    public static boolean checkIdCard(String idCard) {
        return idCard != null && ID_CARD.matcher(idCard).matches();
    }
}
