package cl.calbemex.beneficiarios.common.dto.mock;

/**
 * A commerce as the commerce list shows it: name, address and code.
 */
public class CommerceDTO {

    private String name;
    private String address;
    private String code;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCode() {
        return code;
    }
}
