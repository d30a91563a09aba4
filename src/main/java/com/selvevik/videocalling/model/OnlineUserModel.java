/*
 * Describes one user as thirteen private fields covering identity, counts, contact, profile image,
 * socket state, country, bio, friend status and profile id. Objects are built empty and filled
 * through setters, or through one of two constructors that differ only in whether bio,
 * friendStatus and profileId are supplied. Several fields also have with-methods that set the
 * value on this same object and return it, so one object can be filled in a single chain. The
 * numeric fields use Integer, so any of them may be null.
 */
package com.selvevik.videocalling.model;

public class OnlineUserModel {

    /**
     * The leading underscore is kept in the accessor names get_id and set_id.
     */
    private String _id;
    private String name;
    private String userName;
    private Integer love;
    private Integer superLove;
    private String email;
    private ProfileImage profileImage;
    private String activeSocket;
    private String country;
    /**
     * An Integer rather than a boolean, so it can hold null or any number; this class attaches no
     * meaning to particular values.
     */
    private Integer hasActiveSocket;
    private String bio;
    private String friendStatus;
    private Integer profileId;


    /**
     * Prints only id, name, userName, love, superLove, email and country, starting four groups on
     * new lines, and unset fields show as null. For example, with only name "Ana" set, the output
     * begins with a newline, then "id - null", then a newline and "name - Ana userName - null".
     */
    @Override
    public String toString() {
        return  "\nid - " +  _id +
                "\nname - " + name +
                " userName - " + userName +
                "\nlove - " + love +
                " superLove - " + superLove +
                " email - " + email +
                "\ncountry - " + country
                ;
    }

    public OnlineUserModel() {
    }



    /**
     * Parameter order differs from field order: bio and friendStatus come right after userName,
     * and profileId sits between superLove and email. _id, name, userName, bio and friendStatus
     * are five Strings in a row, so swapping two of them compiles and stores values in the wrong
     * fields.
     */
    public OnlineUserModel(String _id, String name, String userName, String bio, String friendStatus, Integer love, Integer superLove, Integer profileId, String email, ProfileImage profileImage, String activeSocket, String country, Integer hasActiveSocket) {
        this._id = _id;
        this.name = name;
        this.userName = userName;
        this.bio = bio;
        this.friendStatus = friendStatus;
        this.love = love;
        this.superLove = superLove;
        this.email = email;
        this.profileImage = profileImage;
        this.profileId = profileId;
        this.activeSocket = activeSocket;
        this.country = country;
        this.hasActiveSocket = hasActiveSocket;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(String friendStatus) {
        this.friendStatus = friendStatus;
    }

    /**
     * Leaves bio, friendStatus and profileId null; the remaining ten parameters keep the same
     * relative order as in the longer constructor.
     */
    public OnlineUserModel(String _id, String name, String userName, Integer love, Integer superLove, String email, ProfileImage profileImage, String activeSocket, String country, Integer hasActiveSocket) {
        this._id = _id;
        this.name = name;
        this.userName = userName;
        this.love = love;
        this.superLove = superLove;
        this.email = email;
        this.profileImage = profileImage;
        this.activeSocket = activeSocket;
        this.country = country;
        this.hasActiveSocket = hasActiveSocket;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getLove() {
        return love;
    }

    public void setLove(Integer love) {
        this.love = love;
    }

    /**
     * With-methods exist only for love, superLove, email, profileImage, activeSocket, country and
     * hasActiveSocket; like the setters, they change this object rather than a copy.
     */
    public OnlineUserModel withLove(Integer love) {
        this.love = love;
        return this;
    }

    public Integer getSuperLove() {
        return superLove;
    }

    public void setSuperLove(Integer superLove) {
        this.superLove = superLove;
    }

    public OnlineUserModel withSuperLove(Integer superLove) {
        this.superLove = superLove;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public OnlineUserModel withEmail(String email) {
        this.email = email;
        return this;
    }

    public ProfileImage getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(ProfileImage profileImage) {
        this.profileImage = profileImage;
    }

    public OnlineUserModel withProfileImage(ProfileImage profileImage) {
        this.profileImage = profileImage;
        return this;
    }

    public String getActiveSocket() {
        return activeSocket;
    }

    public void setActiveSocket(String activeSocket) {
        this.activeSocket = activeSocket;
    }

    public OnlineUserModel withActiveSocket(String activeSocket) {
        this.activeSocket = activeSocket;
        return this;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public OnlineUserModel withCountry(String country) {
        this.country = country;
        return this;
    }

    public Integer getHasActiveSocket() {
        return hasActiveSocket;
    }

    public void setHasActiveSocket(Integer hasActiveSocket) {
        this.hasActiveSocket = hasActiveSocket;
    }

    public OnlineUserModel withHasActiveSocket(Integer hasActiveSocket) {
        this.hasActiveSocket = hasActiveSocket;
        return this;
    }

    public Integer getProfileId() {
        return profileId;
    }

    public void setProfileId(Integer profileId) {
        this.profileId = profileId;
    }

}
