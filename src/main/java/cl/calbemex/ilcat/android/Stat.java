/*
 * Carries data, an Error, or both. withError is true only for a non-null Error whose code is not
 * Error.Code.NotAnError, so data may sit beside an Error that does not count as one.
 */
package cl.calbemex.ilcat.android;

public class Stat <DataType> {
	
	private Error error;
	private DataType data;
	
	public Stat(Error error) {
		this.error = error;
	}
	
	public boolean withError() {
		return error != null && error.getCode()!=Error.Code.NotAnError;
	}
	
	public Stat(DataType data){
		this.data = data;
	}
	
	public Stat (Error error, DataType data) {
		this.error = error;
		this.data = data;
	}
	
	public DataType getData() {
		return data;
	}
	
	public Error getError() {
		return error;
	}

}
