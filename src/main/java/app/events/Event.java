/*
 * Immutable event holding a required payload, a priority and optional product data, with value
 * equality over all three fields.
 */
package app.events;

import com.google.android.datatransport.Priority;

public final class Event {
    public final Object payload;
    public final Priority priority;
    public final ProductData productData;

    public Event(Object payload, Priority priority, ProductData productData) {
        // Only payload is null-checked; priority and productData are stored as given.
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
        this.priority = priority;
        this.productData = productData;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Event) {
            Event other = (Event) o;
            // Payload and priority are compared with equals, and productData uses the null-aware
            // test below, so two events that both lack product data can still match.
            if (payload.equals(other.payload) && priority.equals(other.priority)) {
                ProductData otherProductData = other.productData;
                if (productData == null ? otherProductData == null : productData.equals(otherProductData)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The constant folds in the hash seed and the always-null code
        int hash = ((payload.hashCode() ^ 0xd5009d89) * 1000003 ^ priority.hashCode()) * 1000003;
        // A null productData contributes 0, which keeps hashCode consistent with the null-aware
        // equals.
        return hash ^ (productData == null ? 0 : productData.hashCode());
    }

    @Override
    public final String toString() {
        // The code is printed as the literal text null because the class has no code field.
        return "Event{code=null, payload=" + payload + ", priority=" + priority + ", productData=" + productData + "}";
    }
}
