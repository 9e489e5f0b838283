package com.milenix.wordchallenge.model;

/**
 * One row of the shop: the store's product id, its picture, its name and its local price.
 */
public class ProductModel {
    /**
     * Must equal the store's product id. Rows the store does not sell show priceProduct instead of
     * a store price.
     */
    private String id;
    /**
     * A drawable resource id, not an image.
     */
    private int imgProduct;
    private String nameProduct;
    private int priceProduct;

    public ProductModel(String id, int imgProduct, String nameProduct, int priceProduct) {
        this.id = id;
        this.imgProduct = imgProduct;
        this.nameProduct = nameProduct;
        this.priceProduct = priceProduct;
    }

    public String getId() {
        return id;
    }

    public int getImgProduct() {
        return imgProduct;
    }

    public String getNameProduct() {
        return nameProduct;
    }

    public int getPriceProduct() {
        return priceProduct;
    }
}
