import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/*
* Lib class to load and parse the configuration files.
*
* What does it do ?
* Open  - read from a config file/resource
* Parse - split lines on the key/value separator and insert as key/value in hashtable
* Contain functionality to read:
*  - Key/value based config files
*  - Sectioned config files with key/value and delimiter lists.
* Close the file
*
*/

public class ConfigLoader {

  public static String defaultName = "";
  public static String defaultValue = "";

  // Private constants for common elements.
  private boolean sectioned; // true -> using sections, false -> no sections.
  private Hashtable sections; // contains all the different sections
  private static String emptyLine = "";
  private static String commentPrefix = "";
  private static String defaultSection = "";
  private static String emptyValue = "";
  private static String keyValueSeparator = "";
  private static String sectionStart = "";
  private static String sectionEnd = "";

  // static block to decode the strings stored above this.
  static {
    // decode the static strings.
    defaultName = xorDecode(defaultName);
    defaultValue = xorDecode(defaultValue);
    emptyLine = xorDecode(emptyLine);
    commentPrefix = xorDecode(commentPrefix);
    defaultSection = xorDecode(defaultSection);
    emptyValue = xorDecode(emptyValue);
    keyValueSeparator = xorDecode(keyValueSeparator);
    sectionStart = xorDecode(sectionStart);
    sectionEnd = xorDecode(sectionEnd);
  }

  /**
  * Load a sectioned config file.
  * @param codeBase base url
  * @param fileName the name of the config file relative to codeBase
  * @return true if the file was read, false if it could not be opened or read
  */
  public boolean load(URL codeBase, String fileName) {

    // Call the internal parse method.
    return parse(codeBase, fileName, true);
  }

  /**
  * Parse the configuration file.
  * @param codeBase base url
  * @param fileName the name of the config file relative to codeBase
  * @param sectioned whether the file contains multiple sections
  * @return true if the file was read, false if it could not be opened or read
  */
  public boolean parse(URL codeBase, String fileName, boolean sectioned) {
    BufferedReader source = null;

    this.sectioned = sectioned;

    sections = new Hashtable();

    try {
      // read all the lines in the file
      URL reqUrl = new URL(codeBase, fileName);
      source =
          new BufferedReader(new InputStreamReader(reqUrl.openStream()));

      {
        String line = null; // line read from the file
        String section = null; // current section
        Vector vLines = null; // contains all the lines from the section

        // loop while there are lines from the stream
        while ((line = source.readLine()) != null) {
          // trim the leading and trailing spaces
          line = line.trim();

          // skip if one of the following:
          // line is empty, line starts with the comment prefix,
          // line starts with the 0xFF character
          if (line.equals(emptyLine) || (line.startsWith(commentPrefix))
              || (line.charAt(0) == 0xFF)) {
            continue;
          }

          // sectioned config file
          if ((this.sectioned) && (isSectionHeader(line))) {

            if (section != null) {
              // store the section in the hashtable
              storeSection(section, vLines);
            }

            // extract the section name
            section = extractSectionName(line);

            vLines = new Vector();

            continue;
          }

          if (section == null) {
            section = defaultSection;
            // create the vector to store the lines
            vLines = new Vector();
          }

          // add to the buffer
          vLines.addElement(new String(line));

        } // end while

        // flush the remainder of the vector
        if (section != null) {
          storeSection(section, vLines);
        }
      }
    } catch (IOException e) {
      // file could not be opened or read
      return false;
    } finally {
      // close the stream
      StreamCloser.close(source);
    }

    return true;
  }

  /**
  * Store the info in the hashtable.
  * @param section name of the current section
  * @param vLines the memory area containing the info
  * Store the lines in a hashtable if every line is a key/value pair.
  * Otherwise store the lines as a string array.
  * If the vector is empty store the empty value.
  */
  private void storeSection(String section, Vector vLines) {

    // if vector is still empty add the empty value so it gets stored
    if (vLines.size() == 0) {
      sections.put(section, emptyValue);
      return;
    }

    String[] lines = new String[vLines.size()];

    boolean pairs = true;

    // copy the lines back from the vector
    for (int i = 0; i < lines.length; i++) {
      lines[i] = (String) vLines.elementAt(i);

      if ((pairs) && (lines[i].indexOf(keyValueSeparator) == -1)) {
        // could not find a key value separator. Must be a delimiter list
        pairs = false;
      }
    }

    // if we have pairs, store the vector as a hashtable
    // otherwise store it as plain array
    if (!pairs) {
      sections.put(section, lines);
    } else {
      // store the entire stuff in one hashtable
      Hashtable ht = new Hashtable(lines.length);
      int location = 0;

      for (int i = 0; i < lines.length; i++) {
        location = lines[i].indexOf(keyValueSeparator);

        // store both in hashtable
        ht.put(lines[i].substring(0, location).trim(),
            lines[i].substring(location + 1).trim());
      }

      // store the hashtable in the full hashtable
      sections.put(section, ht);
    }
  }

