/*
 * Deprecated request that PinAppAPI.createTransaction sends as its body, so Retrofit's Gson
 * converter turns it into the JSON posted to transactions/createTransaction. It holds commerce,
 * application and channel identifiers, a buy order, a currency, an amount and nested BusinessData.
 * Every accessor is a plain get or set.
 */
package cl.calbemex.mobile.checkout.dto;

/**
 * Request dto para createTransaction
 */
@Deprecated
public class CreateTransactionRequest extends BaseRequest
{

    private String commerceUid;
    private String commerceBuyOrder;
    private String applicationUid;
    private String currency;
    private String channelUid;
    /**
     * Boxed Long, so it stays null until set. Gson's default settings leave null fields out of the
     * JSON.
     */
    private Long amount;
    /**
     * Not created here, unlike BusinessData's own list; it stays null until setBusinessData is
     * called.
     */
    private BusinessData businessData;

    public Long getAmount() {
        return amount;
    }

    public String getApplicationUid() {
        return applicationUid;
    }

    public BusinessData getBusinessData() {
        return businessData;
    }

    public String getChannelUid() {
        return channelUid;
    }

    public String getCommerceBuyOrder() {
        return commerceBuyOrder;
    }

    public String getCommerceUid() {
        return commerceUid;
    }

    public String getCurrency() {
        return currency;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }

    public void setApplicationUid(String applicationUid) {
        this.applicationUid = applicationUid;
    }

    public void setBusinessData(BusinessData businessData) {
        this.businessData = businessData;
    }

    public void setChannelUid(String channelUid) {
        this.channelUid = channelUid;
    }

    public void setCommerceBuyOrder(String commerceBuyOrder) {
        this.commerceBuyOrder = commerceBuyOrder;
    }

    public void setCommerceUid(String commerceUid) {
        this.commerceUid = commerceUid;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }


}
