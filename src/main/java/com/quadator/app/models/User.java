/*
 * Sugar ORM record for the app user's profile, payment state and creation date. get() treats the
 * table as holding a single user: it returns the first row or inserts an empty one. getMemberSince
 * and isNew derive display values from dateCreated.
 */
package com.quadator.app.models;

import android.text.format.DateUtils;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

import java.io.Serializable;
import java.util.Date;

public class User extends SugarRecord implements Serializable {

    @Unique
    String remoteId;
    String phone;
    boolean phoneVerified;
    String email;
    String fullNames;
    String profilePicture;
    double accountBalance;
    boolean hasPaid;
    /**
     * Plain string; nothing here parses it as a date.
     */
    String nextPaymentDate;
    String accountSource;
    Date dateCreated;


    public double getAccountBalance() {
        return accountBalance;
    }

    public String getAccountSource() {
        return accountSource;
    }

    public Date getDateCreated() {
        return dateCreated;
    }

    public String getEmail() {
        return email;
    }

    public String getFullNames() {
        return fullNames;
    }

    /**
     * Date.getYear counts from 1900, hence the +1900: a creation date in 2019 gives 119 + 1900 =
     * "2019", in the default time zone. A null date falls back to the fixed string "2017".
     */
    public String getMemberSince() {
        if (getDateCreated() == null) {
            return "2017";
        }
        return String.valueOf(getDateCreated().getYear() + 1900);
    }

    public String getNextPaymentDate() {
        return nextPaymentDate;
    }

    public String getPhone() {
        return phone;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public boolean isHasPaid() {
        return hasPaid;
    }

    /**
     * True only when dateCreated falls on the current calendar day per DateUtils.isToday; a null
     * date gives false rather than an exception.
     */
    public boolean isNew() {
        return dateCreated == null ? false : DateUtils.isToday(dateCreated.getTime());
    }

    public boolean isPhoneVerified() {
        return phoneVerified;
    }

    public void setAccountBalance(double accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setAccountSource(String accountSource) {
        this.accountSource = accountSource;
    }

    public void setDateCreated(Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFullNames(String fullNames) {
        this.fullNames = fullNames;
    }

    public void setHasPaid(boolean hasPaid) {
        this.hasPaid = hasPaid;
    }

    public void setNextPaymentDate(String nextPaymentDate) {
        this.nextPaymentDate = nextPaymentDate;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneVerified(boolean phoneVerified) {
        this.phoneVerified = phoneVerified;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    /**
     * Returns the first stored User, or saves and returns a new empty one so later calls find the
     * same row; every field of a fresh user is null, false or 0, with a null dateCreated.
     */
    public static User get() {
        User user = User.first(User.class);
        if (user == null) {
            user = new User();
            user.save();
        }
        return user;
    }

    @Override
    public String toString() {
        return "User{" +
                "remoteId='" + remoteId + '\'' +
                ", phone='" + phone + '\'' +
                ", phonev='" + phoneVerified + '\'' +
                ", email='" + email + '\'' +
                ", fullNames='" + fullNames + '\'' +
                ", profilePicture='" + profilePicture + '\'' +
                ", accountBalance=" + accountBalance +
                ", hasPaid=" + hasPaid +
                ", nextPaymentDate='" + nextPaymentDate + '\'' +
                ", accountSource='" + accountSource + '\'' +
                ", dateCreated=" + dateCreated +
                '}';
    }
}
