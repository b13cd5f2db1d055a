/*
 * Two card brands, each carrying a fixed display label that getBrand returns.
 */
package cl.calbemex.beneficiarios.services.enums;

public enum CardBrand {

    TICKET_RESTAURANT ("Ticket Restaurant"),
    TICKET_JUNAEB     ("Ticket Junaeb")
    ;


    private String brand;

    CardBrand(final String brand){
        this.brand = brand;
    }

    public String getBrand(){
        return this.brand;
    }
}
