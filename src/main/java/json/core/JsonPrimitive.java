/*
 * Holds one immutable JSON scalar, either a number, a string or a boolean, and converts between
 * those forms on request. Each constructor rejects null. Equality compares integral numbers by
 * long value and other numbers by double value, with NaN equal to NaN; anything else is compared
 * by the value's own equals.
 */
package json.core;

import com.google.gson.JsonElement;
import com.google.gson.internal.LazilyParsedNumber;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Objects;

public final class JsonPrimitive extends JsonElement {
   
	public final Serializable value; 
	public JsonPrimitive (Number number){
		this.value = Objects.requireNonNull(number);
	}
	
	public JsonPrimitive (String value){
		this.value = Objects.requireNonNull(value);
	}
	
	public JsonPrimitive (Boolean bool){
		this.value = Objects.requireNonNull(bool);
	}
	
	/**
	 * The value is immutable, so the copy is this same instance.
	 */
	@Override
	public JsonPrimitive deepCopy() {
		return this;
	}

	/**
	 * A String value is wrapped in a LazilyParsedNumber, so parsing waits until a numeric method
	 * is called. A Boolean value fails the cast with ClassCastException.
	 */
	public Number getNumber(){
		if (value instanceof String){
			return new LazilyParsedNumber(((String)value));
		}
		return (Number)value;
	}
	
	/**
	 * Non-boolean values go through getString and Boolean.parseBoolean, which yields true only for
	 * "true" in any letter case, so the number 1 gives false.
	 */
	public boolean getBoolean(){
		if (value instanceof Boolean){
			return (boolean) this.value;
		}else{
			return Boolean.parseBoolean(getString());	
		}
	}
	
	public String getString() {
		if (value instanceof Number) {
			return getNumber().toString();
		}
		if (value instanceof Boolean)
			return ((Boolean) value).toString();

		return ((String) value);
	}
	
	/**
	 * Only whole-number boxed types count; a Double holding 3.0 or the string "3" is not integral.
	 */
	public static boolean isIntegral(JsonPrimitive primitive) {
		Object value = primitive.value;
		if (!(value instanceof Number)) {
			return false;
		}
		Number number = (Number) value;
		return number instanceof BigInteger || number instanceof Long || number instanceof Integer|| number instanceof Short|| number instanceof Byte;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		JsonPrimitive other = (JsonPrimitive) obj;
	      if (this.value == null) {
	        return other.value == null;
	      }
		// When both sides are integral they are compared as longs, so Integer 3 equals Long 3.
		if (isIntegral(this) && isIntegral(other)) {
			return getNumber().longValue() == other.getNumber().longValue();
		}
		// If either side is not a number, the values' own equals decide, so the string "3" never
		// equals the number 3.
		if (!(this.value instanceof Number && other.value instanceof Number)) {
			return this.value.equals(other.value);
		}
		// Mixed numeric kinds compare as doubles, so Integer 3 equals Double 3.0. NaN is made
		// equal to itself, which == alone would not do.
		double a = getNumber().doubleValue();
		double b = other.getNumber().doubleValue();
		return (a == b) || (Double.isNaN(a) && Double.isNaN(b));
	}

	@Override
	public int hashCode() {
		if (value == null) {
			return 31;
		}
		if (isIntegral(this)) {
			long value = Double.doubleToLongBits(getNumber().longValue());
			// This folds the high and low halves of the double's bits together, as the branch
			// below does, so 3 and 3.0 hash alike.
			return (int) (value ^ (value >>> 32));
		}
		if (value instanceof Number) {
			// Adding 0.0 turns -0.0 into 0.0, so the two zeros that compare equal also hash alike.
			long value = Double.doubleToLongBits(getNumber().doubleValue() + 0.0);
			return (int) (value ^ (value >>> 32));
		}
		return value.hashCode();
	}
}
