/*
 * Mutable holder for a contact's name, email and phone strings; setters store values as given,
 * without any format checks.
 */
package com.quadator.app.models;

public class ContactInfo {
  String name;
  String email;
  String phone;



  public String getEmail() {
    return email;
  }

  public String getName() {
    return name;
  }

  public String getPhone() {
    return phone;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }
}