  /**
   * Determine whether this line contains a section header.
   * @param line generated string from the read lines.
   * @return boolean true if it is a valid header, false others.
   */
  private boolean isSectionHeader(String line) {

    if ((line.indexOf(sectionStart) != -1)
        && (line.indexOf(sectionEnd) != -1)) {
      return true;
    }

    return false;
  }

  /**
   * Determine the name of the section and return it in lowercase
   * with leading and trailing spaces removed.
   * @param line generated string from read lines.
   * @return String the name of the section.
   */
  private String extractSectionName(String line) {
    return line.substring(line.indexOf(sectionStart) + 1,
        line.indexOf(sectionEnd)).toLowerCase().trim();
  }

  /**
   * Return a value that is defined in the config file
   * @param key   String containing the key of which the value is needed
   * @return String the value defined in the config file
   *
   * This is used to directly retrieve values from the hashtable. Even
   * when sections are defined and no sections are used. For accessing
   * the values in the section use getSection
   */
  public String getValue(String key) {

    String value = null;

    // if there are sections we must walk through them all
    if (sectioned) {
      // need to walk through the hashtable
      Enumeration sectionNames = sections.keys();

      Object o = null;

      while (sectionNames.hasMoreElements()) {
        o = sections.get(sectionNames.nextElement());

        // only dive in the hashtables.
        // ignore the arrays
        if (o instanceof Hashtable) {
          value = (String) ((Hashtable) o).get(key);

          if (value != null) {
            return value;
          }
        }
      }
    } else { // if not return the default section
      // no need to walk the entire hashtable
      Object o = sections.get(defaultSection);

      if (o instanceof Hashtable) {
        value = (String) ((Hashtable) o).get(key);
      }
    }

    return value;
  }

  /**
   * Return the value that is stored for the key in the section.
   * section is the name of section, key the key to lookup in that section.
   * @param section the name of the section
   * @param key the key for the lookup in that section
   * @return String the value stored for the key in the section.
   */
  public String getSectionValue(String section, String key) {

    Object o = sections.get(section);

    // only access hashtables not arrays
    if ((o == null) || (o instanceof String[])) {
      return null;
    }

    // make sure that it isn't the empty value
    if (o == emptyValue) {
      return null;
    }

    // only would get correct value if the section is stored
    // as a hashtable and not as a simple array.
    return (String) ((Hashtable) o).get(key);
  }

  /**
   * Return the section as an array of string objects
   * Each element is a full text line
   * @param sectionKey String containing the section of which the lines are needed
   * @return String array containing the lines of the section
   *
   * This will return a null value if the section is stored as a hashtable.
   */
  public String[] getValues(String sectionKey) {
    Object o = sections.get(sectionKey);

    if ((o == null) || (o instanceof Hashtable)) {
      return null;
    }

    // empty section
    if (o == emptyValue) {
      return null;
    }

    return (String[]) o;
  }

  /**
   * Retrieve a section of key/value pairs from the config file.
   * @param sectionKey the section key
   * @return the hashtable with the key/value pairs of the section, or null
   * if the section is missing, empty or stored as a string array
   */
  public Hashtable getSection(String sectionKey) {
    Object o = sections.get(sectionKey);

    if ((o == null) || (o instanceof String[])) {
      return null;
    }

    // empty section
    if (o == emptyValue) {
      return null;
    }

    return (Hashtable) o;
  }

  public int sectionCount() {
    return sections.size();
  }

  /**
   * Return the runtime xor of a string with 0x30FE.
   */
  private static String xorDecode(String encodedstring) {
    char[] decodestring;
    int strlen = 0;
    strlen = encodedstring.length();
    decodestring = new char[strlen];

    for (int i = 0; i < strlen; i++) {
      decodestring[i] = (char) (encodedstring.charAt(i) ^ 0xffff30fe);
    }

    return new String(decodestring);
  }
}
