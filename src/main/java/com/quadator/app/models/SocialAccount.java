/*
 * Profile data for one linked social account. The type is fixed at construction and has no setter.
 * Id, name and image URL are filled in afterwards and stay null until set.
 */
package com.quadator.app.models;

public class SocialAccount {
    String id, name, imageUrl;
    SocialType type;

    public SocialAccount(SocialType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getId() {
        return id;
    }

    public SocialType getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setId(String id) {
        this.id = id;
    }
}
