package app.net;

import java.net.MalformedURLException;
import java.net.URL;

import kb.c_2;
import kb.d_2;

public final class RequestBuilder {

  public static c_2 create(String url) {
    c_2 request = new c_2();
    c_2.b_2 urlHolder = request.a = new c_2.b_2();
    c_2.c_3 options = new c_2.c_3();
    options.j = false;
    options.k = false;
    options.l = 0;
    d_2.c(url, "Must supply a valid URL");
    // Falls back to the raw URL when encoding fails.
    String encoded = url;
    try {
      encoded = c_2.a(new URL(url)).toExternalForm();
    } catch (Exception ignored) {}
    // If the raw URL is malformed as well, the caller gets an IllegalArgumentException naming the
    // original input.
    try {
      urlHolder.a = new URL(encoded);
    } catch (MalformedURLException e) {
      throw new IllegalArgumentException("Malformed URL: " + url, e);
    }

    return request;
  }
}
