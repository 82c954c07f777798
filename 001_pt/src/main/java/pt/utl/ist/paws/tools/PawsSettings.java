package pt.utl.ist.paws.tools;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings: paws.properties shipped with the code, then the file the system property
 * paws.settings names (if any) over it, then a system property of the same name as the key.
 */
public class PawsSettings {

    public static String get(String key) {
        String value = System.getProperty(key);
        if (value != null) {
            return value;
        }
        Properties settings = new Properties();
        String file = System.getProperty("paws.settings");
        try (InputStream in = PawsSettings.class.getResourceAsStream("/paws.properties")) {
            settings.load(in);
            if (file != null) {
                try (InputStream other = new FileInputStream(file)) {
                    settings.load(other);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the settings", e);
        }
        return settings.getProperty(key);
    }

}
