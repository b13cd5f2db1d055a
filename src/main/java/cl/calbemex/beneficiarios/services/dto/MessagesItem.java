package cl.calbemex.beneficiarios.services.dto;

/**
 * One message of a response's Meta; no field of it is read.
 */
public class MessagesItem {
}
