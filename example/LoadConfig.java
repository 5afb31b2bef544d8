import java.io.File;
import java.net.URL;

/**
 * Loads a config file from a folder and prints what was read.
 * Usage: java -cp target/classes example/LoadConfig.java FOLDER FILE
 */
public class LoadConfig {

  public static void main(String[] args) throws Exception {
    // The folder path becomes a file URL, the base that load pairs with the file name in args[1].
    URL codeBase = new File(args[0]).toURI().toURL();
    ConfigLoader config = new ConfigLoader();

    System.out.println("load: " + config.load(codeBase, args[1]));
    System.out.println("sections: " + config.sectionCount());
    System.out.println("server.host: " + config.getSectionValue("server", "host"));
  }
}
