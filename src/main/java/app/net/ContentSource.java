/*
 * Declares what a content item exposes: cache state, tag, MIME type, value and stream.
 */
package app.net;

import java.io.InputStream;

public interface ContentSource {

  boolean isCached();

  String getTag();

  String getMimeType();

  String value();

  InputStream openStream();
}
