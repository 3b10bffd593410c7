/*
 * A ProductInfo under its own type with nothing added; ItemAdapter casts list entries to it.
 */
package com.yijia.nineproject.model;

public final class ProductItem extends ProductInfo {}
