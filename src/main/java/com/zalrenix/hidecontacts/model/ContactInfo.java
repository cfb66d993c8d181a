package com.zalrenix.hidecontacts.model;

import java.io.Serializable;

/**
 * One contact of the lists: a phone contact or a hidden one. phone is the first number, extra1
 * and extra2 the second and third; image is a photo URI or empty.
 */
public class ContactInfo implements Serializable {
    private int id;
    private String name;
    private String phone;
    /**
     * extra1 and extra2 may be null, empty or the text "null"; restoreContact leaves out a number
     * in any of these forms.
     */
    private String extra1;
    private String extra2;
    private String image;
    private boolean hidden;
    private int position;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getExtra1() { return extra1; }
    public void setExtra1(String extra1) { this.extra1 = extra1; }
    public String getExtra2() { return extra2; }
    public void setExtra2(String extra2) { this.extra2 = extra2; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public boolean isHidden() { return hidden; }
    public void setHidden(boolean hidden) { this.hidden = hidden; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
}
