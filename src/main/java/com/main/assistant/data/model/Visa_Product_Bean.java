/*
 * Immutable row for the visa product list: picture, title and price are fixed in the constructor
 * and only read afterwards. The price is kept as display text, not as a number.
 */
package com.main.assistant.data.model;

/**
 * A visa product row: its picture, title and price.
 */
public class Visa_Product_Bean {

    private int image;
    private String title;
    private String price;

    public Visa_Product_Bean(int image, String title, String price) {
        this.image = image;
        this.title = title;
        this.price = price;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
