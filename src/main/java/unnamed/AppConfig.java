/*
 * Holds the notification title and stream address used for playback.
 */
package unnamed;

public class AppConfig {
    public static String title = "My Radio";
    public static String streamUrl = "http://localhost:8000/radio";
}
