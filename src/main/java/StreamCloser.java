import java.io.IOException;
import java.io.Reader;

/**
 * Closes the reader of a config file once it has been read.
 */
public class StreamCloser {

  /**
   * Close the reader, ignoring a null reader and any error on closing.
   * @param reader the reader to close, null if it was never opened
   */
  public static void close(Reader reader) {
    // A reader that was never opened is null; return quietly instead of failing.
    if (reader == null) {
      return;
    }

    try {
      reader.close();
    } catch (IOException e) {
      // the result of the read is already decided
    }
  }
}
