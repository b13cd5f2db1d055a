/*
 * Mutable holder for a fetched transaction, combining identifiers, amount, authorization details,
 * status, business data and a VoucherDataDTO that wraps the nested TransactionResultDTO. Each
 * setter stores its argument unchanged and each getter returns the same reference, with no
 * validation or copying.
 */
package cl.calbemex.mobile.checkout.http.dto;

import cl.calbemex.mobile.checkout.dto.BusinessData;
import cl.calbemex.mobile.checkout.http.dto.enums.TransactionStatus;

import java.util.Date;

public class GetTransactionResponseDTO {

	/**
	 * The amount is a boxed Long, unlike the String amount in AuthorizeResponseDTO, so unboxing it
	 * while it is still null throws a NullPointerException.
	 */
	private Long amount;
    private String applicationUid;
	private String authorizationCode;
	/**
	 * The Date is shared by reference between setter, field and getter, so mutating a returned
	 * value changes this object.
	 */
	private Date authorizationDate;
    private BusinessData businessData;
	private String commerceBuyOrder;
    private String commerceId;
	private String commerceUid;
	private String currency;
	private String occ;
	/**
	 * Status is the TransactionStatus enum and is null until set; code that switches on it must
	 * guard against null.
	 */
	private TransactionStatus status;
	/**
	 * Voucher data adds a token and url around the TransactionResultDTO, one more level of nesting
	 * than AuthorizeResponseDTO uses.
	 */
	private VoucherDataDTO voucherData;

	public Long getAmount() {
		return amount;
	}

    public String getApplicationUid() {
        return applicationUid;
    }
	
	public String getAuthorizationCode() {
		return authorizationCode;
	}
	
	public Date getAuthorizationDate() {
		return authorizationDate;
	}

    public BusinessData getBusinessData() {
        return businessData;
    }
	
	public String getCommerceBuyOrder() {
		return commerceBuyOrder;
	}

    public String getCommerceId() {
        return commerceId;
    }
	
	public String getCommerceUid() {
		return commerceUid;
	}
	
	public String getCurrency() {
		return currency;
	}
	
	public String getOcc() {
		return occ;
	}

	public TransactionStatus getStatus() {
		return status;
	}
	
	public VoucherDataDTO getVoucherData() {
		return voucherData;
	}
	
	public void setAmount(Long amount) {
		this.amount = amount;
	}

    public void setApplicationUid(String applicationUid) {
        this.applicationUid = applicationUid;
    }
	
	public void setAuthorizationCode(String authorizationCode) {
		this.authorizationCode = authorizationCode;
	}
	
	public void setAuthorizationDate(Date authorizationDate) {
		this.authorizationDate = authorizationDate;
	}

    public void setBusinessData(BusinessData businessData) {
        this.businessData = businessData;
    }
	
	public void setCommerceBuyOrder(String commerceBuyOrder) {
		this.commerceBuyOrder = commerceBuyOrder;
	}

    public void setCommerceId(String commerceId) {
        this.commerceId = commerceId;
    }
	
	public void setCommerceUid(String commerceUid) {
		this.commerceUid = commerceUid;
	}
	
	public void setCurrency(String currency) {
		this.currency = currency;
	}
	
	public void setOcc(String occ) {
		this.occ = occ;
	}
	
	public void setStatus(TransactionStatus status) {
		this.status = status;
	}
	
	public void setVoucherData(VoucherDataDTO voucherData) {
		this.voucherData = voucherData;
	}

}
