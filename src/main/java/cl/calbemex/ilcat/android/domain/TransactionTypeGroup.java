/*
 * Two groups for transaction types: SIGNATURE and OTHER.
 */
package cl.calbemex.ilcat.android.domain;

public enum TransactionTypeGroup {

    SIGNATURE, OTHER;


}
