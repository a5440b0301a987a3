/*
 * Creates a jsoup HttpConnection whose request holds the given URL, encoded when possible.
 */
package app.net;

import java.net.MalformedURLException;
import java.net.URL;

import org.jsoup.helper.HttpConnection;
import org.jsoup.helper.Validate;

public final class RequestBuilder {

  public static HttpConnection create(String url) {
    HttpConnection request = new HttpConnection();
    HttpConnection.Request urlHolder = request.req = new HttpConnection.Request();
    HttpConnection.Response options = new HttpConnection.Response();
    options.executed = false;
    options.inputStreamRead = false;
    options.numRedirects = 0;
    // Throws IllegalArgumentException for a null or empty URL before any parsing.
    Validate.notEmpty(url, "Must supply a valid URL");
    // Falls back to the raw URL when encoding fails.
    String encoded = url;
    try {
      encoded = HttpConnection.encodeUrl(new URL(url)).toExternalForm();
    } catch (Exception ignored) {}
    // If the raw fallback is not a valid URL either, this fails and the message quotes the
    // caller's original string.
    try {
      urlHolder.url = new URL(encoded);
    } catch (MalformedURLException e) {
      throw new IllegalArgumentException("Malformed URL: " + url, e);
    }

    return request;
  }
}
