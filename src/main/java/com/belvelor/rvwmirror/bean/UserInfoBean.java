package com.belvelor.rvwmirror.bean;

import com.belvelor.rvwmirror.R;

/**
 * The signed-in user as GetUser and the logins return it, kept under "mir_user_info". userHeadId
 * is never sent by the server: it is the built-in head picked locally (kept under "head_key").
 */
public class UserInfoBean {
    private String token;
    private String phone;
    private String nickname;
    /**
     * 1 male, 2 female, 0 not set.
     */
    private int sex;
    /**
     * Centimetres, as entered.
     */
    private String height;
    /**
     * As "1990/5/3".
     */
    private String birthday;
    private String province;
    private String city;
    /**
     * Uploaded picture's path, relative to Constants.BASE_URL.
     */
    private String avatar;
    /**
     * Id of the chosen device model.
     */
    private String model;
    private String model_name;
    /**
     * Full address of the model's picture.
     */
    private String model_img;
    private String car_name;
    /**
     * Kilometres ridden in total.
     */
    private double trip_dist;
    private int userHeadId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getModel_img() {
        return model_img;
    }

    public void setModel_img(String model_img) {
        this.model_img = model_img;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public double getTrip_dist() {
        return trip_dist;
    }

    public void setTrip_dist(double trip_dist) {
        this.trip_dist = trip_dist;
    }

    /**
     * The picked built-in head, or the first one while none is picked.
     */
    public int getUserHeadId() {
        return userHeadId != 0 ? userHeadId : R.mipmap.head_1;
    }

    /**
     * The picked built-in head as kept, 0 while none is picked.
     */
    public int getUserHeadIdNew() {
        return userHeadId;
    }

    public void setUserHeadId(int userHeadId) {
        this.userHeadId = userHeadId;
    }
}
