/*
 * Adapts a status code, status text, body stream and headers into a Spring ClientHttpResponse.
 * Each getter returns the stored value without copying it, and close shuts the body stream.
 */
package cl.calbemex.ilcat.android.http;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.http.client.ClientHttpResponse;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;

public class SimpleHttpResponse implements ClientHttpResponse
{
	private final int statusCode;
	
	private final String statusText;
	
	/**
	 * getBody returns this same stream to every caller, so all readers share one read position.
	 */
	private final InputStream body;
	
	private final HttpHeaders headers;
	
	public SimpleHttpResponse(int statusCode,
			String statusText,
			InputStream body,
			HttpHeaders headers)
	{
		this.statusCode = statusCode;
		
		this.statusText = statusText;
		
		this.body = body;
		
		this.headers = headers;
	}

	@Override
	public void close()
	{
		try
		{
			// An IOException thrown while closing is swallowed, so close never reports a failed
			// close to its caller.
			body.close();
		}
		catch(IOException e)
		{
			
		}
	}

	@Override
	public HttpHeaders getHeaders()
	{
		return headers;
	}
	
	@Override
	public HttpStatus getStatusCode() throws IOException
	{
		// A status code with no matching HttpStatus is handled by HttpStatus.valueOf, not here;
		// getRawStatusCode still returns it unchanged.
		return HttpStatus.valueOf(statusCode);
	}

	@Override
	public InputStream getBody() throws IOException
	{
		return body;
	}

	@Override
	public int getRawStatusCode() throws IOException
	{
		return statusCode;
	}

	@Override
	public String getStatusText() throws IOException
	{
		return statusText;
	}

}
