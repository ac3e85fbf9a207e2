/*
 * Serializable wrapper that holds one article object in its public article field.
 */
package com.galdero.lmsy.data.pojo;

import com.galdero.lmsy.data.pojo.bookstore.ArticlePojo;

import java.io.Serializable;

public class ArticalInfo implements Serializable {
    public ArticlePojo article;
}
