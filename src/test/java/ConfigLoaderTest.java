import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests ConfigLoader as a caller uses it: a base URL and a file name.
 */
public class ConfigLoaderTest {

  /**
   * TemporaryFolder gives each test a fresh folder, deleted afterwards, so files from one test
   * never reach another.
   */
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  /**
   * Write a file to the temporary folder and return the folder's URL.
   */
  private URL write(String name, String text) throws IOException {
    Files.writeString(new File(folder.getRoot(), name).toPath(), text);
    // Returns the folder, not the file, because callers pass the base URL and file name
    // separately.
    return folder.getRoot().toURI().toURL();
  }

  @Test
  public void loadReadsSectionedFileWithEmptyMarkers() throws IOException {
    URL base = write("app.cfg", "# comment\n\n[server]\nhost = localhost\n"
        + "[names]\nalpha\nbeta\n");
    ConfigLoader config = new ConfigLoader();

    assertTrue(config.load(base, "app.cfg"));
    // the markers are empty, so every non-empty line is skipped as a comment
    assertEquals(0, config.sectionCount());
    assertNull(config.getValue("host"));
    assertNull(config.getSectionValue("server", "host"));
    assertNull(config.getValues("names"));
    assertNull(config.getSection("server"));
  }

  @Test
  public void parseReadsFileWithoutSections() throws IOException {
    URL base = write("plain.cfg", "host = localhost\nport = 80\n");
    ConfigLoader config = new ConfigLoader();

    assertTrue(config.parse(base, "plain.cfg", false));
    // Parsing succeeds, yet even a plain key line yields no value here.
    assertNull(config.getValue("host"));
  }

  @Test
  public void loadReturnsFalseWhenFileCannotBeOpened() throws IOException {
    URL base = folder.getRoot().toURI().toURL();

    // A file that cannot be opened must give false, not an exception.
    assertFalse(new ConfigLoader().load(base, "missing.cfg"));
  }
}
