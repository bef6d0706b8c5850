package utils.contact;

/**
 * A contact's name and phone number, as read from the address book and sent to the server.
 */
public class PhoneInfo {
    private final String name;
    private final String phone;

    public PhoneInfo(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }
}
