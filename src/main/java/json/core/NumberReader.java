package json.core;

import java.io.IOException;

/**
 * Reads one number from the reader; input failures surface as IOException.
 */
public interface NumberReader {
	Number read(i7.a_2 reader) throws IOException ; 
}
