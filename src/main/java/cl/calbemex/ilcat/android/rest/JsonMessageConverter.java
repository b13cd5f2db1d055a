/*
 * A Jackson-backed Spring HTTP message converter whose mapper skips JSON properties that have no
 * matching field instead of failing on them.
 */
package cl.calbemex.ilcat.android.rest;

import com.fasterxml.jackson.databind.DeserializationFeature;

import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;

public class JsonMessageConverter extends MappingJackson2HttpMessageConverter {

    public JsonMessageConverter() {
        super();

        getObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES,false);

    }
}
