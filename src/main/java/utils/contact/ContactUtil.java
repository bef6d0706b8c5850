/*
 * Reads phone contacts from the Android contacts provider after a permission check and returns
 * name and number pairs as PhoneInfo. Both methods create the result list and pass a
 * PermissionListener to TedPermissionUtils.checkRWPhone. The list is filled only inside
 * onPermissionGranted; on denial it stays empty. Rows are deduplicated by exact number string, so
 * the first name seen for a number is kept.
 */
package utils.contact;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.rentaria.util.ted.PermissionListener;
import com.rentaria.util.ted.TedPermissionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ContactUtil {

    /**
     * 获取手机本地通讯录
     */
    public static List<PhoneInfo> getPhoneNumberFromMobile(final Context context){
        final List<PhoneInfo>phoneNumber=new ArrayList<>();
        // The returned list is the same instance that onPermissionGranted fills.
        TedPermissionUtils.checkRWPhone(context, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // With no projection, selection or sort order, every phone row is queried in the
                // provider's default order.
                Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        null, null, null);
                while (cursor.moveToNext()) {
                    //获取联系人姓名
                    String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    //获取联系人电话号码
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    PhoneInfo phoneInfo = new PhoneInfo(contactName, number);
                    boolean flag = false;
                    // Linear scan over the collected entries: a number already present, compared
                    // with equals, skips this row, e.g. two rows for "123" keep only the first.
                    for (ListIterator iterator = phoneNumber.listIterator(); iterator.hasNext(); ) {
                        PhoneInfo info = (PhoneInfo) iterator.next();
                        if(info.getPhone().equals(number)){
                            flag = true;
                        }
                    }
                    if(!flag){
                        phoneNumber.add(phoneInfo);
                    }
                }
                cursor.close();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

            }
        });
            return phoneNumber;
    }


    /**
     * 查询本地通讯录方法,按号码或名字过滤
     */
    public static List<PhoneInfo> getPhoneNumberFromMobile(final Context context, final String text){
        final List<PhoneInfo>phoneNumber=new ArrayList<>();
        TedPermissionUtils.checkRWPhone(context, new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // text is wrapped as %text% and bound to both LIKE placeholders, so it matches
                // anywhere in the number or the display name, e.g. "an" matches "Dana".
                String pattern = "%" + text + "%";
                Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ? OR "
                                + ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " LIKE ?",
                        new String[]{pattern, pattern}, null);
                while (cursor.moveToNext()) {
                    //获取联系人姓名
                    String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    //获取联系人电话号码
                    String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    PhoneInfo info = new PhoneInfo(contactName, number);
                    boolean flag = false;
                    // Same number-based deduplication as in the unfiltered query.
                    for (ListIterator iterator = phoneNumber.listIterator(); iterator.hasNext(); ) {
                        PhoneInfo contact = (PhoneInfo) iterator.next();
                        if (contact.getPhone().equals(number)) {
                            flag = true;
                        }
                    }
                    if (!flag) {
                        phoneNumber.add(info);
                    }
                }
                cursor.close();
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

            }
        });
        return phoneNumber;
    }
}
