/*
 * Response that adds a CreateTransactionResponseDTO to the status code and error message kept by
 * BaseResponse.
 */
package cl.calbemex.mobile.checkout.dto;

import cl.calbemex.mobile.checkout.http.dto.CreateTransactionResponseDTO;

public class CreateTransactionResponse extends BaseResponse
{

    private CreateTransactionResponseDTO transaction;

    /**
     * Leaves transaction null, so getTransaction returns null until setTransaction is called.
     */
    public CreateTransactionResponse(int statusCode, String errorMessage){
        super(statusCode, errorMessage);
    }

    /**
     * Stores the given DTO reference as it is, without copying it.
     */
    public CreateTransactionResponse(int statusCode, String errorMessage, final CreateTransactionResponseDTO transaction){
        super(statusCode, errorMessage);
        this.transaction = transaction;
    }

    public CreateTransactionResponseDTO getTransaction() {
        return transaction;
    }

    public void setTransaction(CreateTransactionResponseDTO transaction) {
        this.transaction = transaction;
    }
}
