/*
 * Value object wrapping an optional product id, with equality and hashing that treat a null id as
 * a real value.
 */
package app.events;

public final class ProductData {
    public final Integer productId;

    public ProductData(Integer productId) {
        this.productId = productId;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ProductData) {
            ProductData other = (ProductData) o;
            // Two instances whose ids are both null are equal, and a null id never equals a set
            // one.
            if (productId == null) {
                return other.productId == null;
            }
            return productId.equals(other.productId);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (productId == null ? 0 : productId.hashCode()) ^ 0xf4243;
    }

    @Override
    public final String toString() {
        return "ProductData{productId=" + productId + "}";
    }
}
