/*
 * Mirrors the three form fields sent by usersCount and insert_userImei.
 */
package Models;

public class ModelUsersCount {
    public String imei_num, date, country;
}
