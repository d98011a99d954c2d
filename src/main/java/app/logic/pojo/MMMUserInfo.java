/*
 * A plain mutable holder for one user's profile. Each field has its own setter, and each has a
 * getter except uid, which can be written but not read back through this class. Place names are
 * stored next to their own id strings, and nothing here ties the two together.
 */
package app.logic.pojo;

/**
 * 用户资料: contact details and address of the signed-in user.
 */
public class MMMUserInfo {

    /**
     * There is a setter but no getter for this field, so code outside the class cannot read the
     * uid back.
     */
    private String uid;

    private String name;

    private String phone;

    private String email;

    private String address;

    private String province;

    /**
     * A name and its id are separate strings; setting one leaves the other as it was, so callers
     * must set both to keep them matched.
     */
    private String province_id;

    private String city;

    private String city_id;

    private String district;

    private String district_id;

    /**
     * This is an int, so it reads 0 until it is set, and a stored 0 looks the same as never set.
     */
    private int use_water_number;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public int getUse_water_number() {
        return use_water_number;
    }

    public void setUse_water_number(int use_water_number) {
        this.use_water_number = use_water_number;
    }
}
