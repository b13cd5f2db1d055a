/*
 * Pairs one CardInfoDTO with a list of TransactionHistoryDTO records. It implements Serializable,
 * so Java serialization of an instance also needs CardInfoDTO and TransactionHistoryDTO to be
 * serializable.
 */
package cl.calbemex.beneficiarios.services.dto;

import java.io.Serializable;
import java.util.ArrayList;

public class BalanceDTO implements Serializable {
    private CardInfoDTO cardInfo;
    /**
     * The getter returns the stored ArrayList itself, so a caller's changes to it show up here.
     */
    private ArrayList<TransactionHistoryDTO> lastTransactionsList;

    public CardInfoDTO getCardInfo() {
        return cardInfo;
    }

    public ArrayList<TransactionHistoryDTO> getLastTransactionsList() {
        return lastTransactionsList;
    }

    public void setCardInfo(CardInfoDTO cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setLastTransactionsList(ArrayList<TransactionHistoryDTO> lastTransactionsList) {
        this.lastTransactionsList = lastTransactionsList;
    }

    @Override
    public String toString() {
        return "BalanceDTO{" +
                "cardInfo=" + cardInfo +
                ", lastTransactionsList=" + lastTransactionsList +
                '}';
    }
}
