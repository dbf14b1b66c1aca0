/*
 * Static helpers that turn a product or a product group into a ProductInfo.GroupId by passing a
 * possibly null id to GroupId.Companion.fromId.
 */
package com.miravex.rmv30.data.models.products;

public abstract class ProductGroups {

    public static final ProductInfo.GroupId groupIdOfProduct(ProductInfo.Product product) {
        ProductInfo.GroupId.Companion companion = ProductInfo.GroupId.Companion;
        ProductInfo.Product.AdditionalAttributes additionalAttributes;
        String groupId = null;
        // A null product or null attributes leaves groupId null, so fromId decides what a missing
        // id becomes.
        if (product != null && (additionalAttributes = product.getAdditionalAttributes()) != null) {
            groupId = additionalAttributes.getGroupId();
        }
        return companion.fromId(groupId);
    }

    public static final ProductInfo.GroupId groupIdOfProductInfo(ProductInfo.Group productInfo) {
        ProductInfo.GroupId.Companion companion = ProductInfo.GroupId.Companion;
        // Uses the group's own id; a null group also passes null.
        return companion.fromId(productInfo != null ? productInfo.getId() : null);
    }
}
