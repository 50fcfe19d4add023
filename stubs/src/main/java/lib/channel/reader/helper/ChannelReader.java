// Stand-in for the APK channel reader library (not served here): reads the channel that a packaging step writes into
// the APK's assets as "channel". Without one it answers null, so App falls back to the manifest's UMENG_CHANNEL.
package lib.channel.reader.helper;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public final class ChannelReader {
    private ChannelReader() {
    }

    public static String getChannel(Context context) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("channel")))) {
            String line = reader.readLine();
            return line == null ? null : line.trim();
        } catch (Exception e) {
            return null;
        }
    }
}
